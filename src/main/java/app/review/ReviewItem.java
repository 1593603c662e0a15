/*
 * Bundles a Card, its Flag state, a SessionConfig and a long due time. Reviewable callers see only
 * the card and the state, while the config and due time have their own getters.
 */
package app.review;

public class ReviewItem implements Reviewable {

    public final long dueTime;
    public final SessionConfig config;
    public final Card card;
    public final Flag state;

    public ReviewItem(long dueTime, SessionConfig config, Card card, Flag state, int reservedFirst, int reservedSecond) {
        this.dueTime = dueTime;
        this.config = config;
        this.card = card;
        this.state = state;
    }

    @Override
    public Card getCard() {
        return card;
    }

    @Override
    public Flag getState() {
        return state;
    }

    public SessionConfig getConfig() {
        return config;
    }

    public long getDueTime() {
        return dueTime;
    }

    /**
     * The comparison is strict: a dueTime of 1000 checked against 1000 gives false, and only a
     * dueTime of 999 or less counts as due before it.
     */
    public boolean isDueBefore(long comparisonTime) {
        return dueTime < comparisonTime;
    }
}
