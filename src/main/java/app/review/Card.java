package app.review;

/** The card a ReviewItem refers to. */
public class Card {
}
