/*
 * Room access object for the app table; it keeps the database it was made with and needs no type
 * converters.
 */
package apps;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AppDao_Impl implements AppDao {
  private final RoomDatabase __db;

  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
