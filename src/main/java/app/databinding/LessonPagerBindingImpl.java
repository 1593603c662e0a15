/*
 * Binds the pager layout, whose only bound view is the ViewPager2 in slot 0. setActivity stores
 * the activity but sets no dirty bit and requests no rebind. executeBindings only clears the
 * flags, so no view changes when the activity changes. invalidateAll in the constructor still
 * schedules one pass that does nothing but clear the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import es.elvelio.itcards.BR;
import es.elvelio.itcards.deck.LessonPagerActivity;

public class LessonPagerBindingImpl extends LessonPagerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  public LessonPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot and no id table, because mapBindings only has to find the pager.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LessonPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ViewPager2) bindings[0]
        );
    this.pager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public void setActivity(@Nullable LessonPagerActivity Activity) {
    // Stores the reference only; hasPendingBindings and the views are unaffected.
    this.activity = Activity;
  }

  // Flag 0x2 marks every binding as dirty
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true after construction until the first executeBindings clears the 0x2 flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true only for BR.activity.
    if (BR.activity == variableId) {
      setActivity((LessonPagerActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
