/*
 * Robolectric tests for the app list screen bruh. Before each test, a local HTTP server answers
 * every image URL with the same small PNG, four apps and two trending rows are written to the
 * database, and the Daniel service is run to fill the lists. Each test then opens bruh from home,
 * either through the ad row or through Back, which opens the exit menu. The tests check the pager,
 * the row and the grid, what a tap starts, both exit buttons and the offline dialog.
 */
package com.evrefen.brusheffects;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.baqir.Shirzad.obed;
import com.evrefen.brusheffects.baqir.bruh;
import com.evrefen.brusheffects.baqir.samim.Daniel;
import com.evrefen.brusheffects.dre.Elias;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.sun.net.httpserver.HttpServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** bruh (issue 8): banners, row and grid of the apps Daniel loaded, taps, exit menu, offline. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The colour that fills every served image; the icon test waits until an icon's centre pixel
     * has this colour.
     */
    private static final int ICON = 0xFF123456;
    /**
     * Started in fillLists and stopped in stopImages, so each test gets a fresh server on its own
     * port.
     */
    private HttpServer images;

    /**
     * Serves every image as one ICON-coloured PNG, stores apps as the splash does (Qayom.DAID "1";
     * "Other" is another publisher's) and runs Daniel.
     */
    @Before
    public void fillLists() throws Exception {
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        image.eraseColor(ICON);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port; the real port is read back from getAddress to
        // build the URLs.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path returns the same PNG, whether the database asks for an icon or a banner.
        images.createContext("/", x -> {
            x.sendResponseHeaders(200, png.size());
            x.getResponseBody().write(png.toByteArray());
            x.close();
        });
        images.start();
        String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
        new Elias(app).createDatabase();
        SQLiteDatabase db = app.openOrCreateDatabase(Elias.DATABASE_NAME, 0, null);
        // Columns: id, the value matched against Qayom.DAID, package suffix, name, banner file.
        // Two has no banner, and Other's "2" differs from DAID "1".
        String[][] apps = {{"1", "1", "one", "One", "b1"}, {"2", "1", "two", "Two", ""},
                {"3", "2", "other", "Other", "b3"}, {"4", "1", "four", "Four", "b4"}};
        for (String[] a : apps) {
            // The eight values fill AppMaster in column order: the icon URL is always set, the
            // banner URL is empty when a[4] is empty, and the last two columns are fixed.
            db.execSQL("INSERT INTO AppMaster VALUES (?,?,?,?,?,?,'Photography','1')", new Object[]{a[0], a[1],
                    "com.example." + a[2], a[3], url + a[2] + ".png",
                    a[4].isEmpty() ? "" : url + a[4] + ".jpg"});
        }
        // Two rows that pair 1 with app 4 and 2 with app 2. These match the row expected later to
        // show Four and Two.
        db.execSQL("INSERT INTO TodayTrandingMaster VALUES (?,?),(?,?)", new Object[]{"1", "4", "2", "2"});
        db.close();
        // Set before Daniel runs, so the publisher-"1" rows are the ones expected on screen.
        Qayom.DAID = "1";
        // create() then onStartCommand with flags 0 and start id 1, as if the app had started the
        // service.
        Robolectric.buildService(Daniel.class).create().startCommand(0, 1);
    }

    @After
    public void stopImages() {
        images.stop(0);
    }

    /** Opens home, then bruh as the app does: the menu's ad row, or Back on home (exit mode). */
    private bruh openList(boolean exit) throws Exception {
        // Home must be open first, because both ways into bruh start from it.
        jamima home = (jamima) Screens.open(new Intent(app, jamima.class));
        if (exit) {
            home.onBackPressed();
        } else {
            home.findViewById(R.id.llad).performClick();
        }
        // Opens whatever activity the home action started, cast to bruh.
        return (bruh) Screens.open(Screens.nextActivity());
    }

    /**
     * Collects names as a set because the tests do not rely on the order of the children.
     */
    private static Set<String> names(RecyclerView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtAppName)).getText().toString());
        }
        return names;
    }

    @Test
    public void pagerRowAndGridShowTheStoredAppsWithTheirIcons() throws Exception {
        bruh list = openList(false);
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
        RecyclerView row = (RecyclerView) list.findViewById(R.id.horizontal_recycler_view);
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.AllApps_recycler_view);
        // Waits because the lists fill after the screen opens. Expected: 3 grid cells for the
        // publisher-"1" apps, and 2 row cells for the trending apps.
        Screens.waitFor(() -> grid.getChildCount() == 3 && row.getChildCount() == 2);
        assertTrue(pager.getAdapter() instanceof obed);
        // Two pages: among One, Two and Four, only One and Four were stored with banner URLs.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(new HashSet<>(asList("Four", "Two")), names(row));
        assertEquals(new HashSet<>(asList("One", "Two", "Four")), names(grid));
        View icon = grid.getChildAt(0).findViewById(R.id.AddIcon);
        // Passes once the served PNG has been downloaded and drawn in the first cell's icon.
        Screens.waitFor(() -> Screens.draw(icon).getPixel(icon.getWidth() / 2, icon.getHeight() / 2) == ICON);
        // Opening the list also finishes the home activity.
        assertTrue(jamima.activity.isFinishing());
    }

    /** The banner pager's auto-turn timer ends when the screen is destroyed. */
    @Test
    public void leavingTheListEndsTheBannerTimer() throws Exception {
        // A snapshot taken before opening, so only timer threads created by this screen are
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Screens.open(new Intent(app, jamima.class)).findViewById(R.id.llad).performClick();
        ActivityController<bruh> list = Robolectric.buildActivity(bruh.class, Screens.nextActivity()).setup();
        ViewPager pager = (ViewPager) list.get().findViewById(R.id.pager);
        Screens.waitFor(() -> pager.getAdapter() != null);
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer threads are named "Timer-" plus a number by default.
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        // Runs the list through pause, stop and destroy in that order, as leaving the screen
        // would.
        list.pause().stop().destroy();
        // Waits at most two seconds for the timer thread to end before checking.
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void tapOnGridCellOpensThatAppsStorePage() throws Exception {
        bruh list = openList(false);
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.AllApps_recycler_view);
        Screens.waitFor(() -> grid.getChildCount() == 3);
        // The order of the cells is not fixed, so each of the three is checked by name.
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.txtAppName)).getText().toString().equals("Four")) {
                cell.performClick();
            }
        }
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data carries the package as its id query parameter, here
        // "com.example." plus "four".
        assertEquals("com.example.four", store.getData().getQueryParameter("id"));
    }

    @Test
    public void exitMenuYesFinishesAndNoReopensHome() throws Exception {
        // true opens bruh through Back on home, which shows the exit menu instead of a plain list.
        bruh list = openList(true);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ExitMenu).getVisibility());
        list.findViewById(R.id.btnYes).performClick();
        assertTrue(list.isFinishing());
        // Yes only finishes the screen and starts nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // A fresh bruh, since the first one is already finishing.
        list = openList(true);
        list.findViewById(R.id.btnNo).performClick();
        assertTrue(list.isFinishing());
        assertEquals(jamima.class.getName(), Screens.nextActivity().getComponent().getClassName());
    }

    @Test
    public void offlineDialogConfirmClosesAndStartsDaniel() throws Exception {
        // A null active network makes the device look offline before the list opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        bruh list = openList(false);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(list.isFinishing());
        // Confirming the dialog closes the list and starts Daniel again.
        assertEquals(Daniel.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
