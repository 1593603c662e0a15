/*
 * Room access to the game table, keyed by deck number.
 */
package games;

import java.util.List;

public interface GameDao {

    void insert(Translation translation);

    List<Translation> findByDeck(int deckNumber);

    void deleteByDeck(int deckNumber);

    void deleteAll();
}
