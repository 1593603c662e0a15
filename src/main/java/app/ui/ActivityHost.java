/*
 * Shows a short toast with the given message in the given context.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Marks an activity that hosts the app's fragments.
 */
public interface ActivityHost {

    static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
