/*
 * Declares the typed view fields and the two bound variables of the lesson detail screen, and
 * leaves the work of moving those variables onto the views to a subclass. The subclass constructor
 * finds the views and passes them up. They are stored in final fields, so each is set once. The
 * card and lesson variables start null and change only through the abstract setters, which
 * LessonBindingImpl implements by storing the value and scheduling a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.deck.Deck;
import es.elvelio.itcards.deck.LessonDetailFragment;

/**
 * Extends ViewDataBinding, so the setters' rebind requests are carried out later by the library
 * calling the subclass's executeBindings.
 */
public abstract class LessonBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout exercisesButton;

  @NonNull
  public final ProgressBar exercisesProgress;

  @NonNull
  public final TextView lessonNumberLabel;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final LinearLayout flashcardsButton;

  @NonNull
  public final ProgressBar flashcardsProgress;

  @NonNull
  public final LinearLayout gameButton;

  @NonNull
  public final ProgressBar gameProgress;

  @NonNull
  public final LinearLayout glossaryButton;

  @NonNull
  public final ProgressBar glossaryProgress;

  @NonNull
  public final TextView lessonSubtitleA;

  @NonNull
  public final TextView lessonSubtitleB;

  @NonNull
  public final TextView lessonSubtitleC;

  @NonNull
  public final TextView lessonNameLabel;

  @NonNull
  public final TextView lessonNameText;

  @NonNull
  public final TextView resetProgressText;

  @NonNull
  public final LinearLayout resetButtonLayout;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView cancelIcon;

  /**
   * Receives every click on the screen; while it is null the subclass detaches all eight click
   * listeners.
   */
  @Nullable
  protected LessonDetailFragment card;

  /**
   * Supplies the lesson number, the four progress levels and the labels; when it is null the
   * subclass shows number 0 and level 0.
   */
  @Nullable
  protected Deck lesson;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * binding listens to; LessonBindingImpl passes 0.
   */
  protected LessonBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, LinearLayout exercisesButton, ProgressBar exercisesProgress,
      TextView lessonNumberLabel, TextView lessonTitle, LinearLayout flashcardsButton,
      ProgressBar flashcardsProgress, LinearLayout gameButton, ProgressBar gameProgress,
      LinearLayout glossaryButton, ProgressBar glossaryProgress, TextView lessonSubtitleA,
      TextView lessonSubtitleB, TextView lessonSubtitleC, RelativeLayout headerLayout,
      TextView lessonNameLabel, TextView lessonNameText, TextView resetProgressText,
      LinearLayout resetButtonLayout, ImageView deleteIcon, ImageView cancelIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.exercisesButton = exercisesButton;
    this.exercisesProgress = exercisesProgress;
    this.lessonNumberLabel = lessonNumberLabel;
    this.lessonTitle = lessonTitle;
    this.flashcardsButton = flashcardsButton;
    this.flashcardsProgress = flashcardsProgress;
    this.gameButton = gameButton;
    this.gameProgress = gameProgress;
    this.glossaryButton = glossaryButton;
    this.glossaryProgress = glossaryProgress;
    this.lessonSubtitleA = lessonSubtitleA;
    this.lessonSubtitleB = lessonSubtitleB;
    this.lessonSubtitleC = lessonSubtitleC;
    this.lessonNameLabel = lessonNameLabel;
    this.lessonNameText = lessonNameText;
    this.resetProgressText = resetProgressText;
    this.resetButtonLayout = resetButtonLayout;
    this.deleteIcon = deleteIcon;
    this.cancelIcon = cancelIcon;
  }

  /**
   * Implementations store the fragment and request a rebind rather than touching views directly.
   */
  public abstract void setCard(@Nullable LessonDetailFragment card);

  public abstract void setLesson(@Nullable Deck lesson);
}
