/*
 * Runs the full-version purchase for a dialog. buy keeps the dialog, asks the store service for
 * the purchase and, only on success, stores the full version flag, closes the dialog and reports
 * state 0 to the callback. dismiss closes the kept dialog and does nothing when none was given.
 */
package billing;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import app.ui.AnalyticsTracker;
import billing.service.StoreBillingService;

public class PurchasePopup {

    private final Activity activity;
    private final PurchaseCallback callback;
    private DialogFragment dialog;

    public PurchasePopup(Activity activity, PurchaseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Only a paid answer of the store stores the full version, closes the dialog and opens the
     * next lesson (state 0). Returns false on an unpaid answer.
     */
    public boolean buy(DialogFragment dialog) {
        // Kept before the purchase so that dismiss can close it later, even when this purchase is
        // not paid.
        this.dialog = dialog;
        if (!StoreBillingService.purchaseFullVersion()) {
            return false;
        }
        AnalyticsTracker.setFullVersion(activity, true);
        dismiss();
        callback.setState(0);
        return true;
    }

    public void dismiss() {
        if (dialog != null) {
            // dismissAllowingStateLoss still closes the dialog when the activity's state has
            // already been saved.
            dialog.dismissAllowingStateLoss();
        }
    }
}
