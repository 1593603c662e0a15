/*
 * Implements the Room database for six tables. createOpenHelper wires in a RoomOpenHelper delegate
 * that creates, drops, opens and validates the tables at schema version 2, and each DAO getter
 * hands out one lazily built instance. When a file is opened, the helper creates all tables,
 * migrates them (bracketed by onPreMigrate and onPostMigrate) or validates what it finds, and then
 * onOpen records the database and starts the invalidation tracker. The table list is repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and these must stay in step.
 */
package es.elvelio.itcards.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import apps.AppDao;
import apps.AppDao_Impl;
import app.deck.DeckDao;
import app.deck.DeckDao_Impl;
import exercises.ExerciseDao;
import exercises.ExerciseDao_Impl;
import flashcards.storage.FlashcardDao;
import flashcards.storage.FlashcardDaoImpl;
import games.GameDao;
import games.GameDao_Impl;
import notifications.NotificationDao;
import notifications.NotificationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is filled once by its getter below. volatile lets the unlocked first check in a
  // getter see an instance that another thread has fully built.
  private volatile DeckDao _deckDao;

  private volatile AppDao _appDao;

  private volatile FlashcardDao _flashcardDao;

  private volatile ExerciseDao _exerciseDao;

  private volatile GameDao _gameDao;

  private volatile NotificationDao _notificationDao;

  // Room calls this while initialising the database; the returned helper opens the file and routes
  // create, upgrade and open events into the delegate defined here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the target of AppDatabase's MIGRATION_1_2. RoomOpenHelper compares the hash
    // stored in an opened file with the two strings passed after this delegate, to decide whether
    // the file matches this schema or must be validated.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs when the file has no tables yet, and again after dropAllTables during a destructive
        // migration; IF NOT EXISTS leaves any table that already exists untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deck` (`mId` TEXT NOT NULL, `deck_theme_es` TEXT, `deck_theme_en` TEXT, `deck_theme_ru` TEXT, `deck_number` INTEGER NOT NULL, `progress_unit_glossary` INTEGER NOT NULL, `progress_unit_flashcards` INTEGER NOT NULL, `progress_unit_exercises` INTEGER NOT NULL, `deck_size` INTEGER NOT NULL, `vocabulary_size` INTEGER NOT NULL, `exercises_size` INTEGER NOT NULL, `generated_flashcards` INTEGER NOT NULL, `progress_glossary` INTEGER NOT NULL, `progress_flashcards` INTEGER NOT NULL, `progress_unit_games` INTEGER NOT NULL, `progress_exercises` INTEGER NOT NULL, `exercises_words` INTEGER NOT NULL, `progress_games` INTEGER NOT NULL, `deck_done` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app` (`id` TEXT NOT NULL, `app_icon` TEXT, `app_title_es` TEXT, `app_title_en` TEXT, `app_title_ru` TEXT, `app_url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flashcard` (`id` TEXT NOT NULL, `deck_number` INTEGER NOT NULL, `picture` TEXT, `english` TEXT, `spanish` TEXT, `russian` TEXT, `italian` TEXT, `transcription` TEXT, `timeStamp` INTEGER NOT NULL, `timeStamp_longer` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise` (`id` TEXT NOT NULL, `spanish` TEXT, `english` TEXT, `russian` TEXT, `italian` TEXT, `exerciseDone` INTEGER NOT NULL, `deck_theme` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game` (`id` TEXT NOT NULL, `spanish` TEXT, `russian` TEXT, `italian` TEXT, `english` TEXT, `lives` INTEGER NOT NULL, `game_done` INTEGER NOT NULL, `deck_theme_game` INTEGER NOT NULL, `game_picture` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificaciones` (`mId` TEXT NOT NULL, `texto_es` TEXT, `texto_en` TEXT, `texto_ru` TEXT, `time_stamp` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        // room_master_table holds a single row whose identity_hash must equal the first hash
        // string given to RoomOpenHelper, so later opens recognise the schema; INSERT OR REPLACE
        // overwrites that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ccc5974dba4fd44c8df0b41b771f0c2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached through fallbackToDestructiveMigration when no migration covers a version
        // change. All six tables and their rows go, and createAllTables then rebuilds them empty.
        _db.execSQL("DROP TABLE IF EXISTS `deck`");
        _db.execSQL("DROP TABLE IF EXISTS `app`");
        _db.execSQL("DROP TABLE IF EXISTS `flashcard`");
        _db.execSQL("DROP TABLE IF EXISTS `exercise`");
        _db.execSQL("DROP TABLE IF EXISTS `game`");
        _db.execSQL("DROP TABLE IF EXISTS `notificaciones`");
        // mCallbacks is null when no callbacks were registered on the builder; otherwise each one
        // is told of the destructive migration after the drops.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so callbacks' onCreate already sees the
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before any callback runs, so a
        // callback that queries or observes tables finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before migration SQL runs, so they cannot fire
        // while tables are being rebuilt.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after creating or migrating a file. It builds the expected
        // shape of each table and compares it with TableInfo.read of the real file. The first
        // mismatch returns a failed result naming the entity class with the expected and found
        // descriptions, and later tables are not checked. The Column arguments are name, SQL type,
        // NOT NULL, primary-key position (1 for the first key column, 0 for none) and default
        // value. For example, mId is TEXT, NOT NULL and key column 1, matching PRIMARY KEY(`mId`).
        // Each map's capacity equals its column count, here 19.
        final HashMap<String, TableInfo.Column> _columnsDeck = new HashMap<String, TableInfo.Column>(19);
        _columnsDeck.put("mId", new TableInfo.Column("mId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("deck_theme_es", new TableInfo.Column("deck_theme_es", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("deck_theme_en", new TableInfo.Column("deck_theme_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("deck_theme_ru", new TableInfo.Column("deck_theme_ru", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("deck_number", new TableInfo.Column("deck_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("progress_unit_glossary", new TableInfo.Column("progress_unit_glossary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("progress_unit_flashcards", new TableInfo.Column("progress_unit_flashcards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("progress_unit_exercises", new TableInfo.Column("progress_unit_exercises", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("deck_size", new TableInfo.Column("deck_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("vocabulary_size", new TableInfo.Column("vocabulary_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("exercises_size", new TableInfo.Column("exercises_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("generated_flashcards", new TableInfo.Column("generated_flashcards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("progress_glossary", new TableInfo.Column("progress_glossary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("progress_flashcards", new TableInfo.Column("progress_flashcards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("progress_unit_games", new TableInfo.Column("progress_unit_games", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("progress_exercises", new TableInfo.Column("progress_exercises", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("exercises_words", new TableInfo.Column("exercises_words", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("progress_games", new TableInfo.Column("progress_games", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeck.put("deck_done", new TableInfo.Column("deck_done", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for deck, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeck = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeck = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeck = new TableInfo("deck", _columnsDeck, _foreignKeysDeck, _indicesDeck);
        final TableInfo _existingDeck = TableInfo.read(_db, "deck");
        // If a migrated Deck table had, for instance, deck_size without NOT NULL, this comparison
        // fails and the open is rejected with both table descriptions in the message.
        if (! _infoDeck.equals(_existingDeck)) {
          return new RoomOpenHelper.ValidationResult(false, "deck(es.elvelio.itcards.databases.decks.Deck).\n"
                  + " Expected:\n" + _infoDeck + "\n"
                  + " Found:\n" + _existingDeck);
        }
        // The app table expects six columns, with id as the only key and every other column
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(6);
        _columnsApp.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("app_icon", new TableInfo.Column("app_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("app_title_es", new TableInfo.Column("app_title_es", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("app_title_en", new TableInfo.Column("app_title_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("app_title_ru", new TableInfo.Column("app_title_ru", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("app_url", new TableInfo.Column("app_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApp = new TableInfo("app", _columnsApp, _foreignKeysApp, _indicesApp);
        final TableInfo _existingApp = TableInfo.read(_db, "app");
        if (! _infoApp.equals(_existingApp)) {
          return new RoomOpenHelper.ValidationResult(false, "app(es.elvelio.itcards.databases.ourApps.App).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp);
        }
        // The flashcard check expects italian as nullable TEXT; this is the column the migration
        // fills from word_i_learn, so both definitions must agree.
        final HashMap<String, TableInfo.Column> _columnsFlashcard = new HashMap<String, TableInfo.Column>(10);
        _columnsFlashcard.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashcard.put("deck_number", new TableInfo.Column("deck_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashcard.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashcard.put("english", new TableInfo.Column("english", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashcard.put("spanish", new TableInfo.Column("spanish", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashcard.put("russian", new TableInfo.Column("russian", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashcard.put("italian", new TableInfo.Column("italian", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashcard.put("transcription", new TableInfo.Column("transcription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashcard.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashcard.put("timeStamp_longer", new TableInfo.Column("timeStamp_longer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashcard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashcard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashcard = new TableInfo("flashcard", _columnsFlashcard, _foreignKeysFlashcard, _indicesFlashcard);
        final TableInfo _existingFlashcard = TableInfo.read(_db, "flashcard");
        if (! _infoFlashcard.equals(_existingFlashcard)) {
          return new RoomOpenHelper.ValidationResult(false, "flashcard(es.elvelio.itcards.databases.flashcards.Flashcard).\n"
                  + " Expected:\n" + _infoFlashcard + "\n"
                  + " Found:\n" + _existingFlashcard);
        }
        // exerciseDone and deck_theme must be NOT NULL INTEGER, matching the exercise_new table
        // the migration creates.
        final HashMap<String, TableInfo.Column> _columnsExercise = new HashMap<String, TableInfo.Column>(7);
        _columnsExercise.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("spanish", new TableInfo.Column("spanish", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("english", new TableInfo.Column("english", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("russian", new TableInfo.Column("russian", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("italian", new TableInfo.Column("italian", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("exerciseDone", new TableInfo.Column("exerciseDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("deck_theme", new TableInfo.Column("deck_theme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercise = new TableInfo("exercise", _columnsExercise, _foreignKeysExercise, _indicesExercise);
        final TableInfo _existingExercise = TableInfo.read(_db, "exercise");
        if (! _infoExercise.equals(_existingExercise)) {
          return new RoomOpenHelper.ValidationResult(false, "exercise(es.elvelio.itcards.databases.exercises.Exercise).\n"
                  + " Expected:\n" + _infoExercise + "\n"
                  + " Found:\n" + _existingExercise);
        }
        // The game table keeps game_picture nullable, while lives, game_done and deck_theme_game
        // must be NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsGame = new HashMap<String, TableInfo.Column>(9);
        _columnsGame.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("spanish", new TableInfo.Column("spanish", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("russian", new TableInfo.Column("russian", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("italian", new TableInfo.Column("italian", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("english", new TableInfo.Column("english", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("lives", new TableInfo.Column("lives", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("game_done", new TableInfo.Column("game_done", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("deck_theme_game", new TableInfo.Column("deck_theme_game", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("game_picture", new TableInfo.Column("game_picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGame = new TableInfo("game", _columnsGame, _foreignKeysGame, _indicesGame);
        final TableInfo _existingGame = TableInfo.read(_db, "game");
        if (! _infoGame.equals(_existingGame)) {
          return new RoomOpenHelper.ValidationResult(false, "game(es.elvelio.itcards.databases.games.Game).\n"
                  + " Expected:\n" + _infoGame + "\n"
                  + " Found:\n" + _existingGame);
        }
        // notificaciones is keyed by mId like deck; time_stamp is its only NOT NULL non-key
        // column.
        final HashMap<String, TableInfo.Column> _columnsNotificaciones = new HashMap<String, TableInfo.Column>(5);
        _columnsNotificaciones.put("mId", new TableInfo.Column("mId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("texto_es", new TableInfo.Column("texto_es", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("texto_en", new TableInfo.Column("texto_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("texto_ru", new TableInfo.Column("texto_ru", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificaciones = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificaciones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificaciones = new TableInfo("notificaciones", _columnsNotificaciones, _foreignKeysNotificaciones, _indicesNotificaciones);
        final TableInfo _existingNotificaciones = TableInfo.read(_db, "notificaciones");
        if (! _infoNotificaciones.equals(_existingNotificaciones)) {
          return new RoomOpenHelper.ValidationResult(false, "notificaciones(es.elvelio.itcards.databases.pushNotifications.Notification).\n"
                  + " Expected:\n" + _infoNotificaciones + "\n"
                  + " Found:\n" + _existingNotificaciones);
        }
        // Reached only when all six tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migration; validation of the migrated tables still happens through
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3ccc5974dba4fd44c8df0b41b771f0c2", "90be86323e5ad09474ca27725eae5871");
    // The configuration carries the database name and the callback built above;
    // configuration.sqliteOpenHelperFactory picks the concrete SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The six names are the
    // tables whose changes the tracker reports to observers, and a new table must be added here to
    // be observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "deck","app","flashcard","exercise","game","notificaciones");
  }

  @Override
  public void clearAllTables() {
    // Empties every table but keeps the tables themselves. The DELETEs share one transaction, so
    // either all six tables are emptied or, if one fails, none are.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `deck`");
      _db.execSQL("DELETE FROM `app`");
      _db.execSQL("DELETE FROM `flashcard`");
      _db.execSQL("DELETE FROM `exercise`");
      _db.execSQL("DELETE FROM `game`");
      _db.execSQL("DELETE FROM `notificaciones`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a DELETE throws. The transaction ends (rolled back if
      // setTransactionSuccessful was not reached), and then a full WAL checkpoint writes the log
      // back into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when this is called within an outer
      // transaction the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs, so Room can check
    // they were supplied; all six DAOs are listed.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FlashcardDao.class, FlashcardDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeckDao.class, DeckDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExerciseDao.class, ExerciseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GameDao.class, GameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DeckDao getDeckDao() {
    // The first check skips locking once the DAO exists. The second check inside
    // synchronized(this) stops two threads that both saw null from building two instances.
    if (_deckDao != null) {
      return _deckDao;
    } else {
      synchronized(this) {
        if(_deckDao == null) {
          _deckDao = new DeckDao_Impl(this);
        }
        return _deckDao;
      }
    }
  }

  @Override
  public AppDao getAppDao() {
    // Same locked lazy creation as getDeckDao; the AppDao_Impl is built around this database
    // object.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public FlashcardDao getFlashcardDao() {
    // Same pattern; the flashcard DAO implementation class is named FlashcardDaoImpl, without the
    // underscore the other implementations use.
    if (_flashcardDao != null) {
      return _flashcardDao;
    } else {
      synchronized(this) {
        if(_flashcardDao == null) {
          _flashcardDao = new FlashcardDaoImpl(this);
        }
        return _flashcardDao;
      }
    }
  }

  @Override
  public ExerciseDao getExerciseDao() {
    // Same locked lazy creation; later calls return the cached ExerciseDao without taking the
    // lock.
    if (_exerciseDao != null) {
      return _exerciseDao;
    } else {
      synchronized(this) {
        if(_exerciseDao == null) {
          _exerciseDao = new ExerciseDao_Impl(this);
        }
        return _exerciseDao;
      }
    }
  }

  @Override
  public GameDao getGameDao() {
    // Same locked lazy creation for the game DAO, with one instance per database object.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDao_Impl(this);
        }
        return _gameDao;
      }
    }
  }

  @Override
  public NotificationDao getNotificationDao() {
    // Same locked lazy creation; the notification DAO serves the notificaciones table checked
    // above.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
