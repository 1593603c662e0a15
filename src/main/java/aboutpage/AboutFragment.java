/*
 * Builds the about screen in code instead of from a layout: a vertical, centred column with the
 * app name above the installed version name. The version is read from the package manager each
 * time the view is created.
 */
package aboutpage;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import es.elvelio.itcards.R;

/**
 * Shows the app's name and version.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView name = new TextView(requireContext());
        name.setText(R.string.app_name);
        TextView version = new TextView(requireContext());
        try {
            // Flags 0 ask for no extra package details, because only versionName is read, for this
            // app's own package name.
            version.setText(requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the version line stays empty and creating the view
            // still succeeds.
            version.setText("");
        }
        layout.addView(name);
        layout.addView(version);
        return layout;
    }
}
