/*
 * Declares deck table access: upsert one deck, list all, look up, clear.
 */
package app.deck;

import java.util.List;

public interface DeckDao {

    void insert(Deck deck);

    List<Deck> getAll();

    Deck findByDeckId(String deckId);

    void deleteAll();
}
