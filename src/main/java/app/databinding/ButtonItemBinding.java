/*
 * Base binding for one exercise-option word: it exposes the word's text view and holds an
 * ExerciseOptionViewHolder variable that the concrete binding stores through setHolder.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import es.elvelio.itcards.deck.exercises.ExercisesFragment;

/**
 * One word button of the exercise options; the root view is the word itself.
 */
public abstract class ButtonItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView wordText;

    @Nullable
    protected ExercisesFragment.ExerciseOptionViewHolder holder;

    protected ButtonItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView wordText) {
        super(bindingComponent, root, localFieldCount);
        this.wordText = wordText;
    }

    /**
     * The implementation stores the holder in the protected field and schedules a rebind.
     */
    public abstract void setHolder(@Nullable ExercisesFragment.ExerciseOptionViewHolder holder);
}
