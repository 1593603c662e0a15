/*
 * Declares the app's Room database: one lazily created instance exposes a DAO getter per table,
 * and a 1→2 migration rebuilds every table with per-language text columns. getInstance builds the
 * database on its first call, using the application context, the migration, a destructive fallback
 * and main-thread query access. clearInstance forgets the cached object, so the next getInstance
 * call builds a new one. AppDatabase_Impl supplies the concrete DAO getters and the schema checks
 * that the migrated tables must pass.
 */
package es.elvelio.itcards.databases;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import apps.AppDao;
import app.deck.DeckDao;
import exercises.ExerciseDao;
import flashcards.storage.FlashcardDao;
import games.GameDao;
import notifications.NotificationDao;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Shared by every caller of getInstance; it is null before the first call and again after
     * clearInstance.
     */
    private static AppDatabase instance;// To define it as a singleton

    /**
     * Get the Daos
     */
    public abstract FlashcardDao getFlashcardDao();

    public abstract DeckDao getDeckDao();

    public abstract AppDao getAppDao();

    public abstract ExerciseDao getExerciseDao();

    public abstract GameDao getGameDao();

    public abstract NotificationDao getNotificationDao();

    private static AppDatabase buildDatabase(final Context context) {


        // The application context keeps the cached instance from holding on to an activity. Room
        // applies MIGRATION_1_2 when it opens a version 1 file. For any other version change with
        // no migration, fallbackToDestructiveMigration drops and recreates the tables, so their
        // rows are lost. allowMainThreadQueries lets DAO calls run on the UI thread without Room's
        // main-thread check throwing.
        return Room.databaseBuilder(context.getApplicationContext(),
                AppDatabase.class, "flashcards").addMigrations(MIGRATION_1_2).fallbackToDestructiveMigration().allowMainThreadQueries()
                .build();
    }

    /**
     * To drop the cached instance, so the next call builds a new one
     */
    public static void clearInstance() {
        // Existing references keep the old object, which is not closed here; only later
        // getInstance calls see a newly built database.
        instance = null;
    }

    /**
     * To create a singleton
     *
     * @return the Instance
     */

    public static AppDatabase getInstance(Context context) {
        // Only the first call's context is used; later calls return the cached object and ignore
        // their argument.
        if (instance == null) {
            instance = buildDatabase(context);
        }
        return instance;
    }

    //region Migration
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Every table is rebuilt with the same four steps: create a _new table with the
            // version 2 columns, copy the kept columns across, drop the old table, and rename the
            // copy. The per-language text columns are left out of each SELECT, so migrated rows
            // start with them NULL. Types, NOT NULL flags and keys must match what
            // onValidateSchema in AppDatabase_Impl expects, or Room refuses to open the migrated
            // file.
            database.execSQL("CREATE TABLE 'App_new' ('id' TEXT  NOT NULL, 'app_icon' TEXT,'app_title_es' TEXT,'app_title_en' TEXT,'app_title_ru' TEXT,'app_url' TEXT, PRIMARY KEY('id'))");
            // Only id, app_icon and app_url carry over; the three app_title columns are NULL for
            // migrated rows.
            database.execSQL("INSERT INTO App_new (id, app_icon, app_url) SELECT id, app_icon, app_url FROM App");
            database.execSQL("DROP TABLE App");
            // SQLite matches table names without regard to case, so the renamed App is the same
            // table that createAllTables and onValidateSchema call app.
            database.execSQL("ALTER TABLE App_new RENAME TO App");

            database.execSQL("CREATE TABLE 'exercise_new' ('id' TEXT  NOT NULL, 'spanish' TEXT,'english' TEXT,'italian' TEXT,'russian' TEXT,'exerciseDone' INTEGER NOT NULL,'deck_theme' INTEGER NOT NULL, PRIMARY KEY('id'))");
            // Only id and the two NOT NULL integer columns are copied; spanish, english, italian
            // and russian start as NULL.
            database.execSQL("INSERT INTO exercise_new (id, exerciseDone, deck_theme) SELECT id, exerciseDone, deck_theme FROM exercise");
            database.execSQL("DROP TABLE exercise");
            database.execSQL("ALTER TABLE exercise_new RENAME TO exercise");

            database.execSQL("CREATE TABLE 'Game_new' ('id' TEXT  NOT NULL, 'spanish' TEXT,'english' TEXT,'russian' TEXT,'italian' TEXT,'lives' INTEGER NOT NULL,'game_done' INTEGER NOT NULL,'deck_theme_game' INTEGER NOT NULL,'game_picture' TEXT, PRIMARY KEY('id'))");
            // The integer columns and game_picture are kept; the four language columns start as
            // NULL.
            database.execSQL("INSERT INTO Game_new (id, lives, game_done, deck_theme_game, game_picture) SELECT id, lives, game_done, deck_theme_game, game_picture FROM Game");
            database.execSQL("DROP TABLE Game");
            database.execSQL("ALTER TABLE Game_new RENAME TO Game");

            database.execSQL("CREATE TABLE 'notificaciones_new' ('mId' TEXT  NOT NULL, 'texto_es' TEXT,'texto_ru' TEXT,'texto_en' TEXT,'time_stamp' INTEGER NOT NULL, PRIMARY KEY('mId'))");
            // Only mId and time_stamp survive; the three texto columns are NULL after migration.
            database.execSQL("INSERT INTO notificaciones_new (mId, time_stamp) SELECT mId, time_stamp FROM notificaciones");
            database.execSQL("DROP TABLE notificaciones");
            database.execSQL("ALTER TABLE notificaciones_new RENAME TO notificaciones");

            database.execSQL("CREATE TABLE 'Deck_new' ('mId' TEXT  NOT NULL, 'deck_theme_es' TEXT,'deck_theme_ru' TEXT,'deck_theme_en' TEXT,'deck_number' INTEGER NOT NULL,'progress_unit_glossary' INTEGER NOT NULL,'progress_unit_flashcards' INTEGER NOT NULL,'progress_unit_exercises' INTEGER NOT NULL,'deck_size' INTEGER NOT NULL,'vocabulary_size' INTEGER NOT NULL,'exercises_size' INTEGER NOT NULL,'generated_flashcards' INTEGER NOT NULL,'progress_glossary' INTEGER NOT NULL,'progress_flashcards' INTEGER NOT NULL,'progress_unit_games' INTEGER NOT NULL,'progress_exercises' INTEGER NOT NULL,'exercises_words' INTEGER NOT NULL,'progress_games' INTEGER NOT NULL,'deck_done' INTEGER NOT NULL, PRIMARY KEY('mId'))");
            // Every integer column is copied and the three deck_theme columns start as NULL.
            // Deck_new lists deck_theme_ru before deck_theme_en, unlike createAllTables, which
            // still passes validation because columns are compared by name, not position.
            database.execSQL("INSERT INTO Deck_new (mId, deck_number, progress_unit_glossary, progress_unit_flashcards, progress_unit_exercises, deck_size, vocabulary_size, exercises_size, generated_flashcards, progress_glossary, progress_flashcards, progress_unit_games, progress_exercises, exercises_words, progress_games, deck_done) SELECT mId, deck_number, progress_unit_glossary, progress_unit_flashcards, progress_unit_exercises, deck_size, vocabulary_size, exercises_size, generated_flashcards, progress_glossary, progress_flashcards, progress_unit_games, progress_exercises, exercises_words, progress_games, deck_done FROM Deck");
            database.execSQL("DROP TABLE Deck");
            database.execSQL("ALTER TABLE Deck_new RENAME TO Deck");

            database.execSQL("CREATE TABLE 'Flashcard_new' ('id' TEXT  NOT NULL, 'picture' TEXT,'english' TEXT,'italian' TEXT,'spanish' TEXT,'russian' TEXT,'transcription' TEXT,'deck_number' INTEGER NOT NULL,'timeStamp' INTEGER NOT NULL,'timeStamp_longer' INTEGER NOT NULL, PRIMARY KEY('id'))");
            // The old word_i_learn values move into italian, alongside picture and both
            // timestamps, while english, spanish, russian and transcription start as NULL. Because
            // the table is rebuilt rather than altered, word_i_learn no longer exists afterwards.
            database.execSQL("INSERT INTO Flashcard_new (id, deck_number, picture, italian, timeStamp, timeStamp_longer) SELECT id, deck_number, picture, word_i_learn, timeStamp, timeStamp_longer FROM Flashcard");
            database.execSQL("DROP TABLE Flashcard");
            database.execSQL("ALTER TABLE Flashcard_new RENAME TO Flashcard");
        }
    };
    //endregion

}
