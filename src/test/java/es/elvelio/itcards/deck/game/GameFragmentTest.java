/*
 * Tests the letter-guessing game. start() syncs a deck and opens GameActivity. answer() finds the
 * card on screen by matching the question text against the deck's translations. type() appends
 * letters one at a time to the input. The tests cover solving cards and the progress they add,
 * losing after five wrong letters, case and punctuation in the hidden answer, and the unlock
 * purchase dialog. tearDown clears the paid flag that the unlock test sets.
 */
package es.elvelio.itcards.deck.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.deck.Deck;
import app.deck.DeckManager;
import app.ui.AnalyticsTracker;
import billing.service.StoreBillingService;
import es.elvelio.itcards.R;
import es.elvelio.itcards.deck.LessonPagerActivity;
import flashcards.storage.FlashcardRepository;
import games.StatsSyncManager;
import games.Translation;
import testutil.Singletons;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        ctx = RuntimeEnvironment.getApplication();
        DeckManager.getInstance(ctx).notifyNewDecks();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so a paid flag set by one test never reaches the next.
        StoreBillingService.setPaidForTest(false);
    }

    private Deck deck(int number) {
        // Deck numbers start at 1 and index the list at number - 1, so the list is taken to be in
        // deck-number order.
        return DeckManager.getInstance(ctx).getAllDecks().get(number - 1);
    }

    /** Opens the game of a deck whose cards the deck pager has already synced. */
    private GameActivity start(int number) {
        FlashcardRepository.getInstance(ctx).syncDeck(deck(number));
        Intent intent = GameActivity.createIntent(ctx, deck(number).getDeckId());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private String text(GameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The answer of the card on screen, found by its question. */
    private String answer(GameActivity activity, int number) {
        String question = text(activity, R.id.question_text);
        for (Translation row : StatsSyncManager.getInstance(ctx).getTranslations(deck(number), false)) {
            if (row.getSpanish().equals(question)) return row.getAnswer();
        }
        throw new AssertionError("no card for " + question);
    }

    private void type(GameActivity activity, String letters) {
        EditText input = activity.findViewById(R.id.letter_input);
        // Each character is appended separately, so each is handled as its own guess. The looper
        // is idled once, after the last letter.
        for (char letter : letters.toCharArray()) input.append(String.valueOf(letter));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rightLettersSolveTheCardAndRaiseProgress() {
        GameActivity activity = start(2);
        String answer = answer(activity, 2);
        // Before any guess the answer field holds twice as many characters as the answer, for
        // example 10 for a five-letter answer.
        assertEquals(answer.length() * 2, text(activity, R.id.answer_text).length());

        type(activity, answer);

        assertEquals(answer, text(activity, R.id.answer_text));
        assertEquals(ctx.getString(R.string.lo_has_conseguido), text(activity, R.id.snackbar_text));
        // Solving one card leaves 2 of deck 2's 3 cards in the list fetched with true, and
        // progress equals exactly one unit.
        assertEquals(2, StatsSyncManager.getInstance(ctx).getTranslations(deck(2), true).size());
        assertEquals(deck(2).getProgressUnitGames(), deck(2).getProgressGames());
        assertTrue(deck(2).getProgressGames() > 0);

        // Two more rounds of skip and solve bring the count to three. The last skip then shows the
        // finished layout, with progress at three units.
        for (int solved = 1; solved < 3; solved++) {
            activity.findViewById(R.id.skip_button).performClick();
            type(activity, answer(activity, 2));
        }
        activity.findViewById(R.id.skip_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finished_layout).getVisibility());
        assertEquals(3 * deck(2).getProgressUnitGames(), deck(2).getProgressGames());
    }

    @Test
    public void fiveWrongLettersLoseTheCard() {
        GameActivity activity = start(2);
        String answer = answer(activity, 2);
        StringBuilder wrong = new StringBuilder();
        // Collects the first five letters from 'a' on that are absent from the answer. For "casa"
        // that gives b, d, e, f, g.
        for (char c = 'a'; wrong.length() < 5; c++) {
            if (answer.indexOf(c) < 0) wrong.append(c);
        }

        type(activity, wrong.toString());

        ImageView mistakes = activity.findViewById(R.id.mistakes_image);
        // After five misses the mistakes image shows the five_mistakes drawable.
        assertEquals(R.drawable.five_mistakes, shadowOf(mistakes.getDrawable()).getCreatedFromResId());
        assertEquals(ctx.getString(R.string.has_perdido), text(activity, R.id.snackbar_text));
        // Typing the right letters after a loss only shows inicia_otra_partida. The card is not
        // counted, so all 3 stay in the list.
        type(activity, answer);
        assertEquals(ctx.getString(R.string.inicia_otra_partida), text(activity, R.id.snackbar_text));
        assertEquals(3, StatsSyncManager.getInstance(ctx).getTranslations(deck(2), true).size());
    }

    @Test
    public void lowercaseGuessRevealsUppercaseAndPunctuationIsShown() {
        // Deck 36's answer has a space and ends with "?", and both already appear in the answer
        // field before any guess.
        GameActivity activity = start(36);
        String answer = answer(activity, 36);
        String blanks = text(activity, R.id.answer_text);
        assertTrue(blanks.endsWith("?"));
        assertTrue(blanks.contains(" "));

        // A lowercase guess of the first letter reveals that letter in the answer's own case.
        type(activity, answer.substring(0, 1).toLowerCase());

        assertTrue(text(activity, R.id.answer_text).startsWith(answer.substring(0, 1)));
    }

    @Test
    public void unlockStaysLockedWhenUnpaidAndOpensNextLessonWhenPaid() {
        GameActivity activity = start(2);
        // The unlock button opens the purchase dialog under the tag purchasePopUp. An unpaid
        // confirm keeps the dialog open with compra_no_pagada and starts nothing.
        activity.findViewById(R.id.unlock_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment purchase = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("purchasePopUp");
        AlertDialog dialog = (AlertDialog) purchase.getDialog();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(AnalyticsTracker.isFullVersion(ctx));
        assertTrue(dialog.isShowing());
        assertEquals(ctx.getString(R.string.compra_no_pagada),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once paid, the same button switches on the full version, closes the dialog and opens the
        // pager at deck 3, the next lesson after deck 2.
        StoreBillingService.setPaidForTest(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AnalyticsTracker.isFullVersion(ctx));
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonPagerActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read by its literal key, so this check fails if the key the intent is built
        // with changes.
        assertEquals(deck(3).getDeckId(), next.getSerializableExtra("es.elvelio.itcards.deck.LessonPagerActivity.deck_id"));
    }
}
