/*
 * Concrete letter-game binding: it maps 19 slots, passes the root coordinator and nine numbered
 * views to the base class, and keeps nine buttons and texts private. The deck and fragment setters
 * mark bits 0 and 1 of a lock-guarded mask and request a rebind. executeBindings snapshots and
 * clears the mask. It refreshes the title and finished hint for deck changes and the seven click
 * listeners for fragment changes, with the 'all' bit driving both.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import app.deck.Deck;
import app.ui.BindingUtils;
import es.elvelio.itcards.BR;
import es.elvelio.itcards.deck.game.GameFragment;

/**
 * Slots follow layout/game_detail.xml (binding_1 to binding_18).
 */
public class GameDetailBindingImpl extends GameDetailBinding {
    @NonNull
    private final TextView closeButton;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView shareButton;
    @NonNull
    private final TextView imageButton;
    @NonNull
    private final TextView speakButton;
    @NonNull
    private final TextView skipButton;
    @NonNull
    private final TextView finishedText;
    @NonNull
    private final TextView unlockButton;
    @NonNull
    private final TextView resetButton;

    // bit 0: deck, bit 1: fragment, bit 2: all
    private long mDirtyFlags = -1L;

    public GameDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: index 0 is the root, and 1 to 18 are the numbered views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, null));
    }

    private GameDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other screens, slot 0 (the root) is passed on, as the coordinator; the other
        // base views take indices 4–10, 14 and 18.
        super(bindingComponent, root, 0, (CoordinatorLayout) bindings[0], (ProgressBar) bindings[4],
                (View) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
                (ImageView) bindings[8], (EditText) bindings[9], (View) bindings[10],
                (View) bindings[14], (View) bindings[18]);
        this.closeButton = (TextView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.shareButton = (TextView) bindings[3];
        this.imageButton = (TextView) bindings[11];
        this.speakButton = (TextView) bindings[12];
        this.skipButton = (TextView) bindings[13];
        this.finishedText = (TextView) bindings[15];
        this.unlockButton = (TextView) bindings[16];
        this.resetButton = (TextView) bindings[17];
        // This also clears the root's tag, so setRootTag runs only after this loop.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both the 0x5 and 0x6 tests, so this forces a complete pass.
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
            setFragment((GameFragment) variable);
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
    public void setFragment(@Nullable GameFragment fragment) {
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
            // Snapshot and clear together under the lock; a setter during the pass sets its bit
            // again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Deck deck = this.deck;
        GameFragment fragment = this.fragment;
        // No progress is bound on this screen. For example, setDeck(null) makes the mask 0x1, but
        // the null check skips the block, so the previous title and hint remain.
        if ((dirtyFlags & 0x5L) != 0 && deck != null) {
            BindingUtils.setLocalizedName(this.titleText, deck);
            BindingUtils.setVocabularyHint(this.finishedText, deck);
        }
        // A null fragment removes every listener.
        if ((dirtyFlags & 0x6L) != 0) {
            // The lambdas capture this local, so each listener keeps the fragment that was current
            // when it was built.
            boolean on = fragment != null;
            this.closeButton.setOnClickListener(on ? v -> fragment.close() : null);
            this.shareButton.setOnClickListener(on ? v -> fragment.shareProgress() : null);
            this.imageButton.setOnClickListener(on ? v -> fragment.showImage() : null);
            this.speakButton.setOnClickListener(on ? v -> fragment.speakAnswer() : null);
            this.skipButton.setOnClickListener(on ? v -> fragment.skipCard() : null);
            this.unlockButton.setOnClickListener(on ? v -> fragment.requestUnlock() : null);
            this.resetButton.setOnClickListener(on ? v -> fragment.resetProgress() : null);
        }
    }
}
