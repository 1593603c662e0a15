/*
 * Abstract binding for the interface language dialog: three flag image views and the handler whose
 * click methods they call. LanguageDialogBindingImpl wires the clicks whenever setHandler runs and
 * colours the flags on a full pass. The views are final and fixed by the constructor; only the
 * handler changes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.LanguageDialogFragment;

/**
 * The three flags of the interface language dialog.
 */
public abstract class LanguageDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView englishFlagView;

    @NonNull
    public final ImageView russianFlagView;

    @NonNull
    public final ImageView spanishFlagView;

    /**
     * Stays null until setHandler runs; while it is null the flags get no click listeners.
     */
    @Nullable
    protected LanguageDialogFragment handler;

    protected LanguageDialogBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView englishFlagView, ImageView russianFlagView, ImageView spanishFlagView) {
        super(bindingComponent, root, localFieldCount);
        this.englishFlagView = englishFlagView;
        this.russianFlagView = russianFlagView;
        this.spanishFlagView = spanishFlagView;
    }

    public abstract void setHandler(@Nullable LanguageDialogFragment handler);
}
