/*
 * Creates and reads a local SQLite database file of app listings held in two tables, AppMaster and
 * TodayTrandingMaster. createDatabase creates both tables when they are absent. Each query method
 * opens the database through the stored Context, reads it with a cursor and closes it in a finally
 * block. The Context and database handle are static, so every Elias instance uses the most
 * recently given Context. Errors are printed and swallowed, leaving an empty list or zero as the
 * result.
 */
package com.evrefen.brusheffects.dre;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.TawhidSa.Alois;

import java.util.ArrayList;

public class Elias {
    public static String DATABASE_NAME = "Shayari.db";
    public String TAG = "DatabaseAdapter";
    /**
     * Reassigned on every call and closed in each method's finally block, so it is not held open
     * between calls.
     */
    static SQLiteDatabase myDatabase;


    // AppMaster - Create Table
    private static final String CREATE_AppMaster = "CREATE TABLE IF NOT EXISTS AppMaster(AMID INTEGER, DAID INTEGER ,PackageName Text, AppName Text, IconPath Text, FullScreenPath Text, Category Text, Status Text);";


    private static final String CREATE_TodayTrandingMaster = "CREATE TABLE IF NOT EXISTS TodayTrandingMaster(TTID INTEGER, AMID INTEGER);";

    private static Context context;

    /**
     * Constructor.
     *
     * @param ctx
     */
    public Elias(Context ctx) {
        context = ctx;
    }

    public ArrayList<Alois> getTodayAppData() {
        ArrayList<Alois> appDataBeanses = new ArrayList<Alois>();
        // Selecting only a.* keeps the columns in AppMaster's declared order, so indexes 0 to 7
        // map to AMID through Status; an AMID listed twice in TodayTrandingMaster yields that app
        // twice.
        String query = "SELECT a.* FROM AppMaster a, TodayTrandingMaster t WHERE a.AMID=t.AMID";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);
            while (resultset.moveToNext()) {
                appDataBeanses.add(new Alois(resultset.getString(0),
                        resultset.getString(1), resultset.getString(2),
                        resultset.getString(3), resultset.getString(4),
                        resultset.getString(5), resultset.getString(6), resultset.getString(7)));
            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appDataBeanses;
    }

    public int getAppMasterSize() {
        int counter = 0;
        String query = "SELECT * FROM AppMaster";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);
            // The result is the cursor's row count, so every AppMaster row is counted whatever its
            // DAID.
            counter = resultset.getCount();
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return counter;
    }

    public ArrayList<Alois> getAppdata() {
        ArrayList<Alois> appDataBeanses = new ArrayList<Alois>();
        // Qayom.DAID is joined into the SQL text directly, so only rows whose DAID equals its
        // current value are returned.
        String query = "SELECT * FROM AppMaster WHERE DAID=" + Qayom.DAID;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);
            while (resultset.moveToNext()) {
                appDataBeanses.add(new Alois(resultset.getString(0),
                        resultset.getString(1), resultset.getString(2),
                        resultset.getString(3), resultset.getString(4),
                        resultset.getString(5), resultset.getString(6), resultset.getString(7)));
            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appDataBeanses;
    }


    /**
     * This method will create the application database.
     */
    public void createDatabase() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");

            // CREATE TABLE IF NOT EXISTS makes repeated calls harmless and leaves existing rows in
            // place.
            myDatabase.execSQL(CREATE_AppMaster);
            myDatabase.execSQL(CREATE_TodayTrandingMaster);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }
}
