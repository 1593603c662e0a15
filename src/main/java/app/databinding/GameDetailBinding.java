/*
 * Abstract binding for the letter game screen. It holds final references to the coordinator
 * layout, the progress bar, and the game panel with its question, answer, mistakes image and
 * letter input. It also holds the controls and finished panels, a snackbar anchor, and nullable
 * deck and fragment variables. Subclasses supply the views and implement the setters that store
 * the variables and schedule a rebind.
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
import androidx.databinding.ViewDataBinding;

import app.deck.Deck;
import es.elvelio.itcards.deck.game.GameFragment;

/**
 * Views of the letter game screen plus the deck and fragment it shows.
 */
public abstract class GameDetailBinding extends ViewDataBinding {
    /**
     * In the subclass this is slot 0, the root view itself.
     */
    @NonNull
    public final CoordinatorLayout snackbarContainer;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final View gameLayout;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView answerText;

    @NonNull
    public final ImageView mistakesImage;

    @NonNull
    public final EditText letterInput;

    @NonNull
    public final View controlsLayout;

    @NonNull
    public final View finishedLayout;

    @NonNull
    public final View snackbarAnchor;

    /**
     * The subclass reads it only for the title and hint; unlike the other screens, the progress
     * bar is not set from it.
     */
    @Nullable
    protected Deck deck;

    @Nullable
    protected GameFragment fragment;

    /**
     * Ten views are passed by position; keep this order in step with the subclass call.
     */
    protected GameDetailBinding(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout snackbarContainer, ProgressBar progressView, View gameLayout,
            TextView questionText, TextView answerText, ImageView mistakesImage, EditText letterInput,
            View controlsLayout, View finishedLayout, View snackbarAnchor) {
        super(bindingComponent, root, localFieldCount);
        this.snackbarContainer = snackbarContainer;
        this.progressView = progressView;
        this.gameLayout = gameLayout;
        this.questionText = questionText;
        this.answerText = answerText;
        this.mistakesImage = mistakesImage;
        this.letterInput = letterInput;
        this.controlsLayout = controlsLayout;
        this.finishedLayout = finishedLayout;
        this.snackbarAnchor = snackbarAnchor;
    }

    public abstract void setDeck(@Nullable Deck deck);

    public abstract void setFragment(@Nullable GameFragment fragment);
}
