package app.provider;

import dagger.Lazy;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Wraps a provider so that it is called only once and its first value is returned on every later call. */
public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {
    /**
     * A private sentinel, so a factory that returns null still counts as stored and is never
     * called again.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Object cached = UNINITIALIZED;
    private volatile Provider<T> factory;

    private ScopedProvider(Provider<T> factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Lazy<T> asScoped(P delegate) {
        return delegate instanceof Lazy ? (Lazy<T>) delegate : new ScopedProvider<T>(Preconditions.checkNotNull(delegate));
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> create(P delegate) {
        Preconditions.checkNotNull(delegate);
        // An existing ScopedProvider is returned as is, so wrapping twice never adds a second
        // cache.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider<T>(delegate);
    }

    /**
     * Returns the created value, or throws if a value other than the created one has already been
     * stored.
     */
    public static Object checkSame(Object existing, Object created) {
        // Compared by identity, not equals. The sentinel means nothing is stored yet, so any
        // created value is accepted.
        if (existing != UNINITIALIZED && existing != created) {
            // The factory re-entered this provider and produced a different instance.
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + existing
                            + " & "
                            + created
                            + ". "
                            + "This is likely due to a circular dependency.");
        }

        return created;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = cached;
        // After the first call, this volatile read returns without taking the lock.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = cached;
                if (result == UNINITIALIZED) {
                    result = factory.get();
                    cached = result = checkSame(cached, result);
                    // Dropped after use. Later calls never reach it because cached is no longer
                    // the sentinel.
                    factory = null;
                }
            }
        }
        return (T) result;
    }
}
