/*
 * Implements FlashcardDao with Room on the SQLite table flashcard. The constructor prepares three
 * statements: an insert-or-replace of all ten columns, a delete by id, and a delete of every row.
 * Each write method runs in its own transaction. findByDeckNumber binds the deck number, maps each
 * row by column name into a new Flashcard, and frees the cursor and query in a finally block.
 */
package flashcards.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlashcardDaoImpl implements FlashcardDao {
  /**
   * The database that owns connections and transactions; every method goes through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Flashcard> __insertionAdapterOfFlashcard;

  private final EntityDeletionOrUpdateAdapter<Flashcard> __deletionAdapterOfFlashcard;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FlashcardDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlashcard = new EntityInsertionAdapter<Flashcard>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes inserting a card whose id already has a row overwrite that row instead
        // of failing. The ten placeholders follow this column list, so bind must use the same
        // positions.
        return "INSERT OR REPLACE INTO `flashcard` (`id`,`deck_number`,`picture`,`english`,`spanish`,`russian`,`italian`,`transcription`,`timeStamp`,`timeStamp_longer`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Flashcard value) {
        // Every String field is bound as SQL NULL when it is null and as text otherwise.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        // The int and long fields are primitives and are always bound as numbers; an unset one is
        // stored as 0.
        statement.bindLong(2, value.getDeckNumber());
        if (value.getPicture() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPicture());
        }
        if (value.getEnglish() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEnglish());
        }
        if (value.getSpanish() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSpanish());
        }
        if (value.getRussian() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getRussian());
        }
        if (value.getItalian() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getItalian());
        }
        if (value.getTranscription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getTranscription());
        }
        statement.bindLong(9, value.getTimeStamp());
        statement.bindLong(10, value.getTimeStampLonger());
      }
    };
    this.__deletionAdapterOfFlashcard = new EntityDeletionOrUpdateAdapter<Flashcard>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so a card must carry the id of its stored row. A newly built card
        // with a new UUID matches no row and deletes nothing.
        return "DELETE FROM `flashcard` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Flashcard value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this clears the cards of every deck.
        final String _query = "DELETE FROM flashcard";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // An empty list, because every column maps directly to a String, int or long.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken here and released in the finally block after the transaction
    // ends, so it can be reused by later calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // The transaction commits only if this is reached. If executeUpdateDelete throws,
      // endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Flashcard> findByDeckNumber(final int deckNumber) {
    // Columns are looked up by name below, so their order in the table does not matter to the
    // mapping.
    final String _sql = "SELECT * FROM flashcard WHERE deck_number = ?";
    // Reserves one argument slot for the deck number; the query is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent, so a schema mismatch fails before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_number");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "english");
      final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "spanish");
      final int _cursorIndexOfRussian = CursorUtil.getColumnIndexOrThrow(_cursor, "russian");
      final int _cursorIndexOfItalian = CursorUtil.getColumnIndexOrThrow(_cursor, "italian");
      final int _cursorIndexOfTranscription = CursorUtil.getColumnIndexOrThrow(_cursor, "transcription");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfTimeStampLonger = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp_longer");
      // Sized to the row count. A deck with no rows gives an empty list, never null.
      final List<Flashcard> _result = new ArrayList<Flashcard>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Flashcard _item;
        // The constructor's random id is replaced at once by the stored id below.
        _item = new Flashcard();
        final String _tmpId;
        // Text columns are checked with isNull, so SQL NULL becomes Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpDeckNumber;
        _tmpDeckNumber = _cursor.getInt(_cursorIndexOfDeckNumber);
        _item.setDeckNumber(_tmpDeckNumber);
        final String _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        }
        _item.setPicture(_tmpPicture);
        final String _tmpEnglish;
        if (_cursor.isNull(_cursorIndexOfEnglish)) {
          _tmpEnglish = null;
        } else {
          _tmpEnglish = _cursor.getString(_cursorIndexOfEnglish);
        }
        _item.setEnglish(_tmpEnglish);
        final String _tmpSpanish;
        if (_cursor.isNull(_cursorIndexOfSpanish)) {
          _tmpSpanish = null;
        } else {
          _tmpSpanish = _cursor.getString(_cursorIndexOfSpanish);
        }
        _item.setSpanish(_tmpSpanish);
        final String _tmpRussian;
        if (_cursor.isNull(_cursorIndexOfRussian)) {
          _tmpRussian = null;
        } else {
          _tmpRussian = _cursor.getString(_cursorIndexOfRussian);
        }
        _item.setRussian(_tmpRussian);
        final String _tmpItalian;
        if (_cursor.isNull(_cursorIndexOfItalian)) {
          _tmpItalian = null;
        } else {
          _tmpItalian = _cursor.getString(_cursorIndexOfItalian);
        }
        _item.setItalian(_tmpItalian);
        final String _tmpTranscription;
        if (_cursor.isNull(_cursorIndexOfTranscription)) {
          _tmpTranscription = null;
        } else {
          _tmpTranscription = _cursor.getString(_cursorIndexOfTranscription);
        }
        _item.setTranscription(_tmpTranscription);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final long _tmpTimeStampLonger;
        _tmpTimeStampLonger = _cursor.getLong(_cursorIndexOfTimeStampLonger);
        _item.setTimeStampLonger(_tmpTimeStampLonger);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws: the cursor is closed first, then the query is returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final Flashcard flashcard) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the card's id and runs the delete by id inside the transaction opened above.
      __deletionAdapterOfFlashcard.handle(flashcard);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Flashcard flashcard) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all ten columns. A card with an existing id replaces its row, which is how the
      // repository updates cards it read earlier.
      __insertionAdapterOfFlashcard.insert(flashcard);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
