/*
 * Shows a one-button purchase prompt that hands the click to a PurchasePopup. When buy reports
 * false, it rewrites the message inside the same open dialog.
 */
package purchase;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import billing.PurchasePopup;
import es.elvelio.itcards.R;

public class PurchaseDialog extends DialogFragment {

    private final PurchasePopup purchasePopup;

    public PurchaseDialog(PurchasePopup purchasePopup) {
        this.purchasePopup = purchasePopup;
    }

    /** The buy button keeps the dialog open, so an unpaid answer can be told in it. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button gets a null listener here; its real handler is attached once the
        // dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.compra_version_completa)
                .setPositiveButton(R.string.comprar, null)
                .create();
        // getButton only returns the button after the dialog is shown, hence the show listener.
        // Setting the button's own click listener replaces AlertDialog's default handling, which
        // would otherwise dismiss the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!purchasePopup.buy(this)) {
                dialog.setMessage(getString(R.string.compra_no_pagada));
            }
        }));
        return dialog;
    }
}
