/*
 * Session settings taken as texts, a favourites switch and two counts; the five-argument
 * constructor forwards to the nine-argument one with null headings and zero counts.
 */
package app.review;

public class SessionConfig {
    public SessionConfig(String sessionTitle, String sessionIntro, String sessionOutro, String sessionCatalog, String heading1, String heading2, boolean favoritesOnly, int favoritesCount, int catalogCount) {
    }

    public SessionConfig(String title, String intro, String outro, String catalog, boolean isFavorites) {
        this(title, intro, outro, catalog, null, null, isFavorites, 0, 0);
    }
}
