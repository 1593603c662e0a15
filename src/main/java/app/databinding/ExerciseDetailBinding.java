/*
 * Abstract binding for the exercise screen. It holds final references to the views that other code
 * drives directly: the progress bar, phrase, answer input, result overlays, animation, options
 * list, and the action and finished panels. It also holds the deck and fragment variables.
 * Subclasses supply the view instances and implement the two setters, which update the protected
 * fields and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.deck.Deck;
import es.elvelio.itcards.deck.exercises.ExercisesFragment;

/**
 * Views of the exercise screen plus the deck and fragment it shows.
 */
public abstract class ExerciseDetailBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final View exerciseLayout;

    @NonNull
    public final TextView phraseText;

    @NonNull
    public final View inputContainer;

    @NonNull
    public final EditText input;

    @NonNull
    public final View wrongAnswerView;

    @NonNull
    public final View successView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final View solvedView;

    @NonNull
    public final RecyclerView optionsList;

    @NonNull
    public final View actionsLayout;

    @NonNull
    public final View finishedLayout;

    /**
     * Read when bindings run; null leaves the title, progress and finished hint untouched.
     */
    @Nullable
    protected Deck deck;

    /**
     * Null makes the next fragment rebind clear every click listener the binding sets.
     */
    @Nullable
    protected ExercisesFragment fragment;

    /**
     * Every view is passed by position, and many arguments share the View type, so swapping two of
     * them would still compile; keep this order in step with the subclass call.
     */
    protected ExerciseDetailBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar progressView, View exerciseLayout, TextView phraseText, View inputContainer,
            EditText input, View wrongAnswerView, View successView, LottieAnimationView animationView,
            View solvedView, RecyclerView optionsList, View actionsLayout, View finishedLayout) {
        super(bindingComponent, root, localFieldCount);
        this.progressView = progressView;
        this.exerciseLayout = exerciseLayout;
        this.phraseText = phraseText;
        this.inputContainer = inputContainer;
        this.input = input;
        this.wrongAnswerView = wrongAnswerView;
        this.successView = successView;
        this.animationView = animationView;
        this.solvedView = solvedView;
        this.optionsList = optionsList;
        this.actionsLayout = actionsLayout;
        this.finishedLayout = finishedLayout;
    }

    public abstract void setDeck(@Nullable Deck deck);

    public abstract void setFragment(@Nullable ExercisesFragment fragment);
}
