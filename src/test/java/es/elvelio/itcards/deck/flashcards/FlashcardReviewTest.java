/*
 * Tests flashcard review on the first seeded deck. setUp takes the deck's due cards. schedule()
 * rewrites a card's due stamp and interval and stores it through insert, open() starts
 * FlashcardActivity and returns its fragment binding, and stored() re-reads a card by id. The
 * tests check which card is shown first, how each answer changes the stored interval and due time,
 * and what appears when nothing is due.
 */
package es.elvelio.itcards.deck.flashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.databinding.FlashcardDetailBinding;
import app.deck.Deck;
import app.deck.DeckManager;
import es.elvelio.itcards.R;
import es.elvelio.itcards.deck.exercises.ExercisesActivity;
import flashcards.storage.Flashcard;
import flashcards.storage.FlashcardRepository;
import testutil.Singletons;

@RunWith(RobolectricTestRunner.class)
public class FlashcardReviewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Deck deck;
    private List<Flashcard> cards;
    private FlashcardActivity activity;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        DeckManager.getInstance(context).notifyNewDecks();
        deck = DeckManager.getInstance(context).getAllDecks().get(0);
        // The tests use cards.get(0) and get(1), so the first deck must have at least two due
        // cards.
        cards = DeckManager.getInstance(context).getDueCards(deck);
    }

    private FlashcardDetailBinding open() {
        activity = Robolectric.buildActivity(FlashcardActivity.class,
                FlashcardActivity.createIntent(context, deck.getDeckId())).setup().get();
        ShadowLooper.idleMainLooper();
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame).requireView());
    }

    /**
     * Returns null for an unknown id, which makes the caller's next getter throw.
     */
    private Flashcard stored(String id) {
        for (Flashcard card : FlashcardRepository.getInstance(context).getCardsByDeck(deck)) {
            if (card.getId().equals(id)) return card;
        }
        return null;
    }

    /**
     * A due stamp of 1000 or 2000 ms lies long in the past, so such a card is due. The interval
     * goes into timeStampLonger.
     */
    private Flashcard schedule(Flashcard card, long dueAt, long interval) {
        card.setTimeStamp(dueAt);
        card.setTimeStampLonger(interval);
        FlashcardRepository.getInstance(context).insert(card);
        return card;
    }

    @Test
    public void dueCardIsShownAndEasyAnswerReschedulesAndRaisesProgress() {
        // The second card is made the oldest due one.
        Flashcard oldest = schedule(cards.get(1), 1000, 4);

        // The activity is opened after scheduling, so it reads the changed stamps and shows the
        // card with the smallest due stamp.
        FlashcardDetailBinding binding = open();
        assertEquals(oldest.getSpanish(), binding.questionText.getText().toString());
        int progressBefore = DeckManager.getInstance(context).getDeck(deck.getDeckId()).getProgressFlashcards();

        binding.showAnswerView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(oldest.getItalian(), binding.answerText.getText().toString());
        assertEquals(oldest.getTranscription(), binding.transcriptionText.getText().toString());
        assertEquals(View.VISIBLE, binding.answerText.getVisibility());
        assertEquals(View.VISIBLE, binding.easyAnswerView.getVisibility());

        // before is taken just ahead of the click. The easy answer must double the interval from 4
        // to 8 and set the due time between 4 and 5 days after before.
        long before = System.currentTimeMillis();
        binding.easyAnswerView.performClick();
        ShadowLooper.idleMainLooper();
        Flashcard after = stored(oldest.getId());
        assertEquals(8, after.getTimeStampLonger());
        assertTrue(after.getTimeStamp() >= before + TimeUnit.DAYS.toMillis(4));
        assertTrue(after.getTimeStamp() < before + TimeUnit.DAYS.toMillis(5));
        assertTrue(DeckManager.getInstance(context).getDeck(deck.getDeckId()).getProgressFlashcards() > progressBefore);
        // After the answer the activity moves on, so the question no longer shows the answered
        // card.
        assertFalse(binding.questionText.getText().toString().equals(oldest.getSpanish()));
    }

    @Test
    public void againAndHardAnswersShortenTheInterval() {
        // Stamps of 1000 and 2000 make first the card shown first and next the one after it.
        Flashcard first = schedule(cards.get(0), 1000, 8);
        Flashcard next = schedule(cards.get(1), 2000, 4);
        FlashcardDetailBinding binding = open();

        long before = System.currentTimeMillis();
        binding.showAnswerView.performClick();
        // No looper idling between the clicks: the checks rely on each answer being stored, and
        // the next card shown, during the click itself.
        binding.secondAnswerView.performClick();
        Flashcard hard = stored(first.getId());
        // Hard halves an interval of 8 to 4 and sets the due time 1 to 2 hours ahead. Again,
        // below, drops 4 to 1 with a due time 1 to 2 minutes ahead.
        assertEquals(4, hard.getTimeStampLonger());
        assertTrue(hard.getTimeStamp() >= before + TimeUnit.HOURS.toMillis(1));
        assertTrue(hard.getTimeStamp() < before + TimeUnit.HOURS.toMillis(2));

        assertEquals(next.getSpanish(), binding.questionText.getText().toString());
        binding.showAnswerView.performClick();
        binding.firstAnswerView.performClick();
        Flashcard again = stored(next.getId());
        assertEquals(1, again.getTimeStampLonger());
        assertTrue(again.getTimeStamp() >= before + TimeUnit.MINUTES.toMillis(1));
        assertTrue(again.getTimeStamp() < before + TimeUnit.MINUTES.toMillis(2));
    }

    @Test
    public void deckWithNothingDueShowsFinishedLayoutAndOpensExercises() {
        for (Flashcard card : cards) {
            // Every card falls due one day from now, so none is due when the activity opens.
            schedule(card, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1), 1);
        }
        FlashcardDetailBinding binding = open();
        assertEquals(View.VISIBLE, binding.finishedLayout.getVisibility());
        assertEquals(View.GONE, binding.contentLayout.getVisibility());

        // The exercises button sits inside the finished layout, and its click is expected to start
        // ExercisesActivity.
        binding.finishedLayout.findViewById(R.id.exercises_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExercisesActivity.class.getName(), next.getComponent().getClassName());
    }
}
