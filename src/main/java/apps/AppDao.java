package apps;

/**
 * DAO of the `app` table. No screen reads or writes it.
 */
public interface AppDao {
}
