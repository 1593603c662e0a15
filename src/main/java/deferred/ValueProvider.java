package deferred;

public interface ValueProvider<T> {
    T get();
}
