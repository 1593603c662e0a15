/*
 * Concrete flashcard-screen binding: it maps 19 slots from the inflated tree, passes thirteen to
 * the base class and keeps five buttons and texts private. The deck and fragment setters mark bits
 * 0 and 1 of a lock-guarded mask and request a rebind. executeBindings snapshots and clears the
 * mask. It refreshes the title, flashcard progress and hint when the deck or 'all' bit is set, and
 * rebuilds the click listeners when the fragment or 'all' bit is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.deck.Deck;
import app.ui.BindingUtils;
import es.elvelio.itcards.BR;
import es.elvelio.itcards.deck.flashcards.FlashcardFragment;

/**
 * Slots follow layout/flashcard_detail.xml (binding_1 to binding_18).
 */
public class FlashcardDetailBindingImpl extends FlashcardDetailBinding {
    @NonNull
    private final TextView closeButton;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView shareButton;
    @NonNull
    private final TextView finishedText;
    @NonNull
    private final TextView exercisesButton;

    // bit 0: deck, bit 1: fragment, bit 2: all
    private long mDirtyFlags = -1L;

    public FlashcardDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: index 0 is the root, and 1 to 18 are the numbered views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, null));
    }

    private FlashcardDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base views take indices 4 to 16; the private views take 1–3, 17 and 18.
        super(bindingComponent, root, 0, (ProgressBar) bindings[4], (View) bindings[5],
                (ImageView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[9], (TextView) bindings[10], (View) bindings[11], (View) bindings[12],
                (View) bindings[13], (View) bindings[14], (TextView) bindings[15], (View) bindings[16]);
        this.closeButton = (TextView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.shareButton = (TextView) bindings[3];
        this.finishedText = (TextView) bindings[17];
        this.exercisesButton = (TextView) bindings[18];
        // Clears every slot's tag, the root included, so setRootTag has to follow the loop.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone satisfies both the 0x5 and 0x6 tests, so both groups rebind.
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
            setFragment((FlashcardFragment) variable);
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
    public void setFragment(@Nullable FlashcardFragment fragment) {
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
            // Taking the snapshot and clearing it under one lock means a setter racing this pass
            // marks its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Deck deck = this.deck;
        FlashcardFragment fragment = this.fragment;
        // For example, setFragment alone leaves the mask at 0x2, and 0x2 & 0x5 is 0, so the deck
        // views are not touched. The flashcard progress is used here, not the exercise progress.
        if ((dirtyFlags & 0x5L) != 0 && deck != null) {
            BindingUtils.setLocalizedName(this.titleText, deck);
            this.progressView.setProgress(deck.getProgressFlashcards());
            BindingUtils.setVocabularyHint(this.finishedText, deck);
        }
        // Again (one minute) and hard (one hour) keep the card unlearned; easy counts it learned.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean on = fragment != null;
            this.closeButton.setOnClickListener(on ? v -> fragment.close() : null);
            this.shareButton.setOnClickListener(on ? v -> fragment.shareCard() : null);
            this.showAnswerView.setOnClickListener(on ? v -> fragment.showAnswer() : null);
            // The first argument selects the answer (0, 1 or 2); each lambda calls the fragment
            // captured when this pass ran.
            this.firstAnswerView.setOnClickListener(on ? v -> fragment.answer(0, false) : null);
            this.secondAnswerView.setOnClickListener(on ? v -> fragment.answer(1, false) : null);
            this.easyAnswerView.setOnClickListener(on ? v -> fragment.answer(2, true) : null);
            this.exercisesButton.setOnClickListener(on ? v -> fragment.openExercises() : null);
        }
    }
}
