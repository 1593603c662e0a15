/*
 * Root of the catalog JSON; cards stays null when the key is missing.
 */
package catalog;

import java.util.List;

/** Root of res/raw/flashcards.json. */
public class FlashcardCatalog {
    private List<CatalogCard> cards;

    public List<CatalogCard> getCards() {
        return cards;
    }
}
