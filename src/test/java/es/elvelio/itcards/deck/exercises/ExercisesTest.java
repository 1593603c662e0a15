/*
 * Tests the exercises screen. open() picks a deck by its number, syncs its cards, starts
 * ExercisesActivity and finds which pending exercise is on screen by matching its Spanish text.
 * The deck and binding fields are set only by open(), so pending(), wordButtons() and tap() need
 * it called first. Deck 1 starts with three pending exercises, and deck 34 is a phrase deck whose
 * answers are built from single-word buttons.
 */
package es.elvelio.itcards.deck.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ExerciseDetailBinding;
import app.deck.Deck;
import app.deck.DeckManager;
import app.ui.AnalyticsTracker;
import es.elvelio.itcards.R;
import flashcards.DeckSyncManager;
import flashcards.Flashcard;
import flashcards.storage.FlashcardRepository;
import testutil.Singletons;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Deck deck;
    private ExerciseDetailBinding binding;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        DeckManager.getInstance(context).notifyNewDecks();
    }

    private Flashcard open(int deckNumber) {
        // The last deck with a matching number wins. If none matches, deck stays null and the sync
        // below receives null.
        for (Deck d : DeckManager.getInstance(context).getAllDecks()) {
            if (d.getDeckNumber() == deckNumber) deck = d;
        }
        FlashcardRepository.getInstance(context).syncDeck(deck); // as the deck pager does
        ExercisesActivity activity = Robolectric.buildActivity(ExercisesActivity.class,
                ExercisesActivity.createIntent(context, deck.getDeckId())).setup().get();
        ShadowLooper.idleMainLooper();
        binding = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame).requireView());
        // Fails with an AssertionError if no pending exercise has the shown Spanish text.
        for (Flashcard exercise : pending()) {
            if (exercise.getSpanish().equals(binding.phraseText.getText().toString())) return exercise;
        }
        throw new AssertionError("no pending exercise shows " + binding.phraseText.getText());
    }

    private List<Flashcard> pending() {
        // The tests read the size of this list, fetched with true, as the number of exercises
        // still pending.
        return DeckSyncManager.getInstance(context).getFlashcards(deck, true);
    }

    private List<TextView> wordButtons() {
        List<TextView> buttons = new ArrayList<>();
        // Every child of the options list is cast to TextView, so any other child view makes this
        // throw.
        for (int i = 0; i < binding.optionsList.getChildCount(); i++) {
            buttons.add((TextView) binding.optionsList.getChildAt(i));
        }
        return buttons;
    }

    private void tap(String word) {
        for (TextView button : wordButtons()) {
            // Taps only the first button whose text matches exactly. A duplicate word is tapped
            // once per call.
            if (button.getText().toString().equals(word)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + word);
    }

    @Test
    public void rightAnswerMarksExerciseDoneAndRaisesProgress() {
        Flashcard exercise = open(1);
        tap(exercise.getAnswer());
        ShadowLooper.idleMainLooper();
        // Clearing and entering the answer again counts it once.
        binding.input.setText("");
        binding.input.setText(exercise.getAnswer());
        ShadowLooper.idleMainLooper();

        // Three pending exercises become two. With 10000 as full progress, one of three done gives
        // 10000 / 3 = 3333 after integer division.
        assertEquals(2, pending().size());
        for (Flashcard left : pending()) assertFalse(left.getId().equals(exercise.getId()));
        assertEquals(10000 / 3, DeckManager.getInstance(context).getDeck(deck.getDeckId()).getProgressExercises());
        assertEquals(1, AnalyticsTracker.getExercises(context));
        assertEquals(View.VISIBLE, binding.successView.getVisibility());
    }

    @Test
    public void wrongStartCountsMistakeAndLeavesExercisePending() {
        open(1);
        // "zzz" is taken as a wrong start. One mistake is counted, all three exercises stay
        // pending and exercise progress stays 0.
        binding.input.setText("zzz");
        ShadowLooper.idleMainLooper();

        assertEquals(1, AnalyticsTracker.getMistakeCount(context));
        assertEquals(3, pending().size());
        assertEquals(View.VISIBLE, binding.wrongAnswerView.getVisibility());
        assertEquals(0, DeckManager.getInstance(context).getDeck(deck.getDeckId()).getProgressExercises());
    }

    @Test
    public void phraseDeckOffersSingleWordsThatBuildTheAnswer() {
        Flashcard exercise = open(34);
        // Each of the nine buttons holds one word with no space. Tapping the answer's words in
        // order puts the full answer, spaces included, into the input and completes one exercise.
        for (TextView button : wordButtons()) assertFalse(button.getText().toString().contains(" "));
        assertEquals(9, wordButtons().size());

        for (String word : exercise.getAnswer().split(" ")) tap(word);
        ShadowLooper.idleMainLooper();
        assertEquals(exercise.getAnswer(), binding.input.getText().toString());
        assertEquals(2, pending().size());
    }
}
