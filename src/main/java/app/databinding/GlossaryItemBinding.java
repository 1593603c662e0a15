/*
 * Abstract binding for one glossary row: it holds the three row text views and the flashcard shown
 * in them, and GlossaryItemBindingImpl fills them in. A caller passes a card to setFlashcard and
 * the next binding pass writes the text. The views are final and set once by the constructor, so
 * the same binding can be reused for other cards.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import flashcards.storage.Flashcard;

/**
 * Views of one glossary row: the Italian word, its translation and when it is due.
 */
public abstract class GlossaryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView italianText;

  @NonNull
  public final TextView translationText;

  @NonNull
  public final TextView dueDateText;

  /**
   * Holds the card of the last setFlashcard call and stays null until one is made. The next
   * binding pass reads it; the subclass sets its dirty bit right after storing it.
   */
  @Nullable
  protected Flashcard flashcard;

  protected GlossaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView italianText, TextView translationText, TextView dueDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.italianText = italianText;
    this.translationText = translationText;
    this.dueDateText = dueDateText;
  }

  public abstract void setFlashcard(@Nullable Flashcard flashcard);
}
