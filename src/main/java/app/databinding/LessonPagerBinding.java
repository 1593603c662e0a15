/*
 * Exposes the pager screen's ViewPager2 and its activity variable, and inflates the
 * activity_lesson_pager layout into a binding. Both inflate overloads end in inflateInternal with
 * no parent and attachToRoot false, so the caller must place the returned root view itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import es.elvelio.itcards.R;
import es.elvelio.itcards.deck.LessonPagerActivity;

public abstract class LessonPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  @Nullable
  protected LessonPagerActivity activity;

  protected LessonPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  public abstract void setActivity(@Nullable LessonPagerActivity activity);

  @NonNull
  public static LessonPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LessonPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LessonPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_lesson_pager, null, false, component);
  }
}
