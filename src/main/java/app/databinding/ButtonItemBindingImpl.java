/*
 * Concrete word-button binding: it maps a single slot, the root text view, and tracks changes with
 * a two-bit dirty mask guarded by the instance lock. Setting the holder marks bit 0 and requests a
 * rebind, but executeBindings only clears the mask. The word's text and clicks therefore come from
 * the holder's own code and never from this class.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import es.elvelio.itcards.BR;
import es.elvelio.itcards.deck.exercises.ExercisesFragment;

/**
 * The holder sets the text and the click listener itself, so nothing is bound here.
 */
public class ButtonItemBindingImpl extends ButtonItemBinding {
    // bit 0: holder, bit 1: all
    private long mDirtyFlags = -1L;

    public ButtonItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot only: index 0 is the root view, which is also wordText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ButtonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        // Because the word view is the root, its tag is cleared before setRootTag; reversing the
        // two steps would wipe the root tag.
        this.wordText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only the holder id is accepted; any other id returns false so the caller knows it was
        // not handled.
        if (BR.holder == variableId) {
            setHolder((ExercisesFragment.ExerciseOptionViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHolder(@Nullable ExercisesFragment.ExerciseOptionViewHolder holder) {
        this.holder = holder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
