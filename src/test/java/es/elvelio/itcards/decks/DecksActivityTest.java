/*
 * Tests the deck list. row() is public and static because LessonPagerTest also uses it to tap a
 * deck. The first test checks the seeding, the texts and icons of the first row, the lock on deck
 * 3, and that only the unlocked row starts the pager. The second checks that the number of rows
 * depends on the stored language.
 */
package es.elvelio.itcards.decks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.databinding.TimerBindingBase;
import app.deck.Deck;
import app.deck.DeckManager;
import app.lessons.LessonAdapter;
import app.ui.AnalyticsTracker;
import app.ui.BindingUtils;
import es.elvelio.itcards.R;
import es.elvelio.itcards.deck.LessonPagerActivity;
import testutil.Singletons;

@RunWith(RobolectricTestRunner.class)
public class DecksActivityTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    /** Starts the launcher and returns the row holder of the deck list at a position. */
    public static LessonAdapter.LessonHolder row(DecksActivity activity, int position) {
        ShadowLooper.idleMainLooper();
        // The list is taken to be the first child of contentFrame. Scrolling and then idling gets
        // the row bound, because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.contentFrame)).getChildAt(0);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return (LessonAdapter.LessonHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void launcherSeedsAndListsDecksWithDeck3Locked() {
        DecksActivity activity = Robolectric.buildActivity(DecksActivity.class).setup().get();
        List<Deck> decks = DeckManager.getInstance(activity).getAllDecks();
        // setUp does not seed the decks, so the 39 here come from launching the activity.
        assertEquals(39, decks.size());

        TimerBindingBase first = row(activity, 0).getBinding();
        assertEquals(Html.fromHtml(decks.get(0).getThemeEs(), 0).toString(), first.timerText.getText().toString());
        assertEquals("Lección 1", first.lessonName.getText().toString());
        assertTrue(first.subtitle.getText().toString().startsWith(String.valueOf(decks.get(0).getDeckSize())));
        // A Deck subclass with a size of 200 cards gives 150 minutes, shown as "2 horas y 30
        // minutos".
        BindingUtils.setLessonTime(first.title, new Deck() {
            @Override
            public int getDeckSize() {
                return 200;
            }
        });
        assertEquals("2 horas y 30 minutos", first.title.getText().toString());
        assertEquals(R.drawable.ic_icon_time_2, shadowOf(first.icon.getDrawable()).getCreatedFromResId());
        // The third row, deck 3, shows the lock icon, and tapping it starts nothing.
        assertEquals(R.drawable.ic_lock_lesson, shadowOf(row(activity, 2).getBinding().icon.getDrawable()).getCreatedFromResId());

        row(activity, 2).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(activity, 0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonPagerActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The list holds the decks the pager pages: 39 only when Spanish is the stored language. */
    @Test
    public void listHoldsPhraseDecksOnlyForSpanish() {
        DecksActivity activity = Robolectric.buildActivity(DecksActivity.class).setup().get();
        // Without a stored language the list has 32 rows. After "es" is stored, a newly built
        // activity has 39, because the language is read when the activity is built.
        assertEquals(32, row(activity, 0).getBindingAdapter().getItemCount());
        AnalyticsTracker.setLanguage(activity, "es");
        activity = Robolectric.buildActivity(DecksActivity.class).setup().get();
        assertEquals(39, row(activity, 0).getBindingAdapter().getItemCount());
    }
}
