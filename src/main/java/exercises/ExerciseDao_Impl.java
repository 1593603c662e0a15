/*
 * Runs ExerciseDao against the exercise table through Room. One insertion adapter and two shared
 * delete statements are built in the constructor and reused. Every write runs in its own
 * transaction, and findByDeck maps each cursor row to a Flashcard by column name. The Flashcard
 * field answer is stored in the italian column, completed in exerciseDone as 0 or 1, and
 * deckNumber in deck_theme.
 */
package exercises;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import flashcards.Flashcard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ExerciseDao_Impl implements ExerciseDao {
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and binds one Flashcard into it on each insert call.
   */
  private final EntityInsertionAdapter<Flashcard> __insertionAdapterOfFlashcard;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeck;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ExerciseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlashcard = new EntityInsertionAdapter<Flashcard>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing row on a unique column replace
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `exercise` (`id`,`spanish`,`english`,`russian`,`italian`,`exerciseDone`,`deck_theme`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Flashcard value) {
        // Each nullable string is bound either as NULL or as text, so a missing translation is
        // stored as NULL and read back as null.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getSpanish() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSpanish());
        }
        if (value.getEnglish() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getEnglish());
        }
        if (value.getRussian() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRussian());
        }
        if (value.getAnswer() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAnswer());
        }
        // The boolean becomes 1 or 0, which findByDeck turns back into a boolean by testing for
        // non-zero.
        final int _tmp = value.isCompleted() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // Positions 1 to 7 follow the column list in createQuery, so reordering the columns there
        // means renumbering these binds.
        statement.bindLong(7, value.getDeckNumber());
      }
    };
    // A shared statement is compiled once and handed out by acquire, and each use must release it
    // so it can be handed out again.
    this.__preparedStmtOfDeleteByDeck = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM exercise WHERE deck_theme = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM exercise";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Flashcard flashcard) {
    // Room rejects this blocking call inside a suspending transaction. The transaction is marked
    // successful only after insert returns, otherwise endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlashcard.insert(flashcard);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByDeck(final int deckNumber) {
    __db.assertNotSuspendingTransaction();
    // The deck number is bound before the transaction, since nothing runs until
    // executeUpdateDelete. Release sits in finally, so a failing delete still returns the
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeck.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deckNumber);
    __db.beginTransaction();
    try {
      // Removes every row of that deck, and a deck with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDeck.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same pattern with no bound argument, so it clears the rows of every deck.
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

  @Override
  public List<Flashcard> findByDeck(final int deckNumber) {
    final String _sql = "SELECT * FROM exercise WHERE deck_theme = ?";
    // The query object comes from Room's pool with one argument slot and is released in finally
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckNumber);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied first, and null means no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter, and a missing
      // column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "spanish");
      final int _cursorIndexOfEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "english");
      final int _cursorIndexOfRussian = CursorUtil.getColumnIndexOrThrow(_cursor, "russian");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "italian");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseDone");
      final int _cursorIndexOfDeckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme");
      // An ArrayList sized to the row count, which lets getFlashcards remove items from it. No
      // rows give an empty list, never null.
      final List<Flashcard> _result = new ArrayList<Flashcard>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Flashcard _item;
        _item = new Flashcard();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSpanish;
        if (_cursor.isNull(_cursorIndexOfSpanish)) {
          _tmpSpanish = null;
        } else {
          _tmpSpanish = _cursor.getString(_cursorIndexOfSpanish);
        }
        _item.setSpanish(_tmpSpanish);
        final String _tmpEnglish;
        if (_cursor.isNull(_cursorIndexOfEnglish)) {
          _tmpEnglish = null;
        } else {
          _tmpEnglish = _cursor.getString(_cursorIndexOfEnglish);
        }
        _item.setEnglish(_tmpEnglish);
        final String _tmpRussian;
        if (_cursor.isNull(_cursorIndexOfRussian)) {
          _tmpRussian = null;
        } else {
          _tmpRussian = _cursor.getString(_cursorIndexOfRussian);
        }
        _item.setRussian(_tmpRussian);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final boolean _tmpCompleted;
        // Any non-zero value reads as completed.
        _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
        _item.setCompleted(_tmpCompleted);
        _item.setDeckNumber(_cursor.getInt(_cursorIndexOfDeckNumber));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column is text or integer and needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
