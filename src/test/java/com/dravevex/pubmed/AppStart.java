package com.dravevex.pubmed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevex.pubmed.util.SharedPrefs;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README), not a test: Robolectric plays the phone. It creates MyApplication and
 * the launcher from the manifest against the stand-in server, follows the activities the app starts,
 * then prints the screen reached, saves its picture as target/screen.png, and prints what the
 * stand-in recorded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        SharedPrefs.remove("pubmed_adress"); // a fresh install learns it from the server list
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity activity = start(launch);
        // At most ten hops: each round lets pending calls finish, then follows an activity the
        // current one started, so a longer chain stops early.
        for (int i = 0; i < 10; i++) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog has its own window, so its decor view is what is on screen; otherwise
        // the activity's is.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("Screen reached: " + activity.getClass().getName()
                + (screen == activity.getWindow().getDecorView() ? "" : " with a dialog on top"));
        printTexts(screen);
        // At least 1×1, since createBitmap throws on a zero width or height, as for a view never
        // laid out.
        Bitmap picture = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if target does not exist under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        System.out.println("Stand-in recorded: devices " + server.uuids() + ", channel reports " + server.channelReports()
                + ", crash reports " + server.exceptionReports().size());
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped; INVISIBLE and GONE both count as hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
