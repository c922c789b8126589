/*
 * Boots the app in Robolectric from either the manifest's launcher entry or an activity class
 * named on the command line. It then drives that activity through its full setup and drains the
 * main looper. Finally it prints the visible text of its window, and of the latest dialog if one
 * is showing, and renders each to a PNG. Background tasks are made to run inline on the calling
 * thread, so a single drain of the looper delivers the results of requests started during setup.
 */
package com.melverex.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverex.trip.constant.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: runs the app under Robolectric as Android would (manifest, MainApplication, then the
 * launcher activity, or the screen named by -Dscreen=HomeActivity), prints what the screen and any
 * dialog show and writes PNGs of them into the build directory. Not a test: run it by name
 * (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // On a phone Android makes the app's data directory; here the host does.
        new File(AppConstants.DATA_DIR).mkdirs();
        // AsyncTask work runs synchronously where execute is called, so by the idleMainLooper
        // below, any request begun in onCreate or onResume has already posted its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            // With no -Dscreen, the activity marked MAIN/LAUNCHER in the manifest is the one
            // started.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A bare name is looked up in the act package, so -Dscreen=HomeActivity gives
            // com.melverex.trip.act.HomeActivity, while any name containing a dot is taken as a
            // full class name.
            String name = screen.contains(".") ? screen : "com.melverex.trip.act." + screen;
            intent = new Intent(app, Class.forName(name));
        }
        // asSubclass throws ClassCastException when the named class is not an Activity, so a wrong
        // screen name fails here, before any activity is built.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and makes the window visible, so the decor
        // view is attached and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // -Dout picks the folder for the pictures, target by default.
        String out = System.getProperty("out", "target");
        System.out.println("== screen " + type.getSimpleName() + ": " + activity.getTitle());
        show(activity.getWindow().getDecorView(), out + "/screen.png");
        // Only the most recently created dialog is examined, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            show(dialog.getWindow().getDecorView(), out + "/dialog.png");
        }
    }

    /**
     * Text is printed first; the picture is drawn only when the view has a positive width and
     * height, because createBitmap rejects a zero size.
     */
    private static void show(View root, String png) throws Exception {
        print(root);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The output folder may not exist yet, so its parents are created before the stream
            // opens.
            new File(png).getParentFile().mkdirs();
            try (FileOutputStream file = new FileOutputStream(png)) {
                // The quality argument has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            System.out.println("   (picture: " + png + ")");
        }
    }

    /**
     * Walks the tree depth first and stops at any view that is not VISIBLE, so a GONE or INVISIBLE
     * parent hides its whole subtree; buttons and edit fields are TextViews, so their labels and
     * contents print too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
