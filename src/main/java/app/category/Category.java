package app.category;

/** The level a ContentItem belongs to. */
public class Category {
}
