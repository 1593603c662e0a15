package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import es.elvelio.itcards.deck.LessonPagerActivity;

public class LessonPagerBindingImpl extends LessonPagerBinding {
  private static final ViewDataBinding.i_2 sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No id-only views. The single slot below holds the pager at index 0.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  public LessonPagerBindingImpl(@Nullable androidx.databinding.d_2 bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.r(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LessonPagerBindingImpl(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ViewPager2) bindings[0]
        );
    this.pager.setTag(null);
    v(root);
    markDirty();
  }

  /**
   * Nothing is bound here, so a rebind only clears the flags.
   */
  @Override
  protected void i() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public void setActivity(@Nullable LessonPagerActivity Activity) {
  }

  // Flag 0x2 marks every binding as dirty
  public void markDirty() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    u();
  }

  @Override
  public boolean n() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
