/*
 * Single shared access point to the stored reminder phrases, backed by the app database's
 * notification DAO. getPhrases asks the DAO for the phrases due at the current time and save
 * inserts one.
 */
package app.notification;

import android.content.Context;

import es.elvelio.itcards.databases.AppDatabase;

import notifications.NotificationDao;

import java.util.List;

/**
 * The stored reminder phrases.
 */
public class NotificationStore {
    private static NotificationStore instance;

    private final NotificationDao dao;

    private NotificationStore(Context context) {
        // Only the DAO from the application-wide database is kept, not the passed context, so an
        // activity passed here is not held by the store.
        dao = AppDatabase.getInstance(context.getApplicationContext()).getNotificationDao();
    }

    public static NotificationStore getInstance(Context context) {
        // Created on the first call; the contexts passed to later calls are ignored.
        if (instance == null) {
            instance = new NotificationStore(context);
        }
        return instance;
    }

    /**
     * The phrases that are due now, in a list the caller may change.
     */
    public List<NotificationPhrase> getPhrases() {
        return dao.findDue(System.currentTimeMillis());
    }

    public void save(NotificationPhrase phrase) {
        dao.insert(phrase);
    }
}
