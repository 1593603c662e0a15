/*
 * Drives the launcher's drawer and language dialog, the About page and play-time tracking under
 * Robolectric. Each test starts from cleared singletons and a DecksActivity that is created,
 * started and resumed. Helpers click a view, run pending main-looper work and return any started
 * intent. Language changes finish the activity, so the tests rebuild the launcher from the restart
 * intent.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import java.util.concurrent.TimeUnit;

import app.deck.DeckManager;
import app.lessons.LessonAdapter;
import es.elvelio.itcards.R;
import es.elvelio.itcards.about.AboutActivity;
import es.elvelio.itcards.deck.LessonPagerActivity;
import es.elvelio.itcards.decks.DecksActivity;
import es.elvelio.itcards.decks.DecksActivityTest;
import statistics.StatisticsFragment;
import testutil.Singletons;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    /**
     * Kept so a test can recreate the activity, as on a rotation.
     */
    private ActivityController<DecksActivity> controller;
    private DecksActivity activity;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        controller = Robolectric.buildActivity(DecksActivity.class).setup();
        activity = controller.get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private AlertDialog openLanguageDialog() {
        click(R.id.item_settings);
        return shownDialog();
    }

    private AlertDialog shownDialog() {
        // Relies on the language dialog being at index 1 of the manager's fragment list.
        LanguageDialogFragment dialog = (LanguageDialogFragment) activity.getSupportFragmentManager().getFragments().get(1);
        return (AlertDialog) dialog.getDialog();
    }

    /** Runs the drawer's slide, which Robolectric does not draw. */
    private static void settle(DrawerLayout drawer) {
        // One second of looper time lets the slide's timers fire; computeScroll applies the
        // settled position, and a final idle delivers the resulting callbacks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        click(R.id.menu_icon);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(R.id.close_button);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Home and decks both restart the launcher. Stats instead swaps the content frame in place
        // and starts nothing.
        assertEquals(DecksActivity.class.getName(), click(R.id.item_home).getComponent().getClassName());
        assertEquals(DecksActivity.class.getName(), click(R.id.item_decks).getComponent().getClassName());
        click(R.id.item_stats);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof StatisticsFragment);
        assertTrue(openLanguageDialog().isShowing());

        Intent about = click(R.id.footer_text);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The About content is the frame's first child; its first two text views hold the name and
        // version.
        ViewGroup content = (ViewGroup) ((ViewGroup) page.findViewById(R.id.contentFrame)).getChildAt(0);
        assertEquals("ITCards", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("1.0", ((TextView) content.getChildAt(1)).getText().toString());
    }

    /** Confirms the language dialog and follows the restart to the new launcher's first row. */
    private View confirm(AlertDialog dialog, String language) {
        // Confirming stores the language and finishes the activity, and the restart intent is what
        // the next launcher is built from.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(language, AnalyticsTracker.getLanguage(activity));
        assertTrue(activity.isFinishing());

        // Reassigns activity, so later helpers act on the restarted launcher.
        activity = Robolectric.buildActivity(DecksActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        LessonAdapter.LessonHolder first = DecksActivityTest.row(activity, 0);
        // Row 0's adapter is asserted to hold 32 items after the restart.
        assertEquals(32, first.getBindingAdapter().getItemCount());
        return first.itemView;
    }

    @Test
    public void choosingALanguageRestartsWithItsDeckNamesAndLabels() {
        openLanguageDialog();
        // The system rebuilds the open dialog with the activity, as on a rotation.
        activity = controller.recreate().get();
        AlertDialog dialog = shownDialog();
        // The picked flag loses its color filter while the others keep theirs, which is how the
        // choice is shown.
        dialog.findViewById(R.id.english_flag_view).performClick();
        assertNull(((ImageView) dialog.findViewById(R.id.english_flag_view)).getDrawable().getColorFilter());
        assertNotNull(((ImageView) dialog.findViewById(R.id.spanish_flag_view)).getDrawable().getColorFilter());

        View row = confirm(dialog, "en");
        // The row shows deck 0's English theme with its HTML markup stripped.
        String english = Html.fromHtml(DeckManager.getInstance(activity).getAllDecks().get(0).getThemeEn(), 0).toString();
        assertEquals(english, ((TextView) row.findViewById(R.id.timer_text)).getText().toString());
        assertEquals("Lesson 1", ((TextView) row.findViewById(R.id.lesson_name)).getText().toString());

        dialog = openLanguageDialog();
        dialog.findViewById(R.id.russian_flag_view).performClick();
        row = confirm(dialog, "ru");
        assertEquals("Урок 1", ((TextView) row.findViewById(R.id.lesson_name)).getText().toString());
        // Tapping the row opens the lesson pager, which shows the same Russian lesson label.
        row.performClick();
        LessonPagerActivity pager = Robolectric.buildActivity(LessonPagerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Урок 1", ((TextView) pager.findViewById(R.id.lesson_name_text)).getText().toString());
    }

    @Test
    public void okWithoutChoiceChangesNothing() {
        // With no flag picked, OK stores nothing, keeps the activity and starts nothing; the
        // language stays an empty string.
        openLanguageDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", AnalyticsTracker.getLanguage(activity));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenInFrontAddsPlayTime() {
        // AboutActivity stays in front for 95 seconds. Only its pause adds time, so the launcher,
        // still resumed from setUp, adds nothing yet. The launcher serves only as the context for
        // reading the total.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        ShadowLooper.idleMainLooper(95, TimeUnit.SECONDS);
        about.pause();
        assertEquals(95, AnalyticsTracker.getPlayTimeSeconds(activity));
    }
}
