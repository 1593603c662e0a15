package es.elvelio.itcards.deck;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.databinding.LessonBindingBase;
import app.deck.Deck;
import app.deck.DeckManager;
import app.ui.ActivityHost;
import app.ui.AnalyticsTracker;
import app.ui.BindingUtils;

import es.elvelio.itcards.R;
import es.elvelio.itcards.databases.AppDatabase;
import es.elvelio.itcards.deck.exercises.ExercisesActivity;
import es.elvelio.itcards.deck.flashcards.FlashcardActivity;
import es.elvelio.itcards.deck.game.GameActivity;
import es.elvelio.itcards.deck.glossary.GlossaryActivity;
import es.elvelio.itcards.decks.DecksActivity;

import flashcards.storage.FlashcardRepository;

/**
 * One pager page showing progress for one deck: glossary, flashcards, exercises and games, plus a
 * two-step progress reset. The host must be a LessonPagerActivity, because listener is cast to it
 * throughout.
 */
public class LessonDetailFragment extends Fragment {

    private LessonBindingBase binding;
    private Deck deck;
    private DeckManager repository;
    private FlashcardRepository cardRepository;
    private ActivityHost listener;

    /**
     * Requests a review dialog from the Play Store on deck 10, unless it was already requested.
     */
    private void maybeRequestReview(String deckNumber) {
        // The deck number arrives as a string, so only "10" matches. The flag is saved only in
        // onReviewFinished, so a failed request is tried again the next time deck 10 is shown.
        if (deckNumber.equals(String.valueOf(10)) && !AnalyticsTracker.hasRequestedReview((LessonPagerActivity) listener)) {
            ReviewManager manager = ReviewManagerFactory.create((LessonPagerActivity) listener);

            Task<ReviewInfo> request = manager.requestReviewFlow();
            // The review flow starts only once the request finishes.
            request.addOnCompleteListener(task -> launchReview(manager, task));
        }
    }

    /**
     * Fades in/out components in this fragment when the reset progress dialog is showing/dismissed.
     *
     * @param showResetDialog Whether the dialog is showing or not.
     */
    private void toggleViews(boolean showResetDialog) {
        // Both fades run on the main thread, in the order they are posted, whatever thread calls
        // this.
        new Handler(Looper.getMainLooper()).post(
                () -> fadeInfoPanel(showResetDialog)
        );

        new Handler(Looper.getMainLooper()).post(
                () -> fadeButtonsPanel(showResetDialog)
        );
    }

    private void onReviewFinished(Task<Void> completed) {
        // listener is cleared in onDetach. A late callback therefore saves no flag, and the review may
        // be requested again.
        if (listener != null) {
            // Remember that the review was requested
            AnalyticsTracker.setReviewRequested((LessonPagerActivity) listener);
        }
    }

    private void launchReview(ReviewManager manager, Task<ReviewInfo> readyReview) {
        // The page may have been left while the request ran; without its activity nothing is shown.
        if (listener == null) return;
        if (readyReview.isSuccessful()) {
            // The request succeeded, so the review dialog can be launched
            ReviewInfo reviewInfo = readyReview.getResult();
            Task<Void> flow = manager.launchReviewFlow((LessonPagerActivity) listener, reviewInfo);
            flow.addOnCompleteListener(completed -> onReviewFinished(completed));
        } else {
            // There was some problem, log an error and move on
            FirebaseCrashlytics.getInstance().recordException(new Resources.NotFoundException("Error al mostrar el cuadro de valoración"));
        }
    }

