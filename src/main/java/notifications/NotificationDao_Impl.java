/*
 * Implements NotificationDao on Room, mapping NotificationPhrase to the notificaciones table.
 * insert writes one row through a prepared insertion adapter inside a transaction. findDue binds a
 * cutoff, reads every matching row back into a new phrase, and always frees the cursor and pooled
 * query.
 */
package notifications;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.notification.NotificationPhrase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NotificationDao_Impl implements NotificationDao {
  /**
   * The one database that both operations run against and that the adapter is built on.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationPhrase> __insertionAdapterOfNotificationPhrase;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once, so the insert statement is prepared per call from the same SQL and bind logic.
    this.__insertionAdapterOfNotificationPhrase = new EntityInsertionAdapter<NotificationPhrase>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a phrase whose mId already exists overwrite that row instead of
        // failing. The column order fixes bind indexes 1 to 5 below.
        return "INSERT OR REPLACE INTO `notificaciones` (`mId`,`texto_es`,`texto_en`,`texto_ru`,`time_stamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NotificationPhrase value) {
        // Each text column gets an explicit SQL NULL when its getter returns null, so a phrase
        // with only Spanish text is stored with NULL English and Russian.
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
        // The time stamp has no null branch and is always bound as a long.
        statement.bindLong(5, value.getTimeStamp());
      }
    };
  }

  @Override
  public void insert(final NotificationPhrase phrase) {
    // Room's guard against running this blocking call inside a suspending transaction. Then begin,
    // mark successful, end: if the adapter throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationPhrase.insert(phrase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NotificationPhrase> findDue(final long now) {
    // Uses <=, so a phrase stamped exactly at now is due. Passing Long.MAX_VALUE returns every
    // row, which the tests rely on.
    final String _sql = "SELECT * FROM notificaciones WHERE time_stamp <= ?";
    // Borrows a pooled query with one argument slot; it must be released, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    __db.assertNotSuspendingTransaction();
    // false: the cursor is read directly rather than copied first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by column name. A missing column throws here, before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfSpanish = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_es");
      final int _cursorIndexOfEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_en");
      final int _cursorIndexOfRussian = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_ru");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      // Sized to the row count, so the list never grows while filling.
      final List<NotificationPhrase> _result = new ArrayList<NotificationPhrase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationPhrase _item;
        _item = new NotificationPhrase();
        final String _tmpId;
        // A NULL column yields a null field on the phrase rather than a string.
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
        _item.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so neither the cursor nor the pooled statement leaks.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column is a string or a long and needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
