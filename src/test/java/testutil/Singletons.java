package testutil;

import es.elvelio.itcards.databases.AppDatabase;

/** Drops the app's cached singletons, which outlive each Robolectric test's application. */
public final class Singletons {
    private static final String[] CLASSES = {"app.deck.DeckManager", "flashcards.storage.FlashcardRepository",
            "flashcards.DeckSyncManager", "games.StatsSyncManager", "app.notification.NotificationStore"};

    public static void reset() throws Exception {
        AppDatabase.clearInstance();
        for (String name : CLASSES) {
            java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
