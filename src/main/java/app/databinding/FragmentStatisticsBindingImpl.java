/*
 * Concrete statistics binding: it maps 23 slots, keeps the back button private and passes the
 * other numbered views to the base class. setFragment marks bit 0 of a lock-guarded mask and
 * requests a rebind. executeBindings snapshots and clears the mask, then rewires the four click
 * listeners whenever the fragment or 'all' bit is set. It sets the progress image level only when
 * the 'all' bit is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tuyenmonkey.mkloader.MKLoader;

import app.ui.BindingUtils;
import es.elvelio.itcards.BR;
import statistics.StatisticsFragment;

/**
 * Slots follow layout/fragment_statistics.xml (binding_1 to binding_22).
 */
public class FragmentStatisticsBindingImpl extends FragmentStatisticsBinding {
    @NonNull
    private final TextView backButton;

    // bit 0: fragment, bit 1: all
    private long mDirtyFlags = -1L;

    public FragmentStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: index 0 is the root, and 1 to 22 are the numbered views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, null));
    }

    private FragmentStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 2 to 22 go to the base class in order; index 1 is the back button.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[3],
                (MKLoader) bindings[4], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12],
                (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15],
                (TextView) bindings[16], (TextView) bindings[17], (SwitchMaterial) bindings[18],
                (TextView) bindings[19], (ImageView) bindings[20], (ImageView) bindings[21],
                (View) bindings[22]);
        this.backButton = (TextView) bindings[1];
        // The tags of all slots are cleared first, so setRootTag must come after.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the 'all' bit that both blocks in executeBindings test.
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
        if (BR.fragment == variableId) {
            setFragment((StatisticsFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable StatisticsFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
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
            mDirtyFlags = 0;
        }
        StatisticsFragment fragment = this.fragment;
        // The reset text asks for confirmation; the first icon cancels, the second resets.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean on = fragment != null;
            this.backButton.setOnClickListener(on ? v -> fragment.goBack() : null);
            this.resetText.setOnClickListener(on ? v -> fragment.showResetConfirm() : null);
            this.resetConfirmIcon.setOnClickListener(on ? v -> fragment.hideResetConfirm() : null);
            this.resetAcceptIcon.setOnClickListener(on ? v -> fragment.onResetDone() : null);
        }
        // Only a full rebind matches 0x2: after setFragment alone the mask is 0x1, so the level is
        // not set again. 10000 is the top of Android's 0–10000 drawable level range.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingUtils.setLevelDrawable(this.progressView, 10000);
        }
    }
}
