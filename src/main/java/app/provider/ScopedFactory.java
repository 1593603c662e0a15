package app.provider;

/** Marker interface extending the provider type. */
public interface ScopedFactory<T> extends ja.a_2<T> {

}
