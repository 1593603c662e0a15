/*
 * Holds one stored flashcard: a deck number, a picture reference, text in four languages plus a
 * transcription, two long timestamps and a string id. Each new instance starts with a random UUID
 * id. Only code in this package can build a card, set its id or set its picture, which lets the
 * storage layer restore the stored id when it reads rows back.
 */
package flashcards.storage;

import java.util.UUID;

public class Flashcard {

    private int deckNumber;
    private String picture;
    private String english;
    private String spanish;
    private String russian;
    private String italian;
    private String transcription;
    private long timeStamp;
    private long timeStampLonger;
    /**
     * Each instance gets a fresh random UUID string, so separately built cards get distinct ids. A
     * card read from the table has this value overwritten through setId.
     */
    private String id = UUID.randomUUID().toString();

    /**
     * Package-private, so only the DAO and repository in this package construct cards.
     */
    Flashcard() {
    }

    public int getDeckNumber() {
        return deckNumber;
    }

    public String getEnglish() {
        return english;
    }

    public String getId() {
        return id;
    }

    public String getItalian() {
        return italian;
    }

    public long getTimeStampLonger() {
        return timeStampLonger;
    }

    public String getPicture() {
        return picture;
    }

    public String getRussian() {
        return russian;
    }

    public String getSpanish() {
        return spanish;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTranscription() {
        return transcription;
    }

    public void setDeckNumber(int deckNumber) {
        this.deckNumber = deckNumber;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    /**
     * Package-private, so only storage code can change the identity a card is inserted or deleted
     * under.
     */
    void setId(String id) {
        this.id = id;
    }

    public void setItalian(String italian) {
        this.italian = italian;
    }

    public void setTimeStampLonger(long timeStampLonger) {
        this.timeStampLonger = timeStampLonger;
    }

    void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRussian(String russian) {
        this.russian = russian;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTranscription(String transcription) {
        this.transcription = transcription;
    }
}
