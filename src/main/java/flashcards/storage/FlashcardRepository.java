/*
 * Keeps the flashcard table in step, deck by deck, with a catalog of cards parsed from a bundled
 * JSON raw resource. syncDeck inserts every catalog card of a deck that has no stored cards. If
 * the deck has cards but the version stored under FLASHCARD_<deck>_VERSION through
 * AnalyticsTracker differs from 20102021, it merges the catalog into them by Italian text and then
 * tells DeckSyncManager and StatsSyncManager to update the deck. In both cases the version is
 * written first. The catalog is parsed at most once and cached in cards. One shared instance holds
 * the application context.
 */
package flashcards.storage;

import android.content.Context;

import es.elvelio.itcards.R;
import es.elvelio.itcards.databases.AppDatabase;

import app.ui.AnalyticsTracker;

import app.deck.Deck;

import catalog.CatalogCard;
import catalog.FlashcardCatalog;

import flashcards.DeckSyncManager;

import games.StatsSyncManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FlashcardRepository {
    private final Context context;
    private static FlashcardRepository instance;
    private final FlashcardDao dao;
    /**
     * Catalog cards, null until ensureLoaded first parses the JSON. syncDeck's local cards list
     * shadows this field.
     */
    private List<CatalogCard> cards;

    private FlashcardRepository(Context context) {
        // Uses the application context, so the shared instance does not hold an activity.
        this.context = context.getApplicationContext();
        dao = AppDatabase.getInstance(this.context).getFlashcardDao();
    }

    public void insert(Flashcard flashcard) {
        dao.insert(flashcard);
    }

    public void syncDeck(Deck deck) {
        // Stored cards of the deck, not the catalog. mergeDeck removes matched entries from this
        // list.
        List<Flashcard> cards = getCardsByDeck(deck);
        int currentDeck = deck.getDeckNumber();
        if (cards.isEmpty()) {
            AnalyticsTracker.putInt(context, "FLASHCARD_" + currentDeck + "_VERSION", 20102021);
            // Needed before insertCardsForDeck, because that method iterates the cached catalog
            // field directly and does not load it.
            ensureLoaded();
            insertCardsForDeck(deck);
        } else if (isVersionOutdated(currentDeck)) {
            AnalyticsTracker.putInt(context, "FLASHCARD_" + currentDeck + "_VERSION", 20102021);
            // Reached only when cards already exist; an empty deck always takes the insert branch
            // above.
            mergeDeck(cards, currentDeck);
            DeckSyncManager.getInstance(context).updateDeck(deck);
            StatsSyncManager.getInstance(context).updateDeck(deck);
        }
    }

    public void delete(Flashcard flashcard) {
        dao.delete(flashcard);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public List<Flashcard> getCardsByDeck(Deck deck) {
        return dao.findByDeckNumber(deck.getDeckNumber());
    }

    public void insertAll(List<Flashcard> list) {
        // Each card gets fresh timestamps before insert, replacing any values it already had.
        for (Flashcard card : list) {
            initTimestamps(card);
            insert(card);
        }
    }

    /**
     * Copies the first catalog card of the deck whose Italian text equals the item's onto the item
     * and stores it. If nothing matches, the item is neither changed nor stored. The item's
     * Italian text must be non-null, because equals is called on it.
     */
    public void copyFromCatalog(Flashcard item, int currentDeck) {
        List<CatalogCard> newCards = getCardsForDeck(currentDeck);
        String italian = item.getItalian();
        for (CatalogCard card : newCards) {
            if (italian.equals(card.getItalian())) {
                copyFields(card, item);
                break;
            }
        }
    }

    private void insertCardsForDeck(Deck deck) {
        for (CatalogCard catalogCard : cards) {
            // Compares deck numbers as strings. Catalog "3" matches deck 3, but "03" would not,
            // unlike getCardsForDeck, which parses the string to an int.
            if (catalogCard.getDeckNumber().equals(String.valueOf(deck.getDeckNumber()))) {
                Flashcard card = new Flashcard();
                // A new card gets a fresh UUID and timestamps; copyFields then fills its content
                // and inserts it.
                initTimestamps(card);
                copyFields(catalogCard, card);
            }
        }
    }

    public static FlashcardRepository getInstance(Context context) {
        if (instance == null) {
            instance = new FlashcardRepository(context);
        }
        return instance;
    }

    private List<CatalogCard> getCardsForDeck(int currentDeck) {
        ensureLoaded();
        List<CatalogCard> newCards = new ArrayList<>();
        for (CatalogCard card : cards) {
            // Parses each catalog deck number, so a non-numeric value throws NumberFormatException
            // and stops the whole lookup.
            if (Integer.parseInt(card.getDeckNumber()) == currentDeck) {
                newCards.add(card);
            }
        }
        return newCards;
    }

    private String readJsonResource() {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.flashcards);
            // Sizes the buffer from available() and decodes the bytes with the platform default
            // charset.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (IOException e) {
            // Rethrown unchecked, so an unreadable resource fails the calling sync instead of
            // yielding an empty catalog.
            throw new RuntimeException(e);
        }
    }

    private FlashcardCatalog loadCatalog() {
        String json = readJsonResource();
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson fills FlashcardCatalog from the JSON; its getCards list becomes the cache.
        return gson.fromJson(json, FlashcardCatalog.class);
    }

    private boolean isVersionOutdated(int currentDeck) {
        int storedVersion = AnalyticsTracker.getInt(context, "FLASHCARD_" + currentDeck + "_VERSION");
        // Any stored value other than 20102021 counts as outdated.
        return storedVersion != 20102021;
    }

    /**
     * Copies content but never the id or timestamps, then inserts. For a card read from the table,
     * the DAO's insert-or-replace overwrites its row and keeps its id and timestamps. For a new
     * card it adds a row.
     */
    private void copyFields(CatalogCard catalogCard, Flashcard card) {
        card.setPicture(catalogCard.getPicture());
        // The catalog keeps deck numbers as strings, so they are parsed here; non-numeric text
        // throws.
        card.setDeckNumber(Integer.parseInt(catalogCard.getDeckNumber()));
        card.setEnglish(catalogCard.getEnglish());
        card.setSpanish(catalogCard.getSpanish());
        card.setRussian(catalogCard.getRussian());
        card.setItalian(catalogCard.getItalian());
        card.setTranscription(catalogCard.getTranscription());
        insert(card);
    }

    private void ensureLoaded() {
        if (cards == null) {
            cards = loadCatalog().getCards();
        }
    }

    private void initTimestamps(Flashcard card) {
        // A new card starts with timeStampLonger 1 and timeStamp set to the current epoch
        // milliseconds.
        card.setTimeStampLonger(1);
        card.setTimeStamp(System.currentTimeMillis());
    }

    /**
     * For each catalog card of the deck, the first stored card with the same Italian text is
     * updated in place and keeps its id and timestamps; new catalog cards are added and stored
     * cards that match none are deleted. Stored cards must have non-null Italian text.
     */
    private void mergeDeck(List<Flashcard> cards, int currentDeck) {
        for (CatalogCard catalogCard : getCardsForDeck(currentDeck)) {
            String italian = catalogCard.getItalian();
            boolean matched = false;
            Flashcard existing = null;
            // A matched stored card is removed from the list, so a second catalog card with the
            // same Italian text pairs with the next stored one. With two stored "ciao" cards and
            // one catalog "ciao", the first is updated and the second is deleted below.
            for (int i = 0; i < cards.size(); i++) {
                existing = cards.get(i);
                if (existing.getItalian().equals(italian)) {
                    copyFields(catalogCard, existing);
                    cards.remove(i);
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                Flashcard newCard = new Flashcard();
                initTimestamps(newCard);
                copyFields(catalogCard, newCard);
            }
        }
        // Whatever is left matched no catalog card of this deck.
        for (Flashcard stale : cards) {
            delete(stale);
        }
    }
}
