/*
 * Maps one deck of the catalog to theme names in three languages plus number and sizes, all
 * read-only strings. Callers must parse the numbers themselves, and a field never assigned stays
 * null.
 */
package json;

/** One deck of res/raw/decks.json; the numbers are stored as strings. */
public class JsonDeck {
    private String themeEs;
    private String themeEn;
    private String themeRu;
    private String deckNumber;
    private String deckSize;
    private String vocabularySize;

    public String getThemeEs() {
        return themeEs;
    }

    public String getThemeEn() {
        return themeEn;
    }

    public String getThemeRu() {
        return themeRu;
    }

    public String getDeckNumber() {
        return deckNumber;
    }

    public String getDeckSize() {
        return deckSize;
    }

    public String getVocabularySize() {
        return vocabularySize;
    }
}
