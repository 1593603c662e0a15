/*
 * Immutable value with nine public final fields, each copied as given from the constructor
 * argument in the same position; the constructor checks nothing, so null strings and any count,
 * negative included, pass through unchanged.
 */
package app.review;

import app.category.Category;

public class ContentItem {
    public final String title;
    public final String answer;
    public final String hint;
    public final String language;
    public final Category level;
    public final String audio;
    public final String image;
    public final String source;
    public final int count;

    public ContentItem(String title, String answer, String hint, String language, Category level, String audio, String image, String source,  int count) {
        this.title = title;
        this.answer = answer;
        this.hint = hint;
        this.language = language;
        this.level = level;
        this.audio = audio;
        this.image = image;
        this.source = source;
        this.count = count;
    }
}
