package app.provider;

import javax.inject.Provider;

/** Marker interface extending the provider type. */
public interface ScopedFactory<T> extends Provider<T> {

}
