/*
 * Holds one game card as a plain bean: its texts in several languages, remaining lives, solved
 * flag, deck number and picture name. The accessors only copy values in and out, with no checks or
 * defaults beyond Java's zero, false and null.
 */
package games;

/**
 * Row of the `game` table: one card of a deck to be guessed letter by letter.
 */
public class Translation {
    private String id;
    private String spanish;
    private String russian;
    private String answer;
    private String english;
    /**
     * Not limited by this class; any int, including negatives, is stored as given.
     */
    private int lives;
    /**
     * When a card is set solved and saved, it leaves the pending list that
     * StatsSyncManager.getTranslations(deck, true) returns, and deck game progress counts it.
     */
    private boolean solved;
    /**
     * Links the card to its deck by number, not by deck id.
     */
    private int deckNumber;
    private String picture;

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

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public int getLives() {
        return lives;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public boolean isSolved() {
        return solved;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }

    public int getDeckNumber() {
        return deckNumber;
    }

    public void setDeckNumber(int deckNumber) {
        this.deckNumber = deckNumber;
    }

    /**
     * A drawable name, or "no_picture".
     */
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
