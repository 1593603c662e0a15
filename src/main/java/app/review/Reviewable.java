/*
 * Minimal contract for a reviewable entry: it hands out its Card and its Flag state.
 */
package app.review;

public interface Reviewable {

    Card getCard();
    Flag getState();
}
