/*
 * Holds one exercise row: the prompt in Spanish, English and Russian, the Italian answer, the
 * completed flag and the deck number. russianPrepared lives only in memory, since ExerciseDao_Impl
 * neither writes nor reads it. So every row read from the database gives the Spanish text from
 * getTranslation until prepareRussian is called.
 */
package flashcards;

/**
 * Row of the `exercise` table: one flashcard of a deck to be answered in Italian.
 */
public class Flashcard {
    private String id;
    private String spanish;
    private String english;
    private String russian;
    private String answer;
    private boolean completed;
    /**
     * Stored in the deck_theme column and used as the key for every lookup and delete by deck.
     */
    private int deckNumber;
    private boolean russianPrepared;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpanish() {
        return spanish;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getRussian() {
        return russian;
    }

    public void setRussian(String russian) {
        this.russian = russian;
    }

    /**
     * The Italian text.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getDeckNumber() {
        return deckNumber;
    }

    public void setDeckNumber(int deckNumber) {
        this.deckNumber = deckNumber;
    }

    /**
     * Makes getTranslation return the Russian text instead of the Spanish one.
     */
    public void prepareRussian() {
        russianPrepared = true;
    }

    public String getTranslation() {
        // Returns null when the chosen language's text is null, with no fallback to the other
        // language.
        return russianPrepared ? russian : spanish;
    }
}
