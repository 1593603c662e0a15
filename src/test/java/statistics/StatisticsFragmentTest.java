/*
 * Robolectric tests of the statistics screen opened from DecksActivity. setUp clears cached
 * singletons, starts the activity, stores fixed counters through AnalyticsTracker, adds flashcard
 * progress to the first deck, then opens the statistics with a click on item_stats. The tests read
 * the figures back by view id and check the reset and dark-mode controls. The reset must come
 * before the activity is built, or figures stored by an earlier test would show. After every click
 * the main looper is drained, because the screen's updates are posted to it.
 */
package statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.deck.Deck;
import app.deck.DeckManager;
import app.ui.AnalyticsTracker;
import es.elvelio.itcards.R;
import es.elvelio.itcards.decks.DecksActivity;
import testutil.Singletons;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    private ActivityController<DecksActivity> controller;
    private DecksActivity activity;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        // setup() takes the activity through create, start and resume, so its views can be found
        // by id.
        controller = Robolectric.buildActivity(DecksActivity.class).setup();
        activity = controller.get();
        // These counters set the expected figures: 5 wrong of 20 gives 75%, 3 won of 8 gives 37%,
        // and 7384 gives 2 h 3 min.
        AnalyticsTracker.trackSolvedExercises(activity, 20);
        for (int i = 0; i < 5; i++) AnalyticsTracker.trackWrongAnswer(activity);
        for (int i = 0; i < 8; i++) AnalyticsTracker.logCardShown(activity);
        for (int i = 0; i < 3; i++) AnalyticsTracker.logGameWon(activity);
        AnalyticsTracker.addPlayTime(activity, 7384);
        DeckManager decks = DeckManager.getInstance(activity);
        Deck first = decks.getAllDecks().get(0);
        decks.addFlashcardProgress(first);
        decks.saveDeck(first);
        // The click only posts the screen change; idling the looper runs it before any test reads
        // a view.
        activity.findViewById(R.id.item_stats).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the learned words, which are counted off the main thread. */
    private String learnedWords() throws InterruptedException {
        // Polls for about two seconds (200 rounds of 10 ms), idling the looper each round so a
        // result posted from the worker thread is applied; on timeout it still returns the current
        // text, and the caller's assertion fails.
        for (int i = 0; i < 200 && activity.findViewById(R.id.learned_words_count).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return text(R.id.learned_words_count);
    }

    /**
     * Depth-first search of the view tree for any TextView whose text is exactly the wanted
     * string, used for messages that have no known id.
     */
    private static boolean shows(View view, String wanted) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(wanted)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), wanted)) return true;
            }
        }
        return false;
    }

    @Test
    public void figuresReflectStoredCounters() throws Exception {
        assertEquals("0 de 32 lecciones", text(R.id.lessons_count));
        String shown = learnedWords();
        int total = AnalyticsTracker.getInt(activity, "TOTAL_CARDS_EN_RU");
        int learned = DeckManager.getInstance(activity).countLearnedCards();
        assertEquals(activity.getString(R.string.palabras_aprendidas_number, learned, total), shown);
        assertEquals("20", text(R.id.exercises_amount));
        assertEquals("errores", text(R.id.mistakes_label));
        // (20 − 5) / 20 = 75%.
        assertEquals("75%", text(R.id.exercises_percent));
        assertEquals("8", text(R.id.games_amount));
        assertEquals("ganadas", text(R.id.won_label));
        // 3 / 8 is 37.5, and "37%" is expected, so the fraction is cut, not rounded.
        assertEquals("37%", text(R.id.won_percent));
        // Read as seconds, 7384 is 2 h (7200), and the 184 s left give 3 min, with the last 4 s
        // dropped.
        assertEquals("2 h", text(R.id.hours_text));
        assertEquals("3 min", text(R.id.minutes_text));
    }

    @Test
    public void resetClearsOnConfirmOnly() throws Exception {
        activity.findViewById(R.id.reset_text).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.estas_seguro), text(R.id.reset_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reset_accept_icon).getVisibility());
        // reset_confirm_icon backs out: the label and all counters must stay as they were.
        activity.findViewById(R.id.reset_confirm_icon).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.borrar_progreso_total), text(R.id.reset_text));
        assertEquals(20, AnalyticsTracker.getExercises(activity));
        assertEquals("20", text(R.id.exercises_amount));

        activity.findViewById(R.id.reset_text).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.reset_accept_icon).performClick();
        // After the reset the learned words are counted again off the main thread, so the test
        // waits for them before checking the other figures.
        learnedWords();
        ShadowLooper.idleMainLooper();
        assertEquals("0", text(R.id.exercises_amount));
        // With no exercises or games left, the percentages have nothing to divide by and show "?".
        assertEquals("?", text(R.id.exercises_percent));
        assertEquals("0", text(R.id.games_amount));
        assertEquals("?", text(R.id.won_percent));
        assertEquals("0 h", text(R.id.hours_text));
        assertEquals(0, AnalyticsTracker.getGamesWon(activity));
        assertEquals(0, DeckManager.getInstance(activity).getAllDecks().get(0).getProgressFlashcards());
        assertEquals(true, shows(activity.getWindow().getDecorView(), activity.getString(R.string.progreso_reiniciado)));
    }

    private static boolean inNightMode(DecksActivity activity) {
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Test
    public void darkModeSwitchTurnsNightOnAndLastsToTheNextStart() {
        assertFalse(inNightMode(activity));
        activity.findViewById(R.id.dark_mode_switch).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AnalyticsTracker.getThemeMode(activity));
        assertTrue(inNightMode(controller.get()));

        // A new process knows no mode until the launcher applies the stored one.
        controller.pause().stop().destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // This second activity can start in night mode only by applying the mode stored through
        // AnalyticsTracker.
        ActivityController<DecksActivity> next = Robolectric.buildActivity(DecksActivity.class).setup();
        assertTrue(inNightMode(next.get()));
        TypedValue background = new TypedValue();
        next.get().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // Checks that the resolved theme really is dark, not just the configuration flag, by
        // requiring a background luminance below 0.2.
        assertTrue(Color.luminance(background.data) < 0.2f);

        next.get().findViewById(R.id.item_stats).performClick();
        ShadowLooper.idleMainLooper();
        SwitchMaterial darkMode = next.get().findViewById(R.id.dark_mode_switch);
        assertTrue(darkMode.isChecked());
        darkMode.performClick();
        ShadowLooper.idleMainLooper();
        // The stored mode is read through the first activity's context after the second activity
        // switched it off.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AnalyticsTracker.getThemeMode(activity));
        assertFalse(inNightMode(next.get()));
    }
}
