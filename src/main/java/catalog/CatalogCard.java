/*
 * One card of the bundled catalog: deck number, picture, translations, Italian word and
 * transcription, all as strings. Gson fills the fields by name, and a field whose key the JSON
 * lacks stays null. The getters only return the stored values.
 */
package catalog;

/** One card of the bundled catalog (res/raw/flashcards.json); Gson fills the fields by name. */
public class CatalogCard {
    private String deckNumber;
    private String picture;
    private String english;
    private String spanish;
    private String russian;
    private String italian;
    private String transcription;

    public String getDeckNumber() {
        return deckNumber;
    }

    public String getPicture() {
        return picture;
    }

    public String getEnglish() {
        return english;
    }

    public String getSpanish() {
        return spanish;
    }

    public String getRussian() {
        return russian;
    }

    public String getItalian() {
        return italian;
    }

    public String getTranscription() {
        return transcription;
    }
}
