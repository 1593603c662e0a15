/*
 * Room access to the exercise table, keyed by deck number.
 */
package exercises;

import flashcards.Flashcard;

import java.util.List;

public interface ExerciseDao {

    void insert(Flashcard flashcard);

    List<Flashcard> findByDeck(int deckNumber);

    void deleteByDeck(int deckNumber);

    void deleteAll();
}
