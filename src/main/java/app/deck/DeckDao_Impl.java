/*
 * Implements DeckDao on a RoomDatabase using SQL against table deck. Writes go through a reusable
 * insert adapter or a shared delete statement, each inside a transaction that commits only if the
 * statement completes. Reads bind a pooled query and resolve column indexes by name. They copy
 * each row into a new Deck through its setters, and in a finally block they close the cursor and
 * release the query. The column order in the insert SQL, the bind positions and the Deck field set
 * must stay in step; deckId maps to column mId.
 */
package app.deck;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeckDao_Impl implements DeckDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT SQL and the per-Deck binding; insert reuses it on each call.
   */
  private final EntityInsertionAdapter<Deck> __insertionAdapterOfDeck;

  /**
   * Shared statement for deleteAll; it must be acquired before use and released afterwards so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the insert adapter and the delete statement against the given database; no SQL is
   * executed here.
   */
  public DeckDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeck = new EntityInsertionAdapter<Deck>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes insert an upsert: a row that violates a uniqueness or
        // primary-key constraint is removed and the new row is written. The 19 placeholders are
        // filled by position in bind, so adding a column means changing both.
        return "INSERT OR REPLACE INTO `deck` (`mId`,`deck_theme_es`,`deck_theme_en`,`deck_theme_ru`,`deck_number`,`progress_unit_glossary`,`progress_unit_flashcards`,`progress_unit_exercises`,`deck_size`,`vocabulary_size`,`exercises_size`,`generated_flashcards`,`progress_glossary`,`progress_flashcards`,`progress_unit_games`,`progress_exercises`,`exercises_words`,`progress_games`,`deck_done`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list above: 1 is mId, 2 to 4 are the theme
      // strings, and 5 to 19 are the int and boolean fields.
      @Override
      public void bind(SupportSQLiteStatement statement, Deck value) {
        // Each nullable String is bound as SQL NULL when absent, instead of passing null to
        // bindString.
        if (value.getDeckId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getDeckId());
        }
        if (value.getThemeEs() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getThemeEs());
        }
        if (value.getThemeEn() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getThemeEn());
        }
        if (value.getThemeRu() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getThemeRu());
        }
        // int getters widen to long for bindLong; primitives cannot be null, so no null branch is
        // needed.
        statement.bindLong(5, value.getDeckNumber());
        statement.bindLong(6, value.getProgressUnitGlossary());
        statement.bindLong(7, value.getProgressUnitFlashcards());
        statement.bindLong(8, value.getProgressUnitExercises());
        statement.bindLong(9, value.getDeckSize());
        statement.bindLong(10, value.getVocabularySize());
        statement.bindLong(11, value.getExercisesSize());
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false; reads
        // treat any nonzero value as true.
        final int _tmp = value.isGeneratedFlashcards() ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindLong(13, value.getProgressGlossary());
        statement.bindLong(14, value.getProgressFlashcards());
        statement.bindLong(15, value.getProgressUnitGames());
        statement.bindLong(16, value.getProgressExercises());
        statement.bindLong(17, value.getExercisesWords());
        statement.bindLong(18, value.getProgressGames());
        final int _tmp_1 = value.isDeckDone() ? 1 : 0;
        statement.bindLong(19, _tmp_1);
      }
    };
    // There is no WHERE clause, so executing it deletes every row in deck.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM deck";
        return _query;
      }
    };
  }

  /**
   * The assertion checks Room's rule about suspending transactions before blocking work starts. If
   * the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
   * back; otherwise endTransaction commits it.
   */
  @Override
  public void insert(final Deck deck) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeck.insert(deck);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row in whatever order SQLite yields, since there is no ORDER BY;
   * DeckManager.getAllDecks sorts the result afterwards. An empty table yields an empty list,
   * never null.
   */
  @Override
  public List<Deck> getAll() {
    final String _sql = "SELECT * FROM deck";
    // Zero bind arguments; the query object is pooled and goes back through release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread without a transaction or cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by column name before the loop. getColumnIndexOrThrow throws
      // if the result lacks the column, so a renamed column fails here instead of mapping the
      // wrong values.
      final int _cursorIndexOfDeckId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfThemeEs = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme_es");
      final int _cursorIndexOfThemeEn = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme_en");
      final int _cursorIndexOfThemeRu = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme_ru");
      final int _cursorIndexOfDeckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_number");
      final int _cursorIndexOfProgressUnitGlossary = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_glossary");
      final int _cursorIndexOfProgressUnitFlashcards = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_flashcards");
      final int _cursorIndexOfProgressUnitExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_exercises");
      final int _cursorIndexOfDeckSize = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_size");
      final int _cursorIndexOfVocabularySize = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabulary_size");
      final int _cursorIndexOfExercisesSize = CursorUtil.getColumnIndexOrThrow(_cursor, "exercises_size");
      final int _cursorIndexOfGeneratedFlashcards = CursorUtil.getColumnIndexOrThrow(_cursor, "generated_flashcards");
      final int _cursorIndexOfProgressGlossary = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_glossary");
      final int _cursorIndexOfProgressFlashcards = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_flashcards");
      final int _cursorIndexOfProgressUnitGames = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_games");
      final int _cursorIndexOfProgressExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_exercises");
      final int _cursorIndexOfExercisesWords = CursorUtil.getColumnIndexOrThrow(_cursor, "exercises_words");
      final int _cursorIndexOfProgressGames = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_games");
      final int _cursorIndexOfDeckDone = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_done");
      // Sized from the row count so the list does not grow while being filled.
      final List<Deck> _result = new ArrayList<Deck>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and does not run
      // at all on an empty result.
      while (_cursor.moveToNext()) {
        final Deck _item;
        // new Deck() assigns a random UUID, which setDeckId below replaces with the stored mId, or
        // with null if that column is NULL.
        _item = new Deck();
        final String _tmpDeckId;
        if (_cursor.isNull(_cursorIndexOfDeckId)) {
          _tmpDeckId = null;
        } else {
          _tmpDeckId = _cursor.getString(_cursorIndexOfDeckId);
        }
        _item.setDeckId(_tmpDeckId);
        final String _tmpThemeEs;
        if (_cursor.isNull(_cursorIndexOfThemeEs)) {
          _tmpThemeEs = null;
        } else {
          _tmpThemeEs = _cursor.getString(_cursorIndexOfThemeEs);
        }
        _item.setThemeEs(_tmpThemeEs);
        final String _tmpThemeEn;
        if (_cursor.isNull(_cursorIndexOfThemeEn)) {
          _tmpThemeEn = null;
        } else {
          _tmpThemeEn = _cursor.getString(_cursorIndexOfThemeEn);
        }
        _item.setThemeEn(_tmpThemeEn);
        final String _tmpThemeRu;
        if (_cursor.isNull(_cursorIndexOfThemeRu)) {
          _tmpThemeRu = null;
        } else {
          _tmpThemeRu = _cursor.getString(_cursorIndexOfThemeRu);
        }
        _item.setThemeRu(_tmpThemeRu);
        _item.setDeckNumber(_cursor.getInt(_cursorIndexOfDeckNumber));
        _item.setProgressUnitGlossary(_cursor.getInt(_cursorIndexOfProgressUnitGlossary));
        _item.setProgressUnitFlashcards(_cursor.getInt(_cursorIndexOfProgressUnitFlashcards));
        _item.setProgressUnitExercises(_cursor.getInt(_cursorIndexOfProgressUnitExercises));
        _item.setDeckSize(_cursor.getInt(_cursorIndexOfDeckSize));
        _item.setVocabularySize(_cursor.getInt(_cursorIndexOfVocabularySize));
        _item.setExercisesSize(_cursor.getInt(_cursorIndexOfExercisesSize));
        final boolean _tmpGeneratedFlashcards;
        // 1 becomes true and 0 false; any other nonzero value also reads as true.
        _tmpGeneratedFlashcards = _cursor.getInt(_cursorIndexOfGeneratedFlashcards) != 0;
        _item.setGeneratedFlashcards(_tmpGeneratedFlashcards);
        _item.setProgressGlossary(_cursor.getInt(_cursorIndexOfProgressGlossary));
        _item.setProgressFlashcards(_cursor.getInt(_cursorIndexOfProgressFlashcards));
        _item.setProgressUnitGames(_cursor.getInt(_cursorIndexOfProgressUnitGames));
        _item.setProgressExercises(_cursor.getInt(_cursorIndexOfProgressExercises));
        _item.setExercisesWords(_cursor.getInt(_cursorIndexOfExercisesWords));
        _item.setProgressGames(_cursor.getInt(_cursorIndexOfProgressGames));
        final boolean _tmpDeckDone;
        _tmpDeckDone = _cursor.getInt(_cursorIndexOfDeckDone) != 0;
        _item.setDeckDone(_tmpDeckDone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then releases the pooled query, whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A null deckId binds SQL NULL, and mId = NULL is never true in SQL, so that call returns null.
   * Otherwise it returns the matching deck, or null when no row matches.
   */
  @Override
  public Deck findByDeckId(final String deckId) {
    final String _sql = "SELECT * FROM deck WHERE mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Argument positions are 1-based; this query has a single placeholder.
    int _argIndex = 1;
    if (deckId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deckId);
    }
    __db.assertNotSuspendingTransaction();
    // Like getAll, the query runs on the calling thread outside a transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeckId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfThemeEs = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme_es");
      final int _cursorIndexOfThemeEn = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme_en");
      final int _cursorIndexOfThemeRu = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme_ru");
      final int _cursorIndexOfDeckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_number");
      final int _cursorIndexOfProgressUnitGlossary = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_glossary");
      final int _cursorIndexOfProgressUnitFlashcards = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_flashcards");
      final int _cursorIndexOfProgressUnitExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_exercises");
      final int _cursorIndexOfDeckSize = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_size");
      final int _cursorIndexOfVocabularySize = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabulary_size");
      final int _cursorIndexOfExercisesSize = CursorUtil.getColumnIndexOrThrow(_cursor, "exercises_size");
      final int _cursorIndexOfGeneratedFlashcards = CursorUtil.getColumnIndexOrThrow(_cursor, "generated_flashcards");
      final int _cursorIndexOfProgressGlossary = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_glossary");
      final int _cursorIndexOfProgressFlashcards = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_flashcards");
      final int _cursorIndexOfProgressUnitGames = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_games");
      final int _cursorIndexOfProgressExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_exercises");
      final int _cursorIndexOfExercisesWords = CursorUtil.getColumnIndexOrThrow(_cursor, "exercises_words");
      final int _cursorIndexOfProgressGames = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_games");
      final int _cursorIndexOfDeckDone = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_done");
      final Deck _result;
      // Only the first row is mapped; if more than one row matched, the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Deck();
        final String _tmpDeckId;
        if (_cursor.isNull(_cursorIndexOfDeckId)) {
          _tmpDeckId = null;
        } else {
          _tmpDeckId = _cursor.getString(_cursorIndexOfDeckId);
        }
        _result.setDeckId(_tmpDeckId);
        final String _tmpThemeEs;
        if (_cursor.isNull(_cursorIndexOfThemeEs)) {
          _tmpThemeEs = null;
        } else {
          _tmpThemeEs = _cursor.getString(_cursorIndexOfThemeEs);
        }
        _result.setThemeEs(_tmpThemeEs);
        final String _tmpThemeEn;
        if (_cursor.isNull(_cursorIndexOfThemeEn)) {
          _tmpThemeEn = null;
        } else {
          _tmpThemeEn = _cursor.getString(_cursorIndexOfThemeEn);
        }
        _result.setThemeEn(_tmpThemeEn);
        final String _tmpThemeRu;
        if (_cursor.isNull(_cursorIndexOfThemeRu)) {
          _tmpThemeRu = null;
        } else {
          _tmpThemeRu = _cursor.getString(_cursorIndexOfThemeRu);
        }
        _result.setThemeRu(_tmpThemeRu);
        _result.setDeckNumber(_cursor.getInt(_cursorIndexOfDeckNumber));
        _result.setProgressUnitGlossary(_cursor.getInt(_cursorIndexOfProgressUnitGlossary));
        _result.setProgressUnitFlashcards(_cursor.getInt(_cursorIndexOfProgressUnitFlashcards));
        _result.setProgressUnitExercises(_cursor.getInt(_cursorIndexOfProgressUnitExercises));
        _result.setDeckSize(_cursor.getInt(_cursorIndexOfDeckSize));
        _result.setVocabularySize(_cursor.getInt(_cursorIndexOfVocabularySize));
        _result.setExercisesSize(_cursor.getInt(_cursorIndexOfExercisesSize));
        final boolean _tmpGeneratedFlashcards;
        _tmpGeneratedFlashcards = _cursor.getInt(_cursorIndexOfGeneratedFlashcards) != 0;
        _result.setGeneratedFlashcards(_tmpGeneratedFlashcards);
        _result.setProgressGlossary(_cursor.getInt(_cursorIndexOfProgressGlossary));
        _result.setProgressFlashcards(_cursor.getInt(_cursorIndexOfProgressFlashcards));
        _result.setProgressUnitGames(_cursor.getInt(_cursorIndexOfProgressUnitGames));
        _result.setProgressExercises(_cursor.getInt(_cursorIndexOfProgressExercises));
        _result.setExercisesWords(_cursor.getInt(_cursorIndexOfExercisesWords));
        _result.setProgressGames(_cursor.getInt(_cursorIndexOfProgressGames));
        final boolean _tmpDeckDone;
        _tmpDeckDone = _cursor.getInt(_cursorIndexOfDeckDone) != 0;
        _result.setDeckDone(_tmpDeckDone);
      } else {
        // No row for this id gives null, so callers such as DeckManager.getDeck must handle a
        // missing deck.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
