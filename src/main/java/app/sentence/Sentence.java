/*
 * Holds a sentence in Spanish, English and Russian; the three fields are final and set once by the
 * constructor.
 */
package app.sentence;

/** One sentence in the three interface languages. */
public class Sentence {
    private final String spanish;
    private final String english;
    private final String russian;

    public Sentence(String spanish, String english, String russian) {
        this.spanish = spanish;
        this.english = english;
        this.russian = russian;
    }

    public String getSpanish() {
        return spanish;
    }

    public String getEnglish() {
        return english;
    }

    public String getRussian() {
        return russian;
    }
}
