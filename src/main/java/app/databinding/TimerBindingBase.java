/*
 * Declares the views and the two bound variables of one lesson row, a LessonHolder named timer and
 * a Deck named lesson, for a subclass to bind. The views are final and set once by the
 * constructor. The variables start null and change through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.deck.Deck;
import app.lessons.LessonAdapter.LessonHolder;

public abstract class TimerBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView lessonName;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View levelBackground;

  /**
   * The row's holder; TimerBindingImpl uses it only to choose the container background.
   */
  @Nullable
  protected LessonHolder timer;

  @Nullable
  protected Deck lesson;

  protected TimerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView title, ProgressBar progress, TextView timerText,
      TextView lessonName, TextView subtitle, ImageView icon, View levelBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.progress = progress;
    this.timerText = timerText;
    this.lessonName = lessonName;
    this.subtitle = subtitle;
    this.icon = icon;
    this.levelBackground = levelBackground;
  }

  public abstract void setTimer(@Nullable LessonHolder timer);

  public abstract void setLesson(@Nullable Deck lesson);

  /**
   * Returns the deck last stored by setLesson, or null before any call.
   */
  @Nullable
  public Deck getLesson() {
    return lesson;
  }
}
