/*
 * Boots the app the way a device would and reports what the user first sees. main starts the local
 * ApiServer on a fixed port and runs Boot once through JUnitCore. It stops the server before
 * printing failure traces and exiting with 0 or 1. Boot creates the manifest's content providers
 * and shows SplashActivity's first frame. It then keeps advancing the paused main looper and
 * building whichever activity the current one started, so the last one built is the screen that is
 * printed and drawn.
 */
package com.jalrerel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import com.jalrerel.ui.screens.SplashActivity;

import apistub.ApiServer;

/**
 * The start: does the host's part only. With the API stand-in running, it starts the manifest's
 * launcher activity under Robolectric, lets the main looper run, follows the activities that the
 * app starts, prints the visible screen's texts and saves a screenshot (target/start-screen.png).
 * Run: mvn -q test-compile exec:exec
 */
public final class Launcher {
    public static void main(String[] args) {
        ApiServer api = ApiServer.start(18089);
        Result result;
        try {
            // runClasses reports test failures in its Result instead of throwing, so the server is
            // stopped before the outcome is read.
            result = JUnitCore.runClasses(Boot.class);
        } finally {
            api.stop();
        }
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "START OK" : "START FAILED");
        // The exit code mirrors the result, so a calling build step fails when the start fails.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Boot {
        @Test
        public void start() throws Exception {
            // the host makes the manifest's content providers as the process starts (Robolectric
            // makes them only when first asked for); androidx's process lifecycle starts in one
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            for (android.content.pm.ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                // Asking for a client makes Robolectric create the provider; the client is closed
                // at once, since only the creation matters.
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
            Activity activity = AppRun.firstFrame(Robolectric.buildActivity(SplashActivity.class)).get();
            // the host's part: run the looper and start each activity that the app asks for
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                // Real time, unlike looper time, lets work on other threads post its results back
                // to the main looper before the next check.
                Thread.sleep(100);
                // Only the newest activity is asked, and at most one started activity is taken per
                // round, so a chain of screens is followed round by round.
                android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = AppRun.firstFrame(Robolectric.buildActivity(cls, next)).get();
                }
            }
            System.out.println("screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            // An exact 720 by 1280 pass lays the tree out at the bitmap's size, so the screenshot
            // does not depend on the default display.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            dump(root);
            String out = System.getProperty("start.png", "target/start-screen.png");
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out);
        }

        /**
         * Walks the tree depth first and prints each non-empty text in drawing order; a view that
         * is not visible hides its whole subtree. Buttons and edit fields are TextViews too, so
         * their texts are printed.
         */
        private static void dump(View v) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("  \"" + ((TextView) v).getText() + "\"");
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
            }
        }
    }
}
