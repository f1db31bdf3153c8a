package com.evrefen.brusheffects;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evrefen.brusheffects.Jalil.Qayom;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import settingsserver.SettingsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for driving the app's screens under Robolectric, shared by the tests and AppLauncher.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper (posted and delayed work) until the condition holds, up to 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, so a condition that never holds fails after about 20 s
        // however far the looper clock has run.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // This advances the paused main looper's clock by 100 ms, so delayed posts run as
            // well. Without it, a condition that waits on main-thread work never turns true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives work on background threads time to progress between
            // checks.
            Thread.sleep(10);
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    public static Intent nextActivity() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // A one-element array, because the anonymous class cannot assign a local variable.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call takes the intent off the queue, so successive calls return successive
                // starts.
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Opens the screen an intent names, as Android would, and returns it once it shows. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; an implicit intent gives a null component and throws
        // here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs every service the app has asked to start, as Android would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains the queue, so services started by a running service also run.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** Starts the settings server replacement on a free port and points the app at it. */
    public static SettingsServer startSettingsServer() throws IOException {
        // Port 0 lets the server pick a free port. The data file path is relative to the working
        // directory.
        SettingsServer server = SettingsServer.start(0, new File("stubs/settings-data.json"));
        Qayom.SettingUrl = server.getBaseUrl();
        return server;
    }

    /** Writes a photo of the given size (left half red, right half blue) and returns its URI. */
    public static Uri photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping limits the red to x < width / 2. For 200 wide, columns 0-99 are red and 100-199
        // stay blue.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so tests can compare exact colours.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Draws a view, as the screen would show it, into a new bitmap. */
    public static Bitmap draw(View view) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
