package deferred;

/**
 * A value that arrives later: each handler is called once with its provider when it is available.
 */
public interface DeferredValue<T> {

    interface Handler<T> {
        void handle(ValueProvider<T> provider);
    }

    void whenAvailable(Handler<T> handler);
}
