/*
 * Robolectric run that launches the app from ACTION_MAIN and walks its start-up screens until the
 * home activity jamima is shown. The settings server is started before any activity and is stopped
 * in the finally block even when a step throws. At each step it runs the services the current
 * screen started, then opens the next started activity. At the end it prints the home menu
 * fragment and writes a picture of the screen to a PNG file.
 */
package com.evrefen.brusheffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evrefen.brusheffects.Brev.ParwizDanesh;
import com.evrefen.brusheffects.Brev.jamima;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import settingsserver.SettingsServer;

/**
 * Starts the app as Android would (README: "Start the app"): the settings server replacement,
 * then the launcher activity, following the screens that start until the home menu shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Started before the first activity, since every later step runs against it.
        SettingsServer server = Screens.startSettingsServer();
        try {
            // setup() takes the splash through create, start and resume, as a real launch would.
            Activity screen = Robolectric.buildActivity(ParwizDanesh.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " (splash)");
            // Services go first each round, so whatever they do is in place before the next screen
            // opens.
            while (!(screen instanceof jamima)) {
                Screens.runStartedServices();
                screen = Screens.open(Screens.nextActivity());
                System.out.println("Screen: " + screen.getClass().getSimpleName());
            }
            // Runs once more for services that home itself started.
            Screens.runStartedServices();
            System.out.println("Home menu: " + ((jamima) screen).getSupportFragmentManager()
                    .findFragmentById(R.id.MainContainer).getClass().getSimpleName());

            // Draws the whole window, so the picture covers the menu and everything around it.
            Bitmap picture = Screens.draw(screen.getWindow().getDecorView());
            File file = new File("target/home-screen.png");
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Home screen picture: " + file.getAbsolutePath());
        } finally {
            // Stops the server even if a screen fails to open.
            server.stop();
        }
    }
}
