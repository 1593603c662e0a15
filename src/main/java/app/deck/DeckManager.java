/*
 * Manages decks on top of DeckDao. It seeds or refreshes deck rows from a bundled JSON resource,
 * computes due flashcards and progress values, resets a deck across the card, sync and stats
 * stores, and posts a notification when a refresh adds decks. One lazily created instance holds
 * the application context, the card repository, the DAO and a cached parsed JSON list. Deck DAO
 * calls run on the calling thread, except the completed-deck count, which runs on a short-lived
 * executor. On an empty deck table, notifyNewDecks fills it from the JSON list.
 */
package app.deck;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import es.elvelio.itcards.R;
import es.elvelio.itcards.databases.AppDatabase;
import es.elvelio.itcards.decks.DecksActivity;

import app.ui.AnalyticsTracker;

import flashcards.storage.Flashcard;
import flashcards.storage.FlashcardRepository;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import json.JsonDeck;
import json.JsonDeckList;

import flashcards.DeckSyncManager;

import com.google.gson.GsonBuilder;

import games.StatsSyncManager;

public class DeckManager {
    /**
     * Created by the first getInstance call and reused afterwards; the context passed to later
     * calls is ignored.
     */
    private static DeckManager instance;

    private final Context context;
    private final FlashcardRepository cardRepository;
    private final DeckDao deckDao;
    /**
     * Parsed JSON deck list, null until ensureDeckListLoaded first runs; several methods declare a
     * local named decks that shadows it.
     */
    private List<JsonDeck> decks;

    private DeckManager(Context context) {
        // Keeps the application context instead of the one passed in, so the long-lived instance
        // does not hold an Activity.
        this.context = context.getApplicationContext();
        final AppDatabase appDatabase = AppDatabase.getInstance(this.context);
        this.cardRepository = FlashcardRepository.getInstance(context);
        this.deckDao = appDatabase.getDeckDao();
    }

