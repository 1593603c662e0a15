/*
 * Concrete exercise-screen binding: the constructor maps 22 slots from the inflated tree, passes
 * twelve to the base class and keeps nine buttons and texts private. setDeck and setFragment each
 * set one bit in a lock-guarded dirty mask and request a rebind. executeBindings refreshes only
 * the groups whose bits are set: deck views from the deck, click listeners from the fragment.
 * invalidateAll sets the 'all' bit so both groups run, as happens once at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.deck.Deck;
import app.ui.BindingUtils;
import es.elvelio.itcards.BR;
import es.elvelio.itcards.deck.exercises.ExercisesFragment;

/**
 * Slots follow layout/exercises_detail.xml (binding_1 to binding_21).
 */
public class ExerciseDetailBindingImpl extends ExerciseDetailBinding {
    @NonNull
    private final TextView saveButton;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView shareButton;
    @NonNull
    private final TextView speakButton;
    @NonNull
    private final TextView skipButton;
    @NonNull
    private final TextView deleteButton;
    @NonNull
    private final TextView finishedText;
    @NonNull
    private final TextView gameButton;
    @NonNull
    private final TextView lessonButton;

    // bit 0: deck, bit 1: fragment, bit 2: all
    private long mDirtyFlags = -1L;

    public ExerciseDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: index 0 is the root, and indices 1 to 21 are the numbered views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, null));
    }

    private ExerciseDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base-class views take indices 4–8, 10–15 and 18; the private buttons take 1–3, 9,
        // 16, 17 and 19–21.
        super(bindingComponent, root, 0, (ProgressBar) bindings[4], (View) bindings[5],
                (TextView) bindings[6], (View) bindings[7], (EditText) bindings[8], (View) bindings[10],
                (View) bindings[11], (LottieAnimationView) bindings[12], (View) bindings[13],
                (RecyclerView) bindings[14], (View) bindings[15], (View) bindings[18]);
        this.saveButton = (TextView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.shareButton = (TextView) bindings[3];
        this.speakButton = (TextView) bindings[9];
        this.skipButton = (TextView) bindings[16];
        this.deleteButton = (TextView) bindings[17];
        this.finishedText = (TextView) bindings[19];
        this.gameButton = (TextView) bindings[20];
        this.lessonButton = (TextView) bindings[21];
        // Clears the tag of every slot, the root included, so setRootTag must come after this
        // loop.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask outright; with 0x4 set, both the 0x5 and 0x6 tests match on the
            // next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.deck == variableId) {
            setDeck((Deck) variable);
        } else if (BR.fragment == variableId) {
            setFragment((ExercisesFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setDeck(@Nullable Deck deck) {
        this.deck = deck;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deck);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable ExercisesFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing together under the lock means a setter called during this pass
            // sets its bit again and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Deck deck = this.deck;
        ExercisesFragment fragment = this.fragment;
        // 0x5 means the deck bit or the 'all' bit. For example, after only setDeck the mask is
        // 0x1, so this block runs and the listener block (0x6) is skipped.
        if ((dirtyFlags & 0x5L) != 0 && deck != null) {
            BindingUtils.setLocalizedName(this.titleText, deck);
            this.progressView.setProgress(deck.getProgressExercises());
            BindingUtils.setVocabularyHint(this.finishedText, deck);
        }
        // A null fragment removes every listener.
        if ((dirtyFlags & 0x6L) != 0) {
            // Each lambda captures this local, so a listener keeps calling the fragment it was
            // built with until the next fragment rebind replaces it.
            boolean on = fragment != null;
            this.saveButton.setOnClickListener(on ? v -> fragment.saveAndExit() : null);
            this.shareButton.setOnClickListener(on ? v -> fragment.shareProgress() : null);
            this.speakButton.setOnClickListener(on ? v -> fragment.speakInput() : null);
            // The solved overlay and the skip button both call skipFlashcard.
            this.solvedView.setOnClickListener(on ? v -> fragment.skipFlashcard() : null);
            this.skipButton.setOnClickListener(on ? v -> fragment.skipFlashcard() : null);
            this.deleteButton.setOnClickListener(on ? v -> fragment.deleteLastWord() : null);
            this.gameButton.setOnClickListener(on ? v -> fragment.openGame() : null);
            this.lessonButton.setOnClickListener(on ? v -> fragment.goToLesson() : null);
        }
    }
}
