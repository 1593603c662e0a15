/*
 * Keeps one game row per flashcard of a deck, built from FlashcardRepository the first time the
 * deck is read. updateDeck rebuilds the rows, keeping solved flags by row id, resetting lives to 5
 * and saving on the deck how much each card adds to game progress. updateDeckStats turns the count
 * of solved rows into progress using that per-card unit. Only the application context and the two
 * DAOs are held.
 */
package games;

import android.content.Context;

import es.elvelio.itcards.databases.AppDatabase;

import app.deck.Deck;
import app.deck.DeckDao;

import flashcards.storage.Flashcard;
import flashcards.storage.FlashcardRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Game store: one `game` row for each flashcard of a deck, made on first use.
 */
public class StatsSyncManager {
    /**
     * Created by the first getInstance call and then kept. The constructor stores the application
     * context rather than the caller's.
     */
    private static StatsSyncManager instance;

    private final Context context;
    private final GameDao dao;
    private final DeckDao deckDao;

    private StatsSyncManager(Context context) {
        this.context = context.getApplicationContext();
        AppDatabase appDatabase = AppDatabase.getInstance(this.context);
        dao = appDatabase.getGameDao();
        deckDao = appDatabase.getDeckDao();
    }

    public static StatsSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatsSyncManager(context);
        }
        return instance;
    }

    /**
     * All rows of the deck, or only the ones not solved yet, in a list the caller may change.
     */
    public List<Translation> getTranslations(Deck deck, boolean pendingOnly) {
        // An empty result means the rows were never built, so it rebuilds once and reads again. A
        // deck without flashcards still returns an empty list.
        List<Translation> rows = dao.findByDeck(deck.getDeckNumber());
        if (rows.isEmpty()) {
            updateDeck(deck);
            rows = dao.findByDeck(deck.getDeckNumber());
        }
        // Filtering comes after the rebuild, so on a fresh deck every row counts as pending.
        if (pendingOnly) rows.removeIf(Translation::isSolved);
        return rows;
    }

    public void insert(Translation translation) {
        // Saves a changed row, such as fewer lives or a solved flag, over the row with the same
        // id.
        dao.insert(translation);
    }

    /**
     * Sets the deck's game progress from its solved rows; the caller saves the deck.
     */
    public void updateDeckStats(Deck deck) {
        int solved = 0;
        for (Translation row : dao.findByDeck(deck.getDeckNumber())) {
            if (row.isSolved()) solved++;
        }
        // The stored unit is multiplied by the solved count: with 12 cards the unit is 833, so 4
        // solved gives 3332.
        deck.setProgressGames(solved * deck.getProgressUnitGames());
    }

    /**
     * Drops the deck's rows; the next read makes them again, none solved.
     */
    public void resetDeck(Deck deck) {
        dao.deleteByDeck(deck.getDeckNumber());
    }

    /**
     * Makes the deck's rows again from its flashcards, keeping what was solved, and saves the deck
     * with the progress each card is worth.
     */
    public void updateDeck(Deck deck) {
        int deckNumber = deck.getDeckNumber();
        Set<String> solved = new HashSet<>();
        // Solved ids are collected before the delete removes the rows that hold them.
        for (Translation row : dao.findByDeck(deckNumber)) {
            if (row.isSolved()) solved.add(row.getId());
        }
        dao.deleteByDeck(deckNumber);

        List<Flashcard> cards = FlashcardRepository.getInstance(context).getCardsByDeck(deck);
        for (Flashcard card : cards) {
            Translation row = new Translation();
            // Same id scheme as the exercise rows, so deck 5 with gatto gives 5_gatto. Equal
            // Italian text in one deck gives one id, and the later insert replaces the earlier
            // row.
            row.setId(deckNumber + "_" + card.getItalian());
            row.setSpanish(card.getSpanish());
            row.setEnglish(card.getEnglish());
            row.setRussian(card.getRussian());
            row.setAnswer(card.getItalian());
            row.setPicture(card.getPicture());
            // Every rebuilt row starts with 5 lives, even one whose solved flag is kept.
            row.setLives(5);
            row.setDeckNumber(deckNumber);
            row.setSolved(solved.contains(row.getId()));
            dao.insert(row);
        }
        // An empty deck is left unsaved, which avoids dividing by zero. With 7 cards each is worth
        // 1428, so all 7 solved reach 9996.
        if (!cards.isEmpty()) {
            deck.setProgressUnitGames(10000 / cards.size());
            deckDao.insert(deck);
        }
    }

    public void clearAll() {
        // Empties the game table, and getTranslations rebuilds each deck on its next read with
        // nothing solved.
        dao.deleteAll();
    }
}
