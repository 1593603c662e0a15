/*
 * Abstract binding for the flashcard screen. It holds final references to the progress bar, the
 * card content (picture, question, answer, transcription, volume hint), the answer controls and
 * the finished panel, plus nullable deck and fragment variables. The constructor assigns each view
 * from the parameter of the same name. Subclasses provide the views and implement the two setters
 * that store the variables and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.deck.Deck;
import es.elvelio.itcards.deck.flashcards.FlashcardFragment;

/**
 * Views of the flashcard screen plus the deck and fragment it shows.
 */
public abstract class FlashcardDetailBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final ImageView pictureImage;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView answerText;

    @NonNull
    public final TextView transcriptionText;

    @NonNull
    public final TextView volumeHintText;

    @NonNull
    public final View controlsLayout;

    @NonNull
    public final View showAnswerView;

    @NonNull
    public final View firstAnswerView;

    @NonNull
    public final View secondAnswerView;

    /**
     * The third answer choice: the subclass passes index 2 and true for it, while the other two
     * pass false.
     */
    @NonNull
    public final TextView easyAnswerView;

    @NonNull
    public final View finishedLayout;

    /**
     * A null deck at rebind time leaves the title, progress and hint showing their last values.
     */
    @Nullable
    protected Deck deck;

    /**
     * A null fragment here clears all seven listeners on the next rebind.
     */
    @Nullable
    protected FlashcardFragment fragment;

    /**
     * Thirteen views are passed by position, so callers must keep this exact order.
     */
    protected FlashcardDetailBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar progressView, View contentLayout, ImageView pictureImage, TextView questionText,
            TextView answerText, TextView transcriptionText, TextView volumeHintText, View controlsLayout,
            View showAnswerView, View firstAnswerView, View secondAnswerView, TextView easyAnswerView,
            View finishedLayout) {
        super(bindingComponent, root, localFieldCount);
        this.progressView = progressView;
        this.contentLayout = contentLayout;
        this.pictureImage = pictureImage;
        this.questionText = questionText;
        this.answerText = answerText;
        this.transcriptionText = transcriptionText;
        this.volumeHintText = volumeHintText;
        this.controlsLayout = controlsLayout;
        this.showAnswerView = showAnswerView;
        this.firstAnswerView = firstAnswerView;
        this.secondAnswerView = secondAnswerView;
        this.easyAnswerView = easyAnswerView;
        this.finishedLayout = finishedLayout;
    }

    public abstract void setDeck(@Nullable Deck deck);

    public abstract void setFragment(@Nullable FlashcardFragment fragment);
}
