/*
 * Keeps one exercise row per flashcard of a deck, building those rows from FlashcardRepository the
 * first time the deck is read. Reads go through getFlashcards, which rebuilds an empty deck before
 * filtering. updateDeck keeps completed flags across a rebuild by matching row ids and stores on
 * the deck how much each exercise adds to progress. All state lives in the database, and the
 * singleton holds only the application context and two DAOs.
 */
package flashcards;

import android.content.Context;

import es.elvelio.itcards.databases.AppDatabase;

import app.deck.Deck;
import app.deck.DeckDao;

import exercises.ExerciseDao;

import flashcards.storage.FlashcardRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Exercise store: one `exercise` row for each flashcard of a deck, made on first use.
 */
public class DeckSyncManager {
    /**
     * Created by the first getInstance call and then kept. The constructor stores the application
     * context rather than the caller's.
     */
    private static DeckSyncManager instance;

    private final Context context;
    private final ExerciseDao dao;
    private final DeckDao deckDao;

    private DeckSyncManager(Context context) {
        this.context = context.getApplicationContext();
        AppDatabase appDatabase = AppDatabase.getInstance(this.context);
        dao = appDatabase.getExerciseDao();
        deckDao = appDatabase.getDeckDao();
    }

    public static DeckSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeckSyncManager(context);
        }
        return instance;
    }

    /**
     * All rows of the deck, or only the ones not completed yet, in a list the caller may change.
     */
    public List<Flashcard> getFlashcards(Deck deck, boolean pendingOnly) {
        // An empty result triggers one rebuild and a second read. A deck with no flashcards stays
        // empty and returns an empty list.
        List<Flashcard> rows = dao.findByDeck(deck.getDeckNumber());
        if (rows.isEmpty()) {
            updateDeck(deck);
            rows = dao.findByDeck(deck.getDeckNumber());
        }
        // Filtering comes after the rebuild, so a fresh deck, with nothing completed, returns
        // every row.
        if (pendingOnly) rows.removeIf(Flashcard::isCompleted);
        return rows;
    }

    public void updateFlashcard(Flashcard flashcard) {
        // Writes over the row with the same id, which is how a changed completed flag is saved.
        dao.insert(flashcard);
    }

    /**
     * Drops the deck's rows; the next read makes them again, none completed.
     */
    public void clearDeck(Deck deck) {
        dao.deleteByDeck(deck.getDeckNumber());
    }

    /**
     * Makes the deck's rows again from its flashcards, keeping what was completed, and saves the
     * deck with the progress each exercise is worth.
     */
    public void updateDeck(Deck deck) {
        int deckNumber = deck.getDeckNumber();
        Set<String> completed = new HashSet<>();
        // Completed ids are gathered before the delete, because the delete drops the rows that
        // hold them.
        for (Flashcard row : dao.findByDeck(deckNumber)) {
            if (row.isCompleted()) completed.add(row.getId());
        }
        dao.deleteByDeck(deckNumber);

        List<flashcards.storage.Flashcard> cards = FlashcardRepository.getInstance(context).getCardsByDeck(deck);
        for (flashcards.storage.Flashcard card : cards) {
            Flashcard row = new Flashcard();
            // The id joins deck number and Italian text, so deck 3 with casa gives 3_casa, and a
            // rebuilt row finds its old completed flag. Two cards with the same Italian text in
            // one deck share an id, and the later insert replaces the earlier row.
            row.setId(deckNumber + "_" + card.getItalian());
            row.setSpanish(card.getSpanish());
            row.setEnglish(card.getEnglish());
            row.setRussian(card.getRussian());
            row.setAnswer(card.getItalian());
            row.setDeckNumber(deckNumber);
            row.setCompleted(completed.contains(row.getId()));
            dao.insert(row);
        }
        // An empty deck is skipped, which avoids a division by zero. With integer division, 12
        // cards give 833 each, so all 12 done add up to 9996.
        if (!cards.isEmpty()) {
            deck.setProgressUnitExercises(10000 / cards.size());
            deckDao.insert(deck);
        }
    }

    public void clearAll() {
        dao.deleteAll();
    }
}
