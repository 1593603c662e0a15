/*
 * Ids of the bindable variables; each binding's setVariable compares the given id with its own and
 * returns false for any other id.
 */
package es.elvelio.itcards;

/** What the data-binding compiler would generate: ids of the bindable variables. */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int deck = 2;
    public static final int lesson = 3;
    public static final int fragment = 4;
    public static final int card = 5;
    public static final int handler = 6;
    public static final int holder = 7;
    public static final int navigationState = 8;
    public static final int flashcard = 9;
    public static final int timer = 13;
}
