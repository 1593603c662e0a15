/*
 * Tests the lesson pager under Robolectric. setUp seeds the decks and stores a glossary progress
 * of 5000 on the first deck. Each test then opens the pager, directly or from a tap in the deck
 * list, and works on the data binding of a page fragment. Stored progress is always read back
 * through DeckManager, so the checks see what was saved and not the test's own Deck object. Some
 * checks first advance the main looper by one second, because the page updates only after posted
 * work has run.
 */
package es.elvelio.itcards.deck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.databinding.LessonBindingBase;
import app.deck.Deck;
import app.deck.DeckManager;
import app.ui.AnalyticsTracker;
import app.ui.BindingUtils;
import es.elvelio.itcards.R;
import es.elvelio.itcards.deck.glossary.GlossaryActivity;
import es.elvelio.itcards.decks.DecksActivity;
import es.elvelio.itcards.decks.DecksActivityTest;
import flashcards.storage.Flashcard;
import flashcards.storage.FlashcardRepository;
import testutil.Singletons;

@RunWith(RobolectricTestRunner.class)
public class LessonPagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Deck deck1;

    @Before
    public void setUp() throws Exception {
        // The reset comes before any getInstance call, so the manager this test gets is not one
        // left over from an earlier test.
        Singletons.reset();
        DeckManager manager = DeckManager.getInstance(context);
        manager.notifyNewDecks();
        deck1 = manager.getAllDecks().get(0);
        // 5000 is neither 0 nor 10000, so both the reset to 0 and the rise to 10000 in later tests
        // show up as changes. saveDeck stores the value so that storedGlossaryProgress can read it
        // back.
        deck1.setProgressGlossary(5000);
        manager.saveDeck(deck1);
    }

    /**
     * ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so page 0 is
     * "f0". Idling first lets the pager attach that fragment. If the page was never created,
     * findFragmentByTag gives null and requireView fails.
     */
    private static LessonBindingBase page(LessonPagerActivity pager, int position) {
        ShadowLooper.idleMainLooper();
        return DataBindingUtil.getBinding(pager.getSupportFragmentManager().findFragmentByTag("f" + position).requireView());
    }

    private LessonBindingBase openDeck1() {
        return page(Robolectric.buildActivity(LessonPagerActivity.class,
                LessonPagerActivity.createIntent(context, deck1.getDeckId())).setup().get(), 0);
    }

    /**
     * Looks the deck up again by id, so the result is the stored value rather than the deck1 field
     * changed in setUp.
     */
    private int storedGlossaryProgress() {
        return DeckManager.getInstance(context).getDeck(deck1.getDeckId()).getProgressGlossary();
    }

    @Test
    public void pagerOpensAtTappedDeck() {
        DecksActivity decks = Robolectric.buildActivity(DecksActivity.class).setup().get();
        // Row 1 is the second deck. Its tap is expected to start the pager, and the started intent
        // is reused to build it.
        DecksActivityTest.row(decks, 1).itemView.performClick();
        Intent intent = shadowOf(decks).getNextStartedActivity();
        LessonPagerActivity pager = Robolectric.buildActivity(LessonPagerActivity.class, intent).setup().get();

        ViewPager2 viewPager = (ViewPager2) pager.findViewById(R.id.pager);
        // The pager opens on the tapped deck's page, index 1 of its two pages, and that page names
        // the second lesson.
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals(2, viewPager.getAdapter().getItemCount());
        assertEquals("Lección 2", page(pager, 1).lessonNameText.getText().toString());
    }

    @Test
    public void resetAsksFirstThenResetsOnConfirm() {
        LessonBindingBase page = openDeck1();
        assertEquals(5000, page.glossaryProgress.getProgress());

        // The first tap only asks for confirmation. The text changes and the delete icon appears,
        // while the stored value stays 5000 until the icon is tapped.
        page.resetProgressText.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.estas_seguro), page.resetProgressText.getText().toString());
        assertEquals(View.VISIBLE, page.deleteIcon.getVisibility());
        assertEquals(5000, storedGlossaryProgress());

        page.deleteIcon.performClick();
        // Advances the looper by one second, so delayed work after the confirmation has run before
        // storage and views are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, storedGlossaryProgress());
        assertEquals(0, page.glossaryProgress.getProgress());
        assertEquals(View.GONE, page.deleteIcon.getVisibility());
    }

    @Test
    public void cancelKeepsProgress() {
        LessonBindingBase page = openDeck1();
        page.resetProgressText.performClick();
        ShadowLooper.idleMainLooper();
        page.cancelIcon.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(5000, storedGlossaryProgress());
        assertEquals(5000, page.glossaryProgress.getProgress());
        assertEquals(View.GONE, page.deleteIcon.getVisibility());
        // After cancelling, the text returns to borrar_progreso formatted with "1", rendered from
        // HTML and compared as plain text.
        assertEquals(Html.fromHtml(context.getString(R.string.borrar_progreso, "1"), 0).toString(),
                page.resetProgressText.getText().toString());
    }

    @Test
    public void glossaryListsDeckWordsAndCountsAsRead() {
        ActivityController<LessonPagerActivity> pager = Robolectric.buildActivity(LessonPagerActivity.class,
                LessonPagerActivity.createIntent(context, deck1.getDeckId())).setup();
        LessonBindingBase page = page(pager.get(), 0);
        page.glossaryButton.performClick();
        // The pager is paused while the glossary is open and resumed afterwards, so the page's
        // refresh on resume is what the last check tests.
        pager.pause();
        // The glossary intent is taken from the application's shadow, not the pager activity's.
        Intent intent = shadowOf((android.app.Application) context).getNextStartedActivity();
        String texts = texts(Robolectric.buildActivity(GlossaryActivity.class, intent).setup().get().getWindow().getDecorView());

        Flashcard card = FlashcardRepository.getInstance(context).getCardsByDeck(deck1).get(0);
        // The collected screen text is passed as the failure message, so a failed check shows
        // everything that was on screen.
        assertTrue(texts, texts.contains(card.getItalian()) && texts.contains(card.getSpanish()));
        assertTrue(texts.contains(context.getString(R.string.today)));
        // Opening the glossary alone raised the stored progress from 5000 to the full 10000.
        assertEquals(10000, storedGlossaryProgress());

        pager.resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The page shows 10000 only after the resume plus a second of looper time, not when the
        // value is stored.
        assertEquals(10000, page.glossaryProgress.getProgress());
    }

    @Test
    public void translationFollowsStoredLanguage() {
        openDeck1();
        Flashcard card = FlashcardRepository.getInstance(context).getCardsByDeck(deck1).get(0);
        // selectTranslation reads the stored language on each call, so switching from ru to en
        // changes its result without reopening anything.
        AnalyticsTracker.setLanguage(context, "ru");
        assertEquals(card.getRussian(), BindingUtils.selectTranslation(context, card));
        AnalyticsTracker.setLanguage(context, "en");
        assertEquals(card.getEnglish(), BindingUtils.selectTranslation(context, card));
    }

    /**
     * Collects TextView texts depth-first, one per line. Unlike StartApp's printer, it also
     * includes hidden views and empty texts.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
