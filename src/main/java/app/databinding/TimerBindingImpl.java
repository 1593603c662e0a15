/*
 * Binds one lesson row to its holder and deck. The setters set bit 0x1 (timer) or 0x2 (lesson),
 * and invalidateAll sets 0x4. executeBindings takes and clears the bits under the lock, then
 * updates views by mask. Mask 0x5 sets the container background from the holder, mask 0x6
 * refreshes time, progress, name, number and word count from the deck, and 0x4 alone reapplies
 * fonts. A null deck shows lesson number 0 and word count 0.
 */
package app.databinding;

import android.util.SparseIntArray;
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
import app.ui.BindingUtils;
import es.elvelio.itcards.BR;
import es.elvelio.itcards.R;

public class TimerBindingImpl extends TimerBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The icon and the level background are found by id into slots 6 and 7, so they carry no
    // binding tag and are not cleared below.
    sViewsWithIds.put(R.id.timer_lock, 6);
    sViewsWithIds.put(R.id.level_background, 7);
  }

  private long mDirtyFlags = -1L;

  public TimerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots, indices 0 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private TimerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the container, is the row's root; the other slots must follow the base constructor's
    // parameter order.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextView) bindings[4]
        , (ProgressBar) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (ImageView) bindings[6]
        , (View) bindings[7]
        );
    this.container.setTag(null);
    this.title.setTag(null);
    this.progress.setTag(null);
    this.timerText.setTag(null);
    this.lessonName.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Taking and clearing the flags together means a setter that runs during this pass sets a bit
    // for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String lessonNameText = null;
    LessonHolder timer = this.timer;
    Deck lesson = this.lesson;
    int lessonWordCount = 0;

    // Lesson changed (or everything is dirty): recompute the displayed values
    if ((dirtyFlags & 6L) != 0) {
            int lessonNumber;
            if (lesson != null) {
                lessonWordCount = lesson.getVocabularySize();
                lessonNumber = lesson.getDeckNumber();
            } else {
                lessonWordCount = 0;
                lessonNumber = 0;
            }

            // Fills lesson_name with the deck number; for example, a deck numbered 5 formats with
            // 5.
            lessonNameText = java.lang.String.format(this.lessonName.getResources().getString(R.string.lesson_name),
                    Integer.valueOf(lessonNumber));
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // Mask 0x5 matches a timer change or a full invalidation; a lesson-only change (0x2)
        // leaves the background as it was.
        BindingUtils.setLessonBackground(this.container, timer);
    }
    // Only full invalidation sets 0x4, so plain variable changes do not reapply the fonts.
    if ((dirtyFlags & 0x4L) != 0) {
        BindingUtils.setFontStyle(this.title, "regular");
        BindingUtils.setFontStyle(this.timerText, "regular");
        BindingUtils.setFontStyle(this.lessonName, "bold");
        BindingUtils.setFontStyle(this.subtitle, "regular");
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // These three calls receive the deck itself, which may be null; only the formatted name
        // and the word count are computed beforehand.
        BindingUtils.setLessonTime(this.title, lesson);
        BindingUtils.updateProgress(this.progress, lesson);
        BindingUtils.setLocalizedName(this.timerText, lesson);
        BindingUtils.setHtmlText(this.lessonName, lessonNameText);
        BindingUtils.setWordCount(this.subtitle, lessonWordCount);
    }
  }

  @Override
  public void setTimer(@Nullable LessonHolder Timer) {
    // The field is written before the bit is set, so the next executeBindings reads the new
    // holder.
    this.timer = Timer;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.timer);
    super.requestRebind();
  }
  @Override
  public void setLesson(@Nullable Deck Lesson) {
    this.lesson = Lesson;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.lesson);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment drops any pending 0x1 or 0x2, but 0x4 matches both the 0x5 and 0x6 masks, so
      // every view is still updated.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.timer == variableId) {
      setTimer((LessonHolder) variable);
    } else if (BR.lesson == variableId) {
      setLesson((Deck) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): timer
      flag 1 (0x2L): lesson
      flag 2 (0x4L): null
    flag mapping end*/
}
