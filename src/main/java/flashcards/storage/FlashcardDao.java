/*
 * Declares the flashcard storage operations: clear all, find by deck, delete and insert.
 */
package flashcards.storage;

import java.util.List;

public interface FlashcardDao {

    void deleteAll();

    List<Flashcard> findByDeckNumber(int deckNumber);

    void delete(Flashcard flashcard);

    void insert(Flashcard flashcard);
}
