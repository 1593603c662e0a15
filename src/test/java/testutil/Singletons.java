/*
 * Clears the app's static singletons and AppCompat's static state so that each test's activity
 * starts as in a new process. reset must run before the activity is built.
 */
package testutil;

import androidx.appcompat.app.AppCompatDelegate;

import es.elvelio.itcards.databases.AppDatabase;

/** Drops the app's cached singletons, which outlive each Robolectric test's application. */
public final class Singletons {
    private static final String[] CLASSES = {"app.deck.DeckManager", "flashcards.storage.FlashcardRepository",
            "flashcards.DeckSyncManager", "games.StatsSyncManager", "app.notification.NotificationStore"};

    public static void reset() throws Exception {
        AppDatabase.clearInstance();
        for (String name : CLASSES) {
            // Every listed class must have a static field named exactly "instance"; a missing
            // class or field throws, and the exception fails the test's setUp.
            java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            // The null target is allowed because the field is static.
            field.set(null, null);
        }
        // AppCompat keeps the delegates of earlier tests' activities, which a change of night mode
        // would recreate, and the night mode itself, which a new process starts without.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