    /**
     * Fades in/out the info panel.
     *
     * @param showResetDialog true if the reset dialog is visible
     */
    private void fadeInfoPanel(boolean showResetDialog) {
        // Fading in makes the icon VISIBLE when the animation starts. Fading out sets it GONE only
        // at the end, so the fade itself can still be seen.
        int animation = showResetDialog ? R.anim.fade_in_view : R.anim.fade_out_view;
        // Fade the icon in or out
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), animation);
        binding.cancelIcon.startAnimation(fadeOutAnimation);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (showResetDialog)
                    binding.cancelIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!showResetDialog)
                    binding.cancelIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Fades in/out the button panel.
     *
     * @param showResetDialog true if the reset dialog is visible
     */
    private void fadeButtonsPanel(boolean showResetDialog) {
        // Fade in/out buttons
        int animation = showResetDialog ? R.anim.fade_in_view : R.anim.fade_out_view;
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), animation);
        // Uses the same visibility rule as fadeInfoPanel, applied to the delete icon.
        binding.deleteIcon.startAnimation(fadeOutAnimation);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (showResetDialog)
                    binding.deleteIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!showResetDialog) {
                    binding.deleteIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Creates a Fragment instance and sets the deck_id as an input argument.
     */
    static LessonDetailFragment newInstance(String deckId) {

        Bundle arguments = new Bundle();
        // Same key as LessonPagerActivity; onCreate reads it back.
        arguments.putSerializable("es.elvelio.itcards.deck.LessonPagerActivity.deck_id", deckId);

        LessonDetailFragment fragment = new LessonDetailFragment();
        fragment.setArguments(arguments);

        return fragment;
    }


    private void showResetSnackbar(View view) {
        Snackbar snackbar = Snackbar.make(view, R.string.progreso_reiniciado, Snackbar.LENGTH_SHORT);
        // Anchored so the snackbar sits above the reset buttons.
        snackbar.setAnchorView(binding.resetButtonLayout);
        snackbar.setTextColor(ContextCompat.getColor(view.getContext(), android.R.color.white));
        snackbar.setBackgroundTint(ContextCompat.getColor(view.getContext(), R.color.colorPrimaryDark));
        snackbar.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Get (probably updated) Deck from the DeckManager repository
        String deckId = deck.getDeckId();
        // Re-reads the deck by id every time this runs, so progress saved by the activities it
        // launched shows up.
        deck = repository.getDeck(deckId);

        // Animate progress bars on the cards
        BindingUtils.animateProgress(binding.glossaryProgress, deck.getProgressGlossary());
        BindingUtils.animateProgress(binding.flashcardsProgress, deck.getProgressFlashcards());
        BindingUtils.animateProgress(binding.exercisesProgress, deck.getProgressExercises());
        BindingUtils.animateProgress(binding.gameProgress, deck.getProgressGames());

        // Set background colored icons on the cards
        BindingUtils.setLessonLevelBackground(binding.glossaryButton, deck.getProgressGlossary());
        BindingUtils.setLessonLevelBackground(binding.flashcardsButton, deck.getProgressFlashcards());
        BindingUtils.setLessonLevelBackground(binding.exercisesButton, deck.getProgressExercises());
        BindingUtils.setLessonLevelBackground(binding.gameButton, deck.getProgressGames());

        // Update lesson progress summary
        BindingUtils.setToDoSummary(binding.lessonNumberLabel, deck);
    }



    /**
     * Closes the pager and opens the decks list.
     *
     * @param view The view
     */
    public void onDecksClick(View view) {
        ((LessonPagerActivity) listener).finish();
        startActivity(DecksActivity.createIntent(view.getContext()));
    }


    /**
     * Respond to a click on the exercises card.
     *
     * @param view The card
     */
    public void onExercisesClick(View view) {
        Intent intent = ExercisesActivity.createIntent(view.getContext(), deck.getDeckId());
        startActivity(intent);
    }

    /**
     * Respond to a click on the flashcards card.
     *
     * @param view The card
     */
    public void onFlashcardsClick(View view) {
        Intent intent = FlashcardActivity.createIntent(view.getContext(), deck.getDeckId());
        startActivity(intent);
    }

    public void onGameClick(View view) {
        Intent intent = GameActivity.createIntent(view.getContext(), deck.getDeckId());
        startActivity(intent);
    }

    /**
     * Respond to a click on the glossary card.
     *
     * @param view The card.
     */
    public void onGlossaryClick(View view) {
        Intent intent = GlossaryActivity.createIntent(view.getContext(), deck.getDeckId());
        startActivity(intent);
    }




    /**
     * Responds to a tap on the reset button of the lesson fragment.
     */
    public void onResetClick(View view) {
        // Hide the confirmation views
        toggleViews(false);

        // Add the deck number
        String deckNumberStr = String.valueOf(deck.getDeckNumber());
        // The string resource holds HTML markup with the deck number inserted, so it is parsed
        // before it is shown.
        binding.resetProgressText.setText(Html.fromHtml(view.getContext().getString(R.string.borrar_progreso, deckNumberStr), Html.FROM_HTML_MODE_LEGACY));
    }



    /**
     * Asks the user to confirm the reset and shows the confirmation views.
     */
    public void onConfirmResetClick(View view) {
        // Ask for confirmation on the tapped view
        ((TextView) view).setText(R.string.estas_seguro);

        // Show buttons for confirmation
        toggleViews(true);
    }



    /**
     * Resets the progress of the deck once the user has confirmed.
     */
    public void onResetConfirmed(View view) {
        // Reset the progress in the database
        deck = repository.resetDeck(deck);

        // Reset the LessonDetailsFragment colours and animation views
        BindingUtils.animateProgress(binding.glossaryProgress, 0);
        BindingUtils.animateProgress(binding.flashcardsProgress, 0);
        BindingUtils.animateProgress(binding.exercisesProgress, 0);
        BindingUtils.animateProgress(binding.gameProgress, 0);
        BindingUtils.setLessonLevelBackground(binding.glossaryButton, 0);
        BindingUtils.setLessonLevelBackground(binding.flashcardsButton, 0);
        BindingUtils.setLessonLevelBackground(binding.exercisesButton, 0);
        BindingUtils.setLessonLevelBackground(binding.gameButton, 0);

        // Update the to-do summary
        BindingUtils.setToDoSummary(binding.lessonNumberLabel, deck);

        // Keys include the deck number: deck 4 gives "AVAILABLE_EXERCISES_DECK_4" and
        // "AVAILABLE_FLASHCARDS_DECK_4".
        AnalyticsTracker.putAvailableExercises(view.getContext(), deck.getDeckSize(), "AVAILABLE_EXERCISES_DECK_" + deck.getDeckNumber());
        AnalyticsTracker.putAvailableFlashcards(view.getContext(), deck.getDeckSize(), "AVAILABLE_FLASHCARDS_DECK_" + deck.getDeckNumber());

        // Update the to-do summary
        BindingUtils.setToDoSummary(binding.lessonNumberLabel, deck);

        // Close the buttons panel
        onResetClick(view);

        // Notify the user
        showResetSnackbar(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement ActivityHost, or this cast throws ClassCastException.
        listener = (ActivityHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = DeckManager.getInstance(getActivity());
        cardRepository = FlashcardRepository.getInstance(getActivity());

        if (getArguments() != null) {
            Bundle bundle = requireArguments();
            String deckId = (String) bundle.getSerializable("es.elvelio.itcards.deck.LessonPagerActivity.deck_id");
            if (deckId != null) {
                deck = repository.getDeck(deckId);
            }
        } else {
            // Close the pager when no arguments were passed
            ((LessonPagerActivity) listener).finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // setCard lets the layout call this fragment's click handlers.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.lesson_details_fragment, viewGroup, false);
        binding.setCard(this);
        binding.setLesson(deck);

        String deckNumberStr = String.valueOf(deck.getDeckNumber());
        // A NullPointerException from the review request is recorded to Crashlytics, and the view
        // is still returned.
        try {
            maybeRequestReview(deckNumberStr);
        } catch (NullPointerException ex) {
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("Context is NULL!"));
        }

        cardRepository.syncDeck(deck);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release the database instance
        AppDatabase.clearInstance();
        // repository is assigned again in onCreate.
        repository = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Later review callbacks check this null so they skip saving the flag.
        listener = null;
    }

}
