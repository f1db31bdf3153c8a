/*
 * Robolectric tests of the splash screen ParwizDanesh. setUp starts a SettingsServer on a free
 * port that serves stubs/settings-data.json and points Qayom.SettingUrl at it. It also parses that
 * file, so the expected AppMaster and TodayTrandingMaster rows follow the data. Each test builds
 * the splash and checks what it stored in the Elias database, the last AMID saved through Qudar,
 * and that it opened jamima. The cases cover a first start online, a refresh from stored rows that
 * runs through started services and Daniel's lists, offline, an answer with no app data and an
 * unreachable server.
 */
package com.evrefen.brusheffects;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.evrefen.brusheffects.Brev.ParwizDanesh;
import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.Jalil.Qudar;
import com.evrefen.brusheffects.TawhidSa.Alois;
import com.evrefen.brusheffects.baqir.samim.Daniel;
import com.evrefen.brusheffects.baqir.samim.PaulJeanBaptiste;
import com.evrefen.brusheffects.dre.Elias;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import settingsserver.SettingsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * This is started in setUp and stopped in tearDown, so each test has its own server and port.
     */
    private SettingsServer server;
    private Context context;
    private JSONArray apps;
    private JSONArray trending;

    @Before
    public void setUp() throws Exception {
        // This must run before any splash is built, so the app's request goes to this server.
        server = Screens.startSettingsServer();
        context = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/settings-data.json").toPath()), "UTF-8"));
        apps = data.getJSONArray("AppMaster");
        trending = data.getJSONArray("TodayTrandingMaster");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup runs the splash's whole start; nextActivity then idles the main looper until an
     * activity start is recorded.
     */
    private void startSplashAndExpectHome() throws Exception {
        Robolectric.buildActivity(ParwizDanesh.class).setup();
        assertEquals(jamima.class.getName(), Screens.nextActivity().getComponent().getClassName());
    }

    /**
     * Returns the first column of each row as a string. The database is opened and closed on every
     * call, so it reads what the app has written so far.
     */
    private List<String> column(String sql) {
        SQLiteDatabase db = context.openOrCreateDatabase(Elias.DATABASE_NAME, 0, null);
        Cursor cursor = db.rawQuery(sql, null);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return values;
    }

    /**
     * Joins the given fields of each row with a trailing '|', to match the SQL concatenation used
     * in the queries. For example, TTID "3" and AMID "7" give "3|7|".
     */
    private List<String> sent(JSONArray rows, String... fields) throws Exception {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            StringBuilder value = new StringBuilder();
            for (String field : fields) {
                value.append(rows.getJSONObject(i).getString(field)).append('|');
            }
            values.add(value.toString());
        }
        return values;
    }

    /**
     * Collecting into a TreeSet makes the comparisons ignore order and duplicates.
     */
    private static TreeSet<String> amids(List<Alois> list) {
        TreeSet<String> amids = new TreeSet<>();
        for (Alois app : list) {
            amids.add(app.getAMID());
        }
        return amids;
    }

    @Test
    public void firstStartOnlineStoresWhatTheServerSentAndOpensHome() throws Exception {
        startSplashAndExpectHome();

        assertEquals(sent(apps, "AMID", "DAID", "PackageName", "AppName", "IconPath", "FullScreenPath", "Category", "Status"),
                column("SELECT AMID||'|'||DAID||'|'||PackageName||'|'||AppName||'|'||IconPath||'|'||FullScreenPath||'|'||Category||'|'||Status||'|' FROM AppMaster ORDER BY AMID"));
        // rowid follows insertion order, so trending rows must be stored in the order the server
        // sent them.
        assertEquals(sent(trending, "TTID", "AMID"), column("SELECT TTID||'|'||AMID||'|' FROM TodayTrandingMaster ORDER BY rowid"));
        assertEquals(apps.getJSONObject(apps.length() - 1).getString("AMID"), new Qudar(context).getLastAMID());
    }

    @Test
    public void startWithRowsStoredRefreshesOnlyNewerRowsAndDanielSplitsTheStoredApps() throws Exception {
        // The schema is created first, then the first three apps of the file are inserted
        // directly, as if an earlier run had stored them.
        new Elias(context).createDatabase();
        SQLiteDatabase db = context.openOrCreateDatabase(Elias.DATABASE_NAME, 0, null);
        String[] fields = {"AMID", "DAID", "PackageName", "AppName", "IconPath", "FullScreenPath", "Category", "Status"};
        for (int i = 0; i < 3; i++) {
            ContentValues row = new ContentValues();
            for (String field : fields) {
                row.put(field, apps.getJSONObject(i).getString(field));
            }
            db.insert("AppMaster", null, row);
        }
        db.close();
        String storedAMID = apps.getJSONObject(2).getString("AMID");
        new Qudar(context).setLastAMID(storedAMID);

        startSplashAndExpectHome();
        // With rows already stored, the refresh runs in a service the splash asks to start, so the
        // test runs those services and waits until the saved last AMID moves past the third app.
        Screens.runStartedServices();
        Screens.waitFor(() -> !new Qudar(context).getLastAMID().equals(storedAMID));

        // Every app of the file ends up stored exactly once, so the three rows stored beforehand
        // are not inserted twice.
        assertEquals(sent(apps, "AMID"), column("SELECT AMID||'|' FROM AppMaster ORDER BY AMID"));
        assertEquals(apps.getJSONObject(apps.length() - 1).getString("AMID"), new Qudar(context).getLastAMID());

        Robolectric.buildService(Daniel.class).create().startCommand(0, 1);
        TreeSet<String> common = new TreeSet<>(), withBanners = new TreeSet<>(), withoutBanners = new TreeSet<>(), today = new TreeSet<>();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            // Only apps whose DAID equals Qayom.DAID are expected in Daniel's lists. An empty
            // FullScreenPath puts an app in the list without banners.
            if (app.getString("DAID").equals(Qayom.DAID)) {
                common.add(app.getString("AMID"));
                (app.getString("FullScreenPath").isEmpty() ? withoutBanners : withBanners).add(app.getString("AMID"));
            }
        }
        for (int i = 0; i < trending.length(); i++) {
            today.add(trending.getJSONObject(i).getString("AMID"));
        }
        assertEquals(common, amids(PaulJeanBaptiste.commonAllAppsArrayList));
        assertEquals(withBanners, amids(PaulJeanBaptiste.withBannersArrayList));
        assertEquals(withoutBanners, amids(PaulJeanBaptiste.withoutBannersArrayList));
        // allAppsArrayList is expected to hold exactly the AMIDs of the trending list.
        assertEquals(today, amids(PaulJeanBaptiste.allAppsArrayList));
    }

    @Test
    public void offlineFetchesNothingAndOpensHome() throws Exception {
        // With no active network, the splash skips the request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        startSplashAndExpectHome();

        assertEquals(0, new Elias(context).getAppMasterSize());
        // The last AMID keeps the default that Qudar returns when nothing has been saved.
        assertEquals("", new Qudar(context).getLastAMID());
    }

    @Test
    public void answerWithoutAppDataStoresNoAppButTheTrendingListAndOpensHome() throws Exception {
        // No app of the data file is newer than this, so the server answers AppDataSuccess "0".
        new Qudar(context).setLastAMID("99");

        startSplashAndExpectHome();

        assertEquals(0, new Elias(context).getAppMasterSize());
        assertEquals(sent(trending, "TTID", "AMID"), column("SELECT TTID||'|'||AMID||'|' FROM TodayTrandingMaster ORDER BY rowid"));
        // With no new app sent, the saved last AMID stays at "99".
        assertEquals("99", new Qudar(context).getLastAMID());
    }

    @Test
    public void unreachableServerShowsTheNetworkDialogWhoseButtonOpensHome() throws Exception {
        // Binding port 0 and closing the socket again gives a port with no listener, so the app's
        // request is refused.
        ServerSocket closed = new ServerSocket(0);
        Qayom.SettingUrl = "http://localhost:" + closed.getLocalPort() + "/appsettings?";
        closed.close();

        Robolectric.buildActivity(ParwizDanesh.class).setup();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog shows, home has not been started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The confirm button of the SweetAlert dialog is what goes on to home.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(jamima.class.getName(), Screens.nextActivity().getComponent().getClassName());
    }
}
