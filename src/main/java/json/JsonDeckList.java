/*
 * Wraps the catalog's deck list, which stays null if never assigned.
 */
package json;

import java.util.List;

/** Root of res/raw/decks.json. */
public class JsonDeckList {
    private List<JsonDeck> decks;

    public List<JsonDeck> getDecks() {
        return decks;
    }
}
