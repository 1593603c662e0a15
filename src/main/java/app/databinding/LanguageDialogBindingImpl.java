/*
 * Binds the language dialog's flags. Setting the handler sets bit 0 and a full invalidate sets bit
 * 1, and each asks for a rebind. executeBindings connects or removes the three click listeners
 * when either bit is set. It redraws the flag colours only on a full pass, so a handler change
 * alone leaves the colours as they are.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.BindingUtils;
import app.ui.LanguageDialogFragment;
import es.elvelio.itcards.BR;

/**
 * Slots follow layout/interface_language_selector.xml (binding_1 to binding_3).
 */
public class LanguageDialogBindingImpl extends LanguageDialogBinding {
    // bit 0: handler, bit 1: all
    private long mDirtyFlags = -1L;

    public LanguageDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root and slots 1 to 3 are the English, Russian and Spanish
        // flags, in the order the super constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private LanguageDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2],
                (ImageView) bindings[3]);
        // Clears the tag of every slot, including the root in slot 0, because each slot holds a
        // view.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 appears only here, so the flag colours are redrawn on the first pass and on
            // later invalidateAll calls.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.handler == variableId) {
            setHandler((LanguageDialogFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable LanguageDialogFragment handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a handler set during this pass keeps its
            // bit for the next one.
            mDirtyFlags = 0;
        }
        LanguageDialogFragment handler = this.handler;
        if ((dirtyFlags & 0x3L) != 0) {
            // A method reference on a null receiver throws when it is evaluated, so the ternaries
            // build the references only when a handler exists; otherwise the listeners are
            // removed.
            boolean on = handler != null;
            this.englishFlagView.setOnClickListener(on ? handler::onEnglishClick : null);
            this.russianFlagView.setOnClickListener(on ? handler::onRussianClick : null);
            this.spanishFlagView.setOnClickListener(on ? handler::onSpanishClick : null);
        }
        // The stored language shows in colour, the other flags greyed.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each call gets a language code that BindingUtils compares with the stored language.
            // The calls run only under bit 0x2, so a later setHandler (bit 0x1) keeps the colours.
            BindingUtils.setFlagForLanguage(this.englishFlagView, "en");
            BindingUtils.setFlagForLanguage(this.russianFlagView, "ru");
            BindingUtils.setFlagForLanguage(this.spanishFlagView, "es");
        }
    }
}
