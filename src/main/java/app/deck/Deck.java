/*
 * Holds one deck's persisted state: an id, three theme strings, an ordering number, size counts,
 * per-activity progress values and two flags, exposed through plain getters and setters.
 * DeckDao_Impl maps each field to a column of table deck in both directions. DeckManager fills the
 * fields from a bundled JSON list and rewrites the progress values. Several accessors are
 * package-private, so only classes in app.deck can call them.
 */
package app.deck;

import java.util.UUID;

public class Deck {
    /**
     * Each new Deck gets a fresh random UUID string. Rows read through DeckDao_Impl overwrite it
     * with the stored mId value through setDeckId, so the random id lasts only for decks created
     * in memory and then saved.
     */
    private String deckId = UUID.randomUUID().toString();

    private String themeEs;

    private String themeEn;

    private String themeRu;

    /**
     * DeckManager.getAllDecks sorts decks ascending by this value, and it also becomes the suffix
     * of the per-deck count keys.
     */
    private int deckNumber;

    /**
     * DeckManager.copyFields sets progressUnitFlashcards to 10000 / deckSize, e.g. 500 for a
     * 20-card deck, and addFlashcardProgress adds it to progressFlashcards.
     */
    private int progressUnitGlossary;

    private int progressUnitFlashcards;

    private int progressUnitExercises;

    /**
     * Card count taken from the JSON list. It divides 10000 for the flashcard step and is the
     * total that due cards are subtracted from.
     */
    private int deckSize;

    private int vocabularySize;

    private int exercisesSize;

    /**
     * Stored as integer 1 or 0; a nonzero column value reads back as true.
     */
    private boolean generatedFlashcards;

    /**
     * progressGlossary, progressFlashcards, progressExercises and progressGames are summed and
     * divided by 4 in DeckManager.getProgress, and resetDeck sets all four to 0.
     */
    private int progressGlossary;

    private int progressFlashcards;

    private int progressUnitGames;

    private int progressExercises;

    private int exercisesWords;

    private int progressGames;

    /**
     * Counted by DeckManager.countCompletedDecks; getDueCards and resetDeck set it to false.
     */
    private boolean deckDone;

    public int getDeckNumber() {
        return deckNumber;
    }

    public String getThemeEn() {
        return themeEn;
    }

    public String getThemeEs() {
        return themeEs;
    }

    public String getThemeRu() {
        return themeRu;
    }

    int getExercisesSize() {
        return exercisesSize;
    }

    int getExercisesWords() {
        return exercisesWords;
    }

    public int getVocabularySize() {
        return vocabularySize;
    }

    public int getDeckSize() {
        return deckSize;
    }

    public String getDeckId() {
        return deckId;
    }

    public int getProgressExercises() {
        return progressExercises;
    }

    public int getProgressFlashcards() {
        return progressFlashcards;
    }

    public int getProgressGames() {
        return progressGames;
    }

    public int getProgressGlossary() {
        return progressGlossary;
    }

    public int getProgressUnitExercises() {
        return progressUnitExercises;
    }

    int getProgressUnitFlashcards() {
        return progressUnitFlashcards;
    }

    public int getProgressUnitGames() {
        return progressUnitGames;
    }

    int getProgressUnitGlossary() {
        return progressUnitGlossary;
    }

    public boolean isDeckDone() {
        return deckDone;
    }

    boolean isGeneratedFlashcards() {
        return generatedFlashcards;
    }

    public void setDeckDone(boolean deckDone) {
        this.deckDone = deckDone;
    }

    public void setDeckNumber(int deckNumber) {
        this.deckNumber = deckNumber;
    }

    public void setThemeEn(String themeEn) {
        this.themeEn = themeEn;
    }

    public void setThemeEs(String themeEs) {
        this.themeEs = themeEs;
    }

    public void setThemeRu(String themeRu) {
        this.themeRu = themeRu;
    }

    void setExercisesSize(int exercisesSize) {
        this.exercisesSize = exercisesSize;
    }

    void setExercisesWords(int exercisesWords) {
        this.exercisesWords = exercisesWords;
    }

    void setVocabularySize(int vocabularySize) {
        this.vocabularySize = vocabularySize;
    }

    void setDeckSize(int deckSize) { this.deckSize = deckSize; }

    void setGeneratedFlashcards(boolean generatedFlashcards) {
        this.generatedFlashcards = generatedFlashcards;
    }

    public void setDeckId(String deckId) {
        this.deckId = deckId;
    }

    public void setProgressExercises(int progressExercises) {
        this.progressExercises = progressExercises;
    }

    void setProgressFlashcards(int progressFlashcards) {
        this.progressFlashcards = progressFlashcards;
    }

    public void setProgressGames(int progressGames) {
        this.progressGames = progressGames;
    }

    public void setProgressGlossary(int progressGlossary) {
        this.progressGlossary = progressGlossary;
    }

    public void setProgressUnitExercises(int progressUnitExercises) {
        this.progressUnitExercises = progressUnitExercises;
    }

    void setProgressUnitFlashcards(int progressUnitFlashcards) {
        this.progressUnitFlashcards = progressUnitFlashcards;
    }

    public void setProgressUnitGames(int progressUnitGames) {
        this.progressUnitGames = progressUnitGames;
    }

    void setProgressUnitGlossary(int progressUnitGlossary) {
        this.progressUnitGlossary = progressUnitGlossary;
    }
}
