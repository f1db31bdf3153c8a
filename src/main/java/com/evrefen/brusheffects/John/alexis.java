/*
 * Started service that builds the settings URL from Qayom.SettingUrl and the last AMID stored by
 * Qudar, and sends it through Volley. The JSON answer goes to saveAppSettingData. In one SQLite
 * transaction, that method appends the AppMaster rows and, when the trending block succeeded,
 * replaces TodayTrandingMaster. It then stores the AMID of the last row received. Success and
 * error both stop the service for this start id.
 */
package com.evrefen.brusheffects.John;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.Jalil.Qudar;
import com.evrefen.brusheffects.dre.Elias;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background refresh of the stored apps: asks the settings server for the rows after the last
 * stored AMID, adds them, replaces the trending list, then stops.
 */
public class alexis extends Service {

    /**
     * The order matches the column list of the INSERT: entry c is bound to parameter c + 1, and
     * each value is read from the row key of the same name.
     */
    private static final String[] APP_MASTER_COLUMNS = {"AMID", "DAID", "PackageName", "AppName",
            "IconPath", "FullScreenPath", "Category", "Status"};

    /**
     * Set in onStartCommand and used again in saveAppSettingData when the answer arrives.
     */
    Qudar objPref;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        objPref = new Qudar(this);
        String lastAMID = objPref.getLastAMID().trim();
        // With nothing stored, "" becomes "0", giving "...appsettings?amid=0"; after 42 has been
        // stored, the request ends in "amid=42".
        String url = Qayom.SettingUrl + "amid=" + (lastAMID.isEmpty() ? "0" : lastAMID);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            saveAppSettingData(response);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // stopSelf with the start id stops only if no later start has arrived, so
                        // a newer request keeps the service running.
                        stopSelf(startId);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopSelf(startId);
                    }
                });
        Volley.newRequestQueue(this).add(request);
        // If the process is killed, the service is not restarted; the next refresh waits for the
        // next start.
        return START_NOT_STICKY;
    }

    private void saveAppSettingData(JSONObject response) throws JSONException {
        String newLastAMID = null;
        SQLiteDatabase myDatabase = openOrCreateDatabase(Elias.DATABASE_NAME, MODE_PRIVATE, null);
        myDatabase.beginTransaction();
        try {
            // A missing key throws JSONException: the transaction ends without success, nothing is
            // kept, and onResponse catches it.
            if (response.getString("AppDataSuccess").equals("1")) {
                JSONArray rows = response.getJSONArray("AppMaster");
                SQLiteStatement insert = myDatabase.compileStatement("INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status) VALUES (?,?,?,?,?,?,?,?);");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    insert.clearBindings();
                    for (int c = 0; c < APP_MASTER_COLUMNS.length; c++) {
                        insert.bindString(c + 1, row.getString(APP_MASTER_COLUMNS[c]));
                    }
                    insert.execute();
                    // The AMID of the last row in array order is kept, so the rows are taken in
                    // the order the server sends them.
                    newLastAMID = row.getString("AMID");
                }
                insert.close();
            }
            if (response.getString("TodayTrandingSuccess").equals("1")) {
                JSONArray rows = response.getJSONArray("TodayTrandingMaster");
                // The old list is deleted only when the trending block succeeded, and inside the
                // transaction, so a failing row brings the old list back.
                myDatabase.execSQL("DELETE FROM TodayTrandingMaster");
                SQLiteStatement insert = myDatabase.compileStatement("INSERT INTO TodayTrandingMaster(TTID, AMID) VALUES (?,?);");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    insert.clearBindings();
                    insert.bindString(1, row.getString("TTID"));
                    insert.bindString(2, row.getString("AMID"));
                    insert.execute();
                }
                insert.close();
            }
            // Reached only when every statement succeeded; otherwise endTransaction rolls back
            // both tables together.
            myDatabase.setTransactionSuccessful();
        } finally {
            myDatabase.endTransaction();
            myDatabase.close();
        }
        // Stored only after the commit, and only when rows arrived, so an empty or failed answer
        // leads the next start to ask with the same AMID.
        if (newLastAMID != null) {
            objPref.setLastAMID(newLastAMID);
        }
    }
}
