/*
 * Resolves the app's launcher activity through the package manager and builds it under Robolectric
 * with the same intent. It then lays out the window's decor view twice with exact sizes: once tall
 * for printing the texts, once at 1080 by 1920 for drawing into a bitmap. The bitmap is saved as a
 * PNG. The two layout passes must stay in this order, because the drawing uses whichever layout
 * ran last.
 */
package es.elvelio.itcards;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README), kept out of the test run by its name: starts the app's launcher
 * activity under Robolectric the way the launcher intent does, prints the texts on screen and
 * writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The intent is limited to the app's own package, so the query returns only its launcher
        // activities. get(0) throws if none is declared, and takes the first one if several are.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        // Naming the resolved component makes the intent handed to the activity explicit, like the
        // one the launcher sends.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The activity class is loaded from the resolved name, so no activity is named in code.
        // setup() takes it through create, start, resume and visible.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks posted to the main looper during setup, so the views hold their content
        // before they are measured.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        // Laid out tall first, so that a list shows all its rows, then at screen size for the shot.
        layout(root, 12000);
        System.out.println("Started " + info.activityInfo.name + "; texts on screen:");
        printTexts(root);
        layout(root, 1920);

        // The bitmap matches the 1080 by 1920 of the second layout, so the drawing fills it with
        // nothing cut off.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * EXACTLY specs force the root to 1080 wide and the given height whatever the content asks
     * for. layout() then places it at the origin, which re-lays every child for the new height.
     */
    private static void layout(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews print nothing. Newlines become spaces so each text stays on one output
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
