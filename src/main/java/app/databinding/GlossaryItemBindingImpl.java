/*
 * Fills the glossary row from the stored flashcard. setFlashcard or invalidateAll sets a dirty bit
 * and asks for a rebind. executeBindings then takes and clears the bits under a lock and passes
 * the card to the three BindingUtils setters. Construction ends with invalidateAll, so the first
 * pass always runs, even before any card is set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.BindingUtils;
import es.elvelio.itcards.BR;
import flashcards.storage.Flashcard;

public class GlossaryItemBindingImpl extends GlossaryItemBinding {
  @NonNull
  private final LinearLayout rootLayout;

  // bit 0: flashcard, bit 1: invalidate all
  private long mDirtyFlags = -1L;

  public GlossaryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root LinearLayout in slot 0 and the three text views in slots 1 to 3. No
    // include or id tables are given, so views are located only by their binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private GlossaryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // The binding tags were only needed to find the views, so they are cleared once the views are
    // held.
    this.rootLayout.setTag(null);
    this.italianText.setTag(null);
    this.translationText.setTag(null);
    this.dueDateText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces every pending bit rather than adding to them; bit 1 alone is enough because
      // executeBindings redraws on either bit.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.flashcard == variableId) {
      setFlashcard((Flashcard) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFlashcard(@Nullable Flashcard Flashcard) {
    // The card is stored before the bit is set, so a pass that sees the bit also reads the new
    // card.
    this.flashcard = Flashcard;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.flashcard);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout has no observable fields (local field count 0), so no field change ever causes a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Flags are read and zeroed in one locked step; a setFlashcard that lands after this keeps
      // its bit for the next pass, so no change is lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Flashcard flashcard = this.flashcard;
    // Mask 0x3 covers both bits: a new card (0x1) and the first or a forced full pass (0x2) both
    // rewrite all three views. A null card is passed on as it is.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setDescriptionHtml(this.italianText, flashcard);
      BindingUtils.setTranslatedText(this.translationText, flashcard);
      BindingUtils.setDueDate(this.dueDateText, flashcard);
    }
  }
}
