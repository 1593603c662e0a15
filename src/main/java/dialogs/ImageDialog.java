/*
 * Dialog that shows an image under a title. newInstance puts both values in the arguments bundle,
 * which survives recreation of the fragment. onCreateDialog reads them back, loads the named image
 * through BindingUtils and builds an alert with one OK button.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.BindingUtils;

public class ImageDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_IMAGE = "image";

    public static ImageDialog newInstance(String title, String imageName) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_IMAGE, imageName);
        // Arguments rather than constructor parameters, because a fragment is recreated with its
        // no-argument constructor.
        ImageDialog dialog = new ImageDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView imageView = new ImageView(requireContext());
        BindingUtils.setImageByName(imageView, requireArguments().getString(ARG_IMAGE));
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setView(imageView)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
