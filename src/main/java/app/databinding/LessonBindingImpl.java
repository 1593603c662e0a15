/*
 * Binds the lesson detail layout to a fragment that handles its clicks and a deck that supplies
 * its number and progress. Each setter stores its variable, sets one bit in mDirtyFlags under the
 * object lock and requests a rebind. executeBindings later takes and clears the bits in one locked
 * step and updates only the views those bits affect. Bit 0x1 (card) drives the eight click
 * listeners, bit 0x2 (lesson) drives texts, backgrounds and progress bars, and bit 0x4, set only
 * by invalidateAll, also reapplies fonts. Each click kind has one reusable stub object that
 * forwards to a fragment method.
 */
package app.databinding;

import android.util.SparseIntArray;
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
import app.ui.BindingUtils;
import es.elvelio.itcards.BR;
import es.elvelio.itcards.R;
import es.elvelio.itcards.deck.LessonDetailFragment;

public class LessonBindingImpl extends LessonBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Lists the views that are found by id rather than by binding tag, with their slot in the
    // bindings array: the header goes to slot 20 and the reset footer to slot 21.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lesson_header, 20);
    sViewsWithIds.put(R.id.reset_progress_footer, 21);
  }

  /**
   * Slot 0 of the bindings array; it is held here because the base class has no field for it.
   */
  @NonNull
  private final RelativeLayout rootLayout;
  /**
   * Each listener stub is created on the first rebind that has a non-null card, then reused; later
   * rebinds only retarget it.
   */
  @Nullable
  private FlashcardsClickListener flashcardsListener;
  @Nullable
  private GlossaryClickListener glossaryListener;
  @Nullable
  private BackClickListener backListener;
  @Nullable
  private ResetClickListener resetListener;
  @Nullable
  private ExercisesClickListener exercisesListener;
  @Nullable
  private CancelClickListener cancelListener;
  @Nullable
  private DeleteClickListener deleteListener;
  @Nullable
  private GameClickListener gameListener;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before the
   * first rebind.
   */
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the inflated tree and fills a 22-slot array, indices 0 to 21, using the
   * binding tags and the id table above.
   */
  public LessonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private LessonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable fields, which matches onFieldChange always returning false. The slots
    // must follow the base constructor's parameter order; for example, slot 20 (found by id)
    // becomes headerLayout and slot 21 becomes resetButtonLayout.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[11]
        , (ProgressBar) bindings[13]
        , (TextView) bindings[4]
        , (TextView) bindings[9]
        , (LinearLayout) bindings[8]
        , (ProgressBar) bindings[10]
        , (LinearLayout) bindings[14]
        , (ProgressBar) bindings[16]
        , (LinearLayout) bindings[5]
        , (ProgressBar) bindings[7]
        , (TextView) bindings[12]
        , (TextView) bindings[15]
        , (TextView) bindings[6]
        , (RelativeLayout) bindings[20]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[17]
        , (LinearLayout) bindings[21]
        , (ImageView) bindings[19]
        , (ImageView) bindings[18]
        );
    // Clears the binding tags that located these views during mapBindings; resetButtonLayout and
    // the header were found by id, so they are not in this list.
    this.backButton.setTag(null);
    this.exercisesButton.setTag(null);
    this.exercisesProgress.setTag(null);
    this.lessonNumberLabel.setTag(null);
    this.lessonTitle.setTag(null);
    this.flashcardsButton.setTag(null);
    this.flashcardsProgress.setTag(null);
    this.gameButton.setTag(null);
    this.gameProgress.setTag(null);
    this.glossaryButton.setTag(null);
    this.glossaryProgress.setTag(null);
    this.lessonSubtitleA.setTag(null);
    this.lessonSubtitleB.setTag(null);
    this.lessonSubtitleC.setTag(null);
    this.lessonNameLabel.setTag(null);
    this.lessonNameText.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.resetProgressText.setTag(null);
    this.deleteIcon.setTag(null);
    this.cancelIcon.setTag(null);
    // Stores this binding on the root view so it can be looked up from the view later.
    setRootTag(root);
    // Sets flag 0x4 and schedules the first rebind, so the first executeBindings updates every
    // group of views.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a setter that runs on another thread during this
    // pass sets a fresh bit for the next pass, so its change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads each variable once into a local, so the whole pass works on one value per variable
    // even if a setter replaces it partway through.
    LessonDetailFragment card = this.card;
    Deck lesson = this.lesson;
    // All listener locals start null and stay null when card is null; the listener block below
    // relies on this to detach the listeners.
    FlashcardsClickListener flashcardsClick = null;
    GlossaryClickListener glossaryClick = null;
    BackClickListener backClick = null;
    ResetClickListener resetClick = null;
    ExercisesClickListener exercisesClick = null;
    CancelClickListener cancelClick = null;
    DeleteClickListener deleteClick = null;
    GameClickListener gameClick = null;

    // Card changed (or everything is dirty): rebuild the click listeners
    if ((dirtyFlags & 5L) != 0 && card != null) {
        if (flashcardsListener == null) {
            flashcardsListener = new FlashcardsClickListener();
        }
        // card is non-null in this branch, so setTarget returns the stub itself rather than null.
        flashcardsClick = flashcardsListener.setTarget(card);
        if (glossaryListener == null) {
            glossaryListener = new GlossaryClickListener();
        }
        glossaryClick = glossaryListener.setTarget(card);
        if (backListener == null) {
            backListener = new BackClickListener();
        }
        backClick = backListener.setTarget(card);
        if (resetListener == null) {
            resetListener = new ResetClickListener();
        }
        resetClick = resetListener.setTarget(card);
        if (exercisesListener == null) {
            exercisesListener = new ExercisesClickListener();
        }
        exercisesClick = exercisesListener.setTarget(card);
        if (cancelListener == null) {
            cancelListener = new CancelClickListener();
        }
        cancelClick = cancelListener.setTarget(card);
        if (deleteListener == null) {
            deleteListener = new DeleteClickListener();
        }
        deleteClick = deleteListener.setTarget(card);
        if (gameListener == null) {
            gameListener = new GameClickListener();
        }
        gameClick = gameListener.setTarget(card);
    }

    // These defaults remain when lesson is null, so every level passed on below is 0.
    java.lang.String lessonName = null;
    java.lang.String resetText = null;
    int exercisesLevel = 0;
    int flashcardsLevel = 0;
    int gameLevel = 0;
    int glossaryLevel = 0;
    // Lesson changed (or everything is dirty): recompute the displayed values
    if ((dirtyFlags & 6L) != 0) {
            int lessonNumber = 0;
            if (lesson != null) {
                lessonNumber = lesson.getDeckNumber();
                gameLevel = lesson.getProgressGames();
                glossaryLevel = lesson.getProgressGlossary();
                exercisesLevel = lesson.getProgressExercises();
                flashcardsLevel = lesson.getProgressFlashcards();
            }

            // Fills the lesson_name resource with the lesson number: a deck numbered 3 formats
            // with 3, and a null lesson formats with 0. The resources come from the target view.
            lessonName = java.lang.String.format(this.lessonNameText.getResources().getString(R.string.lesson_name),
                    Integer.valueOf(lessonNumber));
            // The same number fills the borrar_progreso string shown on the reset text.
            resetText = java.lang.String.format(this.resetProgressText.getResources().getString(R.string.borrar_progreso),
                    Integer.valueOf(lessonNumber));
    }
    // This also runs when card is null. The locals are then still null, so every listener is
    // removed.
    if ((dirtyFlags & 5L) != 0) {
        // The back button routes to onDecksClick, as BackClickListener shows.
        this.backButton.setOnClickListener(backClick);
        this.exercisesButton.setOnClickListener(exercisesClick);
        this.flashcardsButton.setOnClickListener(flashcardsClick);
        this.gameButton.setOnClickListener(gameClick);
        this.glossaryButton.setOnClickListener(glossaryClick);
        // The reset text, delete icon and cancel icon route to onConfirmResetClick,
        // onResetConfirmed and onResetClick respectively.
        this.resetProgressText.setOnClickListener(resetClick);
        this.deleteIcon.setOnClickListener(deleteClick);
        this.cancelIcon.setOnClickListener(cancelClick);
    }
    if ((dirtyFlags & 6L) != 0) {
        // Each activity's level feeds both its button background and its progress bar; for
        // example, glossary progress 2 sends 2 to both glossary calls.
        BindingUtils.setLessonLevelBackground(this.exercisesButton, exercisesLevel);
        BindingUtils.animateProgress(this.exercisesProgress, exercisesLevel);
        // This call and setLocalizedName receive the deck itself, which may be null, instead of a
        // precomputed value.
        BindingUtils.setToDoSummary(this.lessonNumberLabel, lesson);
        BindingUtils.setLessonLevelBackground(this.flashcardsButton, flashcardsLevel);
        BindingUtils.animateProgress(this.flashcardsProgress, flashcardsLevel);
        BindingUtils.setLessonLevelBackground(this.gameButton, gameLevel);
        BindingUtils.animateProgress(this.gameProgress, gameLevel);
        BindingUtils.setLessonLevelBackground(this.glossaryButton, glossaryLevel);
        BindingUtils.animateProgress(this.glossaryProgress, glossaryLevel);
        BindingUtils.setLocalizedName(this.lessonNameLabel, lesson);
        BindingUtils.setHtmlText(this.lessonNameText, lessonName);
        BindingUtils.setHtmlText(this.resetProgressText, resetText);
    }
    // Only invalidateAll sets 0x4, because the setters OR in 0x1 or 0x2 only. For example, after
    // setCard and setLesson the flags are 0x3, and 0x3 & 4 is 0, so the fonts are left as they
    // were.
    if ((dirtyFlags & 4L) != 0) {
        BindingUtils.setFontStyle(this.lessonNumberLabel, "regular");
        BindingUtils.setFontStyle(this.lessonTitle, "bold");
        BindingUtils.setFontStyle(this.lessonSubtitleA, "bold");
        BindingUtils.setFontStyle(this.lessonSubtitleB, "bold");
        BindingUtils.setFontStyle(this.lessonSubtitleC, "bold");
        BindingUtils.setFontStyle(this.lessonNameLabel, "regular");
        BindingUtils.setFontStyle(this.lessonNameText, "bold");
        BindingUtils.setFontStyle(this.resetProgressText, "regular");
    }
  }
  // Listener Stub Implementations
  public static class FlashcardsClickListener implements android.view.View.OnClickListener{
        private LessonDetailFragment value;
        /**
         * Stores the fragment and returns null for a null fragment, so the result can go straight
         * into setOnClickListener and clear the listener.
         */
        public FlashcardsClickListener setTarget(LessonDetailFragment value) {
              this.value = value;
              return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here: the stub reaches a view only when setTarget returned it, and
            // executeBindings calls setTarget only with a non-null card.
            value.onFlashcardsClick(arg0);
        }
    }
  /**
   * Same pattern as FlashcardsClickListener, forwarding to onGlossaryClick.
   */
  public static class GlossaryClickListener implements android.view.View.OnClickListener{
        private LessonDetailFragment value;
        public GlossaryClickListener setTarget(LessonDetailFragment value) {
              this.value = value;
              return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onGlossaryClick(arg0);
        }
    }
  public static class BackClickListener implements android.view.View.OnClickListener{
        private LessonDetailFragment value;
        public BackClickListener setTarget(LessonDetailFragment value) {
              this.value = value;
              return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onDecksClick(arg0);
        }
    }
  public static class ResetClickListener implements android.view.View.OnClickListener{
        private LessonDetailFragment value;
        public ResetClickListener setTarget(LessonDetailFragment value) {
              this.value = value;
              return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onConfirmResetClick(arg0);
        }
    }
  public static class ExercisesClickListener implements android.view.View.OnClickListener{
        private LessonDetailFragment value;
        public ExercisesClickListener setTarget(LessonDetailFragment value) {
              this.value = value;
              return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onExercisesClick(arg0);
        }
    }
  public static class CancelClickListener implements android.view.View.OnClickListener{
        private LessonDetailFragment value;
        public CancelClickListener setTarget(LessonDetailFragment value) {
              this.value = value;
              return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onResetClick(arg0);
        }
    }
  public static class DeleteClickListener implements android.view.View.OnClickListener{
        private LessonDetailFragment value;
        public DeleteClickListener setTarget(LessonDetailFragment value) {
              this.value = value;
              return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onResetConfirmed(arg0);
        }
    }
  /**
   * Same pattern, forwarding to onGameClick.
   */
  public static class GameClickListener implements android.view.View.OnClickListener{
        private LessonDetailFragment value;
        public GameClickListener setTarget(LessonDetailFragment value) {
              this.value = value;
              return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onGameClick(arg0);
        }
    }

  @Override
  public void setCard(@Nullable LessonDetailFragment Card) {
    // The field is written before the bit is set under the lock, so a rebind that sees 0x1 also
    // sees the new fragment.
    this.card = Card;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property observers of BR.card, then schedules the rebind; the views change in the
    // next executeBindings, not here.
    notifyPropertyChanged(BR.card);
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
    // Assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped; 0x4 alone still matches
    // both the 5 and 6 masks, so every view is updated.
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from any setter or invalidateAll until executeBindings clears the flags.
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.card == variableId) {
      setCard((LessonDetailFragment) variable);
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
      flag 0 (0x1L): card
      flag 1 (0x2L): lesson
      flag 2 (0x4L): null
    flag mapping end*/
}
