/*
 * Builds the splash activity, clicks agree in its dialog, and builds the main tab activity from
 * the intent the splash started. It waits until the frame holds a child and, after six simulated
 * seconds, until the ad container is filled. show captures each step: it idles, draws the activity
 * window into a bitmap, lays any dialog centred over a dimmed layer, prints the visible texts
 * depth-first and writes a PNG.
 */
package com.welsarex.zen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsarex.zen.camera.MainTabActivity;
import com.welsarex.zen.camera.SplashActivity;
import com.welsarex.zen.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (see README): launches the app from its launcher activity as Android would,
 * agrees to the privacy policy like a user, and follows on to the main screen. Each screen it
 * reaches is written to target/screens/ and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        // The dialog is taken as the latest one right after setup, so it must have been shown
        // while the splash was created.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("1-privacy-agreement", splash, agreement);

        agreement.findViewById(R.id.btn_agree).performClick();
        // The main screen is built from the intent the agree click started, so whatever the splash
        // puts on that intent reaches it as it would on a device.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // The frame can be missing or empty at first, so both cases are checked before the first
        // capture.
        TestSupport.waitFor(() -> main.findViewById(R.id.frame_layout) != null
                && ((ViewGroup) main.findViewById(R.id.frame_layout)).getChildCount() > 0);
        show("2-splash-ad", main, null);

        // the splash counts down, then the main screen asks for its interstitial and native ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ViewGroup adContainer = main.findViewById(com.drarazo.transscreen1.R.id.adContainer);
        TestSupport.waitFor(() -> adContainer.getChildCount() > 0);
        // The interstitial is taken as the latest dialog only after the native ad has filled its
        // container.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        show("3-interstitial", main, interstitial);
        interstitial.dismiss();
        show("4-main-screen", main, null);
    }

    /**
     * Idling first lets posted layout and drawing work finish, so the capture matches the current
     * state.
     */
    private static void show(String name, Activity activity, Dialog dialog) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        printTexts(decor);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            // Black at alpha 0x66, about 40%, dims the screen beneath the dialog the way a modal
            // window does.
            canvas.drawColor(0x66000000);
            // Translating by half the size difference centres the dialog; for example, a 720-pixel
            // screen and a 600-pixel dialog put its left edge at 60.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            System.out.println("  -- dialog");
            printTexts(dialogDecor);
        }
        // mkdirs creates any missing directories and does nothing if they exist; paths are
        // resolved against the working directory.
        new java.io.File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are printed, indented under the screen's heading.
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
