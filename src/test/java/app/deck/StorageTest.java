/*
 * Tests the database and the managers built on it under Robolectric. It checks a fresh schema, an
 * upgrade from a version-one file, catalog seeding and re-merge, pending exercise and game lists
 * with reset, the daily reminder alarm and its notification text, and the new-decks notice. setUp
 * clears singletons first, so each test gets a fresh DeckManager and database.
 */
package app.deck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.notification.NotificationPhrase;
import app.notification.NotificationStore;
import app.ui.AnalyticsTracker;
import app.ui.BindingUtils;
import es.elvelio.itcards.databases.AppDatabase;
import es.elvelio.itcards.decks.DecksActivity;
import es.elvelio.itcards.notifications.NotificationsReceiver;
import flashcards.DeckSyncManager;
import flashcards.storage.Flashcard;
import flashcards.storage.FlashcardRepository;
import games.StatsSyncManager;
import games.Translation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DeckManager decks;

    @Before
    public void setUp() throws Exception {
        testutil.Singletons.reset();
        // Fetched after the reset so it is bound to this test's fresh state.
        decks = DeckManager.getInstance(context);
    }

    @Test
    public void newDatabaseHasSixValidTables() {
        AppDatabase db = AppDatabase.getInstance(context);
        assertEquals(0, db.getDeckDao().getAll().size());
        assertEquals(0, db.getFlashcardDao().findByDeckNumber(1).size());
        assertEquals(0, db.getExerciseDao().findByDeck(1).size());
        assertEquals(0, db.getGameDao().findByDeck(1).size());
        // Long.MAX_VALUE makes every stored phrase due, so this counts all of them.
        assertEquals(0, db.getNotificationDao().findDue(Long.MAX_VALUE).size());
        // The IN comparison is case-sensitive, so 6 means each table exists under exactly this
        // lower-case name.
        assertEquals(6, db.query("SELECT name FROM sqlite_master WHERE name IN ('deck', 'app', 'flashcard', 'exercise', 'game', 'notificaciones')", null).getCount());
    }

    @Test
    public void upgradesVersionOneFileKeepingRows() {
        // Written where AppDatabase is expected to open its file, so the next manager call opens
        // and upgrades it.
        File file = context.getDatabasePath("flashcards");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Shorthand for the non-null integer column suffix.
        String n = " INTEGER NOT NULL";
        // Version-one layout: capitalized table names and older column names that the upgrade must
        // carry over.
        old.execSQL("CREATE TABLE App (id TEXT NOT NULL PRIMARY KEY, app_icon TEXT, app_url TEXT)");
        old.execSQL("CREATE TABLE exercise (id TEXT NOT NULL PRIMARY KEY, exerciseDone" + n + ", deck_theme" + n + ")");
        old.execSQL("CREATE TABLE Game (id TEXT NOT NULL PRIMARY KEY, lives" + n + ", game_done" + n + ", deck_theme_game" + n + ", game_picture TEXT)");
        old.execSQL("CREATE TABLE notificaciones (mId TEXT NOT NULL PRIMARY KEY, time_stamp" + n + ")");
        old.execSQL("CREATE TABLE Deck (mId TEXT NOT NULL PRIMARY KEY, deck_number" + n + ", progress_unit_glossary" + n
                + ", progress_unit_flashcards" + n + ", progress_unit_exercises" + n + ", deck_size" + n + ", vocabulary_size" + n
                + ", exercises_size" + n + ", generated_flashcards" + n + ", progress_glossary" + n + ", progress_flashcards" + n
                + ", progress_unit_games" + n + ", progress_exercises" + n + ", exercises_words" + n + ", progress_games" + n + ", deck_done" + n + ")");
        old.execSQL("CREATE TABLE Flashcard (id TEXT NOT NULL PRIMARY KEY, deck_number" + n + ", picture TEXT, word_i_learn TEXT, timeStamp" + n + ", timeStamp_longer" + n + ")");
        // Positional values: deck_number 1, progress_flashcards (11th) 6666, progress_games (15th)
        // 3333. These are the two numbers asserted after the upgrade.
        old.execSQL("INSERT INTO Deck VALUES ('d1', 1, 0, 3333, 3333, 3, 3, 0, 0, 0, 6666, 3333, 3333, 0, 3333, 0)");
        old.execSQL("INSERT INTO Flashcard VALUES ('f1', 1, 'no_picture', 'ciao', 5, 1)");
        // exerciseDone 1 for deck 1, which must surface as a completed exercise row after the
        // upgrade.
        old.execSQL("INSERT INTO exercise VALUES ('1_ciao', 1, 1)");
        // Marks the file as version one, so opening it runs the upgrade from 1.
        old.setVersion(1);
        old.close();

        // The first access opens and upgrades the old file.
        Deck deck = decks.getDeck("d1");
        assertEquals(6666, deck.getProgressFlashcards());
        assertEquals(3333, deck.getProgressGames());
        assertEquals("ciao", FlashcardRepository.getInstance(context).getCardsByDeck(deck).get(0).getItalian());
        assertTrue(DeckSyncManager.getInstance(context).getFlashcards(deck, false).get(0).isCompleted());
    }

    @Test
    public void seedsCardsFromCatalogAndMergesOnVersionChange() {
        // Loads the catalog decks; syncDeck then seeds one card per deck entry.
        decks.notifyNewDecks();
        Deck deck = decks.getAllDecks().get(0);
        FlashcardRepository repository = FlashcardRepository.getInstance(context);
        repository.syncDeck(deck);
        List<Flashcard> cards = repository.getCardsByDeck(deck);
        assertEquals(deck.getDeckSize(), cards.size());

        // A card renamed in an older catalog, and one whose translation was lost.
        Flashcard ciao = cards.get(0), buongiorno = cards.get(1);
        ciao.setItalian("vecchio");
        repository.insert(ciao);
        buongiorno.setSpanish(null);
        repository.insert(buongiorno);
        // Setting the stored catalog version to 0 makes the next syncDeck merge the catalog again
        // over existing rows.
        AnalyticsTracker.putInt(context, "FLASHCARD_1_VERSION", 0);
        repository.syncDeck(deck);

        // After the merge the renamed card has its catalog name back, the lost Spanish is
        // restored, and no duplicates appear.
        TreeSet<String> italian = new TreeSet<>();
        for (Flashcard card : repository.getCardsByDeck(deck)) {
            italian.add(card.getItalian());
            if (card.getId().equals(buongiorno.getId())) assertEquals("buenos días", card.getSpanish());
        }
        assertEquals("[arrivederci, buongiorno, ciao]", italian.toString());
        // The merge adds no exercise rows either.
        assertEquals(3, DeckSyncManager.getInstance(context).getFlashcards(deck, false).size());
    }

    @Test
    public void listsPendingAndAllExerciseAndGameRows() {
        decks.notifyNewDecks();
        Deck deck = decks.getAllDecks().get(0);
        FlashcardRepository.getInstance(context).syncDeck(deck);

        DeckSyncManager exercises = DeckSyncManager.getInstance(context);
        // Reading the pending list also stores 3333 as the deck's exercise unit, checked on a
        // fresh read of the deck.
        List<flashcards.Flashcard> rows = exercises.getFlashcards(deck, true);
        assertEquals(3, rows.size());
        assertEquals(3333, decks.getDeck(deck.getDeckId()).getProgressUnitExercises());
        // Completing one row removes it from the pending list (3 to 2) but not from the full list.
        rows.get(0).setCompleted(true);
        exercises.updateFlashcard(rows.get(0));
        assertEquals(2, exercises.getFlashcards(deck, true).size());
        assertEquals(3, exercises.getFlashcards(deck, false).size());

        StatsSyncManager games = StatsSyncManager.getInstance(context);
        List<Translation> pending = games.getTranslations(deck, true);
        pending.get(0).setSolved(true);
        games.insert(pending.get(0));
        // One solved card of three gives game progress 3333. It is checked on the same deck
        // object, so updateDeckStats writes into it.
        games.updateDeckStats(deck);
        assertEquals(3333, deck.getProgressGames());
        assertEquals(2, games.getTranslations(deck, true).size());
        assertEquals(3, games.getTranslations(deck, false).size());

        // Reset clears completion and solved flags, so both pending lists are full again.
        decks.resetDeck(deck);
        assertEquals(3, exercises.getFlashcards(deck, true).size());
        assertEquals(3, games.getTranslations(deck, true).size());
    }

    @Test
    public void firstStartSetsTheDailyReminderThatPostsTheRightText() {
        // First start: exactly one repeating alarm, one day apart, aimed at NotificationsReceiver,
        // with reminder state 2 stored.
        DecksActivity launcher = Robolectric.buildActivity(DecksActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf(launcher.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(TimeUnit.DAYS.toMillis(1), alarm.interval);
        assertEquals(NotificationsReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(2, AnalyticsTracker.getInt(context, "REMINDER_STATE"));

        // Firing the alarm and idling the main looper lets the receiver post. With no phrases
        // stored, it uses the generic text and opens DecksActivity on tap.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = lastNotification(1);
        assertEquals(context.getString(es.elvelio.itcards.R.string.repasar_push), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(DecksActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A stored phrase with English text replaces the generic text once the language is
        // English. Afterwards the store reports no pending phrases. Only one notification exists
        // throughout, so each post replaces the last.
        NotificationPhrase phrase = new NotificationPhrase();
        phrase.setSpanish("¡Vamos!");
        phrase.setEnglish("Come on!");
        phrase.setRussian("Вперёд!");
        NotificationStore.getInstance(context).save(phrase);
        AnalyticsTracker.setLanguage(context, "en");
        new NotificationsReceiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        assertEquals("Come on!", lastNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(NotificationStore.getInstance(context).getPhrases().isEmpty());
        // A phrase with no English text leaves the generic text and adds no phrase.
        phrase = new NotificationPhrase();
        phrase.setSpanish("¡Ánimo!");
        NotificationStore.getInstance(context).save(phrase);
        new NotificationsReceiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        assertEquals(context.getString(es.elvelio.itcards.R.string.repasar_push), lastNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The table still holds both phrases even though the store reports none pending.
        assertEquals(2, AppDatabase.getInstance(context).getNotificationDao().findDue(Long.MAX_VALUE).size());

        // Turning the reminder off cancels the alarm and stores state 1.
        BindingUtils.scheduleDailyReminder(launcher, false);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(1, AnalyticsTracker.getInt(context, "REMINDER_STATE"));
        // A later start keeps the stored state and sets no alarm.
        launcher = Robolectric.buildActivity(DecksActivity.class).setup().get();
        assertTrue(shadowOf(launcher.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void outdatedInstallWithMoreDecksPostsTheNotice() {
        // Thirty decks with a marker of 5000 game progress on deck 5. Version 1 marks the install
        // as outdated.
        for (int i = 1; i <= 30; i++) {
            Deck deck = new Deck();
            deck.setDeckNumber(i);
            deck.setDeckSize(3);
            deck.setProgressGames(i == 5 ? 5000 : 0);
            decks.saveDeck(deck);
        }
        AnalyticsTracker.setVersion(context, 1);
        decks.notifyNewDecks();
        // The catalog adds decks up to 39 while keeping deck 5's progress at index 4.
        assertEquals(39, decks.getAllDecks().size());
        assertEquals(5000, decks.getAllDecks().get(4).getProgressGames());
        Notification notice = lastNotification(1);
        assertEquals("es.elvelio.itcards.databases.newdecks", notice.getChannelId());
        assertEquals(context.getString(es.elvelio.itcards.R.string.mazo_nuevo_notification),
                notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        context.getSystemService(NotificationManager.class).cancelAll();
        // A second run with nothing new posts no notice.
        decks.notifyNewDecks();
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
    }

    /**
     * Asserts the exact number posted before returning the last one.
     */
    private Notification lastNotification(int count) {
        List<Notification> all = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(count, all.size());
        return all.get(count - 1);
    }
}