    public static DeckManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeckManager(context);
        }

        return instance;
    }

    /**
     * Runs the count on a new single-thread executor, shut down once the count is queued, and
     * blocks until it finishes. Returns 0 if interrupted or if the count throws.
     */
    public int getCompletedDecksCount() {
        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<Integer> decksFuture = executor.submit(this::countCompletedDecks);
            // shutdown lets the queued count finish and then frees the thread; get blocks the
            // caller until the result is ready.
            executor.shutdown();
            return decksFuture.get();
        } catch (InterruptedException | ExecutionException ie) {
            ie.printStackTrace();
            return 0;
        }
    }

    /**
     * A card is due when its timestamp is not after now: a card stamped one second ago is due, and
     * one stamped an hour ahead is not. Each due card is written back, flashcard progress is
     * recomputed from the due count and saved, and the list comes back earliest timestamp first.
     */
    public List<Flashcard> getDueCards(Deck deck) {
        List<Flashcard> dueCards = new ArrayList<>();
        List<Flashcard> cards = loadCardsForDeck(deck);

        long now = System.currentTimeMillis();
        for (Flashcard card: cards) {
            if (now >= card.getTimeStamp()) {
                dueCards.add(card);
                cardRepository.insert(card);
            }
        }

        updateFlashcardProgress(deck, dueCards.size());
        // Any due card marks the deck as not done.
        if (!dueCards.isEmpty()) deck.setDeckDone(false);
        sortByDueTime(dueCards);

        return dueCards;
    }

    /**
     * Example: decks of 20 and 30 cards with 5 and 0 due give 50 - 5 = 45. Each getDueCards call
     * also saves its deck and writes its due cards.
     */
    public int countLearnedCards() {
        int totalCardsNumber = 0;
        int dueCardsSize = 0;

        List<Deck> decks = this.getAllDecks();
        for (Deck deck : decks) {
            dueCardsSize+= this.getDueCards(deck).size();
            totalCardsNumber+= deck.getDeckSize();
        }

        return totalCardsNumber - dueCardsSize;
    }

    public Deck getDeck(String deckId) {
        return deckDao.findByDeckId(deckId);
    }

    public Deck resetDeck(Deck deck) {
        FlashcardRepository cardRepository;
        cardRepository = FlashcardRepository.getInstance(context);
        // Reads the deck's cards and writes them all back through insertAll before the sync and
        // stats stores are cleared.
        cardRepository.insertAll(cardRepository.getCardsByDeck(deck));

        DeckSyncManager syncManager = DeckSyncManager.getInstance(context);
        // Example: deckSize 20 with 15 loaded cards gives 25, and the solved-exercises count drops
        // by 25. The count is taken before clearDeck runs.
        int solvedExercises = deck.getDeckSize() * 2 - syncManager.getFlashcards(deck, true).size();
        AnalyticsTracker.trackSolvedExercises(context, solvedExercises * -1);
        syncManager.clearDeck(deck);

        // Progress step fields, sizes and themes are kept; only the four progress values and
        // deckDone are reset before saving.
        StatsSyncManager.getInstance(context).resetDeck(deck);

        deck.setProgressGlossary(0);
        deck.setProgressFlashcards(0);
        deck.setProgressExercises(0);
        deck.setProgressGames(0);
        deck.setDeckDone(false);
        this.saveDeck(deck);

        return deck;
    }

    /**
     * Upsert through INSERT OR REPLACE, so it both adds new decks and updates existing ones.
     */
    public void saveDeck(Deck deck) {
        deckDao.insert(deck);
    }

    public void notifyNewDecks() {
        List<Deck> decks = getAllDecks();
        int decksSize = decks.size();

        // Empty table: seed every JSON deck and publish counts, with no notification.
        if (decks.isEmpty()) {
            addNewDecks();
            updateAvailableCounts();
        } else if (isDataOutdated()) {
            refreshDecks(decks);

            if (decksSize < getAllDecks().size()) {
                // NotificationChannel exists from API 26 (O), and notifications there need a
                // channel to be shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel();

                Intent intent = DecksActivity.createIntent(context);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "es.elvelio.itcards.databases.newdecks")
                        .setSmallIcon(R.drawable.ic_notification_heart)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.mazo_nuevo_notification))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                // The fixed id 1 means a later notification replaces an earlier one that is still
                // showing.
                notificationManager.notify(1, builder.build());
            }
        }
    }

    public void clearDecks() {
        deckDao.deleteAll();
    }

    /**
     * Adds one flashcard step and saves, e.g. 7000 plus a step of 500 gives 7500.
     */
    public void addFlashcardProgress(Deck deck) {
        deck.setProgressFlashcards(deck.getProgressFlashcards() + deck.getProgressUnitFlashcards());
        this.saveDeck(deck);
    }

    /**
     * Integer mean of the four progress values, rounded down: 100, 50, 0 and 30 give 180 / 4 = 45.
     */
    public int getProgress(Deck deck) {
        return (deck.getProgressGlossary() + deck.getProgressFlashcards() + deck.getProgressExercises() + deck.getProgressGames()) / 4;
    }

    /**
     * If the repository has no cards for the deck, it syncs once and queries again; the result can
     * still be empty.
     */
    private List<Flashcard> loadCardsForDeck(Deck deck) {
        FlashcardRepository cardRepository = FlashcardRepository.getInstance(context);

        List<Flashcard> cards = cardRepository.getCardsByDeck(deck);
        if (cards.isEmpty()) {
            cardRepository.syncDeck(deck);
            cards = cardRepository.getCardsByDeck(deck);
        }

        return cards;
    }

    /**
     * Reads the whole raw resource into a String using the platform default charset; an
     * IOException is rethrown unchecked.
     */
    private String readDecksJson() {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.decks);

            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            return new String(buffer);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
    }

    /**
     * Gson maps the JSON text onto JsonDeckList; ensureDeckListLoaded keeps the result, so this
     * runs once per instance.
     */
    private JsonDeckList parseDeckList() {
        String json = readDecksJson();
        return new GsonBuilder().create().fromJson(json, JsonDeckList.class);
    }

    // The stored data version differs from the one bundled with this build.
    private boolean isDataOutdated() {
        return AnalyticsTracker.getVersion(context) != 19072021;
    }

    private Integer countCompletedDecks() {
        int completedDecks = 0;
        List<Deck> decks = this.getAllDecks();
        for (Deck deck : decks) {
            if (deck.isDeckDone()) completedDecks++;
        }

        return completedDecks;
    }

    private void sortByDueTime(List<Flashcard> dueCards) {
        dueCards.sort(Comparator.comparingLong(Flashcard::getTimeStamp));
    }

    /**
     * Writes the version constant, then the themes, number and sizes. Progress values are left
     * alone, so a refresh keeps a deck's progress. The step is 10000 / deckSize with the remainder
     * dropped, e.g. 30 cards give 333. A deckSize of 0 throws ArithmeticException, and a
     * non-numeric string throws NumberFormatException.
     */
    private void copyFields(JsonDeck jsonDeck, Deck deck) {
        AnalyticsTracker.setVersion(context, 19072021);

        deck.setThemeEs(jsonDeck.getThemeEs());
        deck.setThemeRu(jsonDeck.getThemeRu());
        deck.setThemeEn(jsonDeck.getThemeEn());
        deck.setDeckNumber(Integer.parseInt(jsonDeck.getDeckNumber()));

        int deckSize = Integer.parseInt(jsonDeck.getDeckSize());
        deck.setDeckSize(deckSize);
        deck.setVocabularySize(Integer.parseInt(jsonDeck.getVocabularySize()));
        deck.setProgressUnitFlashcards(10000 / deckSize);
    }

    private void ensureDeckListLoaded() {
        if (decks == null) {
            JsonDeckList deckList = parseDeckList();
            decks = deckList.getDecks();
        }
    }

    /**
     * Example: deckSize 20, 5 due and a step of 500 give (20 - 5) * 500 = 7500, replacing the
     * previous value instead of adding to it.
     */
    private void updateFlashcardProgress(Deck deck, int dueCards) {
        int processedCards = deck.getDeckSize() - dueCards;
        deck.setProgressFlashcards(processedCards * deck.getProgressUnitFlashcards());
        this.saveDeck(deck);
    }

    /**
     * Pairs JSON decks with local decks by position, using the deckNumber order from getAllDecks.
     * For example, 3 local and 5 JSON decks update the first 3 and save 2 new decks with fresh
     * random ids. Local decks beyond the JSON length are left untouched.
     */
    private void refreshDecks(List<Deck> localDecks) {
        ensureDeckListLoaded();

        for (int i = 0; i < decks.size(); i++) {
            JsonDeck jsonDeck = decks.get(i);

            Deck deck;
            if (i < localDecks.size()) {
                deck = localDecks.get(i);
            } else {
                deck = new Deck();
            }
            copyFields(jsonDeck, deck);
            this.saveDeck(deck);
        }

        updateAvailableCounts();
    }

    private void addNewDecks() {
        ensureDeckListLoaded();
        for (JsonDeck jsonDeck : decks){
            Deck deck = new Deck();
            copyFields(jsonDeck, deck);
            this.saveDeck(deck);
        }
    }

    /**
     * Publishes per-deck counts keyed by deck number, both set to deckSize; deckNumber 3 gives
     * AVAILABLE_EXERCISES_DECK_3. It then publishes two totals, with i following getAllDecks
     * order.
     */
    private void updateAvailableCounts() {
        List<Deck> decks = this.getAllDecks();

        int countTotalCards = 0;
        int countTotalCardsEnRu = 0;
        for (int i = 0; i < decks.size(); i++) {
            Deck deck = decks.get(i);

            AnalyticsTracker.putAvailableExercises(context, deck.getDeckSize(), "AVAILABLE_EXERCISES_DECK_" + deck.getDeckNumber());
            AnalyticsTracker.putAvailableFlashcards(context, deck.getDeckSize(), "AVAILABLE_FLASHCARDS_DECK_" + deck.getDeckNumber());

            // Only the first 32 decks count towards the EN/RU total.
            if (i < 32) countTotalCardsEnRu+= deck.getDeckSize();
            countTotalCards+= deck.getDeckSize();
        }

        AnalyticsTracker.putTotalCards(context, countTotalCards, "TOTAL_CARDS_ES");
        AnalyticsTracker.putTotalCards(context, countTotalCardsEnRu, "TOTAL_CARDS_EN_RU");
    }

    /**
     * Called before each new-deck notification on API 26 and up; creating a channel that already
     * exists is allowed.
     */
    private void createNotificationChannel() {
        CharSequence name = "New Decks";
        String description = context.getString(R.string.channel_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel channel = new NotificationChannel("es.elvelio.itcards.databases.newdecks", name, importance);
        channel.setDescription(description);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Sorted ascending by deckNumber. The positional matching in refreshDecks and the first-32
     * rule in updateAvailableCounts depend on this order.
     */
    public List<Deck> getAllDecks() {
        List<Deck> decks = deckDao.getAll();
        decks.sort(Comparator.comparingInt(Deck::getDeckNumber));

        return decks;
    }
}
