/*
 * Shows the splash layout, resets the shared app lists, starts the Daniel service and then decides
 * how to reach the jamima screen. When online and the local AppMaster table is empty, it fetches
 * settings with Volley and stores the AppMaster rows, then the TodayTrandingMaster rows, in SQLite
 * on background tasks. The chain passes from one type to the next through
 * startDecodingAppSettingData and onPostExecute. The response and its two success flags are kept
 * in fields so the background task and the chain can read them after the Volley callback returns.
 * The offline, stored-data, decoded and failed-request paths all end in callHome, the last after
 * the warning dialog is confirmed.
 */
package com.evrefen.brusheffects.Brev;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gcm.GCMRegistrar;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.Jalil.Qudar;
import com.evrefen.brusheffects.Jalil.Shakor;
import com.evrefen.brusheffects.John.alexis;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.Rafi;
import com.evrefen.brusheffects.WakeLocker;
import com.evrefen.brusheffects.baqir.samim.Daniel;
import com.evrefen.brusheffects.baqir.samim.PaulJeanBaptiste;
import com.evrefen.brusheffects.dre.Elias;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParwizDanesh extends Activity {


    /**
     * Raw success flags copied from the settings response; only the exact string "1" lets the
     * matching array be read and stored.
     */
    String AppDataSuccess, TodayTrandingSuccess;
    /**
     * Holds the whole settings response from onResponse until both arrays have been taken from it
     * for DecodeAppSettingData.
     */
    JSONObject responseAppData;
    JSONArray jsonAppData, jsonTrandingData;

    // Check internet connectivity
    Shakor connectionDetector;

    JsonObjectRequest jsonObjRequest;
    private RequestQueue mVolleyQueue;
    /**
     * Tag attached to the settings request before it is added to the queue.
     */
    private static final String TAG_REQUEST = "MY_TAG";

    /* ======================= DEFINE GLOBAL VALUE & OBJECT HERE ======================= */
    Qudar objPref;
    Display display;
    Elias objDb;
    /**
     * Opened by each decode task in doInBackground and closed again in that task's finally block.
     */
    SQLiteDatabase myDatabase;
    int height, width, seventyPercentHeight;

    /* ======================= GCM GLOBAL VARIABLE & ARRAY LIST ======================= */
    public static String name = "";
    /**
     * Overwritten from the launching intent in registerGCM before Rafi.register receives them.
     */
    public static String email = "";
    /**
     * Kept so onDestroy can cancel a pending server registration; the task's onPostExecute sets it
     * back to null.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        /* ======================= BIND ALL OBJECT HERE ======================= */
        objPref = new Qudar(ParwizDanesh.this);
        connectionDetector = new Shakor(ParwizDanesh.this);
        // One Volley queue per activity instance; getAppSettingData adds the settings request to
        // it.
        mVolleyQueue = Volley.newRequestQueue(ParwizDanesh.this);
        objDb = new Elias(ParwizDanesh.this);

        // The pixel size of the default display is read once here; only the height feeds a derived
        // value.
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();

        // Integer arithmetic, multiplied before dividing, e.g. a height of 1920 gives 134400 / 100
        // = 1344.
        seventyPercentHeight = (height * 70) / 100;

        // The four static lists on PaulJeanBaptiste are replaced with empty ones on each launch,
        // dropping entries from an earlier run; any exception here is swallowed.
        try {
            PaulJeanBaptiste.allAppsArrayList = new ArrayList<>();
            PaulJeanBaptiste.withBannersArrayList = new ArrayList<>();
            PaulJeanBaptiste.withoutBannersArrayList = new ArrayList<>();
            PaulJeanBaptiste.commonAllAppsArrayList = new ArrayList<>();
        } catch (Exception et) {
        }

        // The Daniel service starts regardless of connectivity, before any data is loaded.
        startService(new Intent(ParwizDanesh.this, Daniel.class));

        try {

            // Offline launches skip the settings fetch and the alexis service and go straight to
            // the home screen.
            if (connectionDetector.isConnectingToInternet()) {
                getData2();
            } else {
                callHome();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getData2() {
        // The settings fetch runs only while the local AppMaster table is empty. Otherwise the
        // stored data is used, the alexis service starts and the home screen opens.
        if (objDb.getAppMasterSize() == 0) {
            /* ======================= 1. SAVE FIRST TIME LOAD FALSE ======================= */
            objPref.setIsFirstTimeLoading("false");

            /* ======================= 2. GET APPSETTING DATA ======================= */
            getAppSettingData();

        } else {
        /* =========================================================================
         *  START SERVICE HERE
         * =========================================================================
         */
            Log.e("Service", "Started from splash");
            startService(new Intent(ParwizDanesh.this, alexis.class));
            callHome();
        }

    }

    private void getAppSettingData() {

        // The amid parameter is appended to SettingUrl with no separator added here.
        String strParam = Qayom.SettingUrl;

        // A blank or single-space stored AMID sends amid=0; otherwise the value saved after the
        // last AppMaster insert is sent, e.g. amid=7.
        if (objPref.getLastAMID().equals("") || objPref.getLastAMID().equals(" ")) {
            strParam = strParam + "amid=" + "0";
        } else {
            strParam = strParam + "amid=" + objPref.getLastAMID();
        }
        // Parsing and rebuilding through Uri.Builder gives the URL string handed to Volley.
        Uri.Builder builder = Uri.parse(strParam).buildUpon();

        // GET with no request body; Volley delivers both listeners on the main thread.
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject _response) {

                        try {
                            responseAppData = _response;

                            // Both flags are read before decoding because each step of the chain
                            // checks one of them; a missing key throws and the catch below only
                            // logs it.
                            AppDataSuccess = responseAppData.getString("AppDataSuccess");
                            TodayTrandingSuccess = responseAppData.getString("TodayTrandingSuccess");

                            // Decoding always begins with AppMaster; TodayTrandingMaster follows
                            // from onPostExecute, or directly when AppMaster is not flagged.
                            startDecodingAppSettingData("AppMaster");

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error instanceof NetworkError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof NoConnectionError) {

                        } else if (error instanceof TimeoutError) {

                        }
                        // Every Volley failure type leads to the same warning dialog, whose
                        // confirm button opens the home screen.
                        alertDialog();
                    }
                });

        // The first attempt waits 30000 ms and one retry is allowed; Volley grows the timeout by
        // itself times the 1.0 multiplier, so the retry waits 60000 ms.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

        jsonObjRequest.setTag(TAG_REQUEST);

        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Walks the response in a fixed order: AppMaster, then TodayTrandingMaster, then home. A type
     * whose flag is not "1" is skipped by recursing to the next type, and any other type string
     * goes home.
     */
    public void startDecodingAppSettingData(String type) {

        try {

            if (type.equalsIgnoreCase("AppMaster")) {
                if (AppDataSuccess.equals("1")) {
                    jsonAppData = responseAppData.getJSONArray("AppMaster");
                    // The write runs on a background task whose onPostExecute continues the chain,
                    // so this method returns at once.
                    new DecodeAppSettingData(jsonAppData, type).execute();

                } else {
                    startDecodingAppSettingData("TodayTrandingMaster");
                }

            } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                if (TodayTrandingSuccess.equals("1")) {
                    jsonTrandingData = responseAppData.getJSONArray("TodayTrandingMaster");
                    new DecodeAppSettingData(jsonTrandingData, type).execute();

                } else {
                    callHome();
                }

            } else {
                callHome();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes one JSON array into the SQLite table named by type inside a single transaction, then
     * continues the chain on the main thread.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {

        JSONArray jsonArr;
        String type;

        public DecodeAppSettingData(JSONArray response, String type) {
            jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {

            try {
                // Opens the database file named by Elias.DATABASE_NAME directly rather than
                // through objDb, storing it in the shared field.
                myDatabase = openOrCreateDatabase(Elias.DATABASE_NAME, Context.MODE_PRIVATE, null);

                if (type.equalsIgnoreCase("AppMaster")) {
                    // The flag is checked again here, although startDecodingAppSettingData starts
                    // this task only when it is "1".
                    if (AppDataSuccess.equals("1")) {

                        // One compiled statement is reused for every row; clearBindings resets its
                        // eight positional parameters before each bind.
                        String InsertImageMasterQuery = "INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status) VALUES (?,?,?,?,?,?,?,?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();

                        try {
                            // Rows go in in array order; an exception on any row stops the loop
                            // and skips the AMID update, while rows already executed stay in the
                            // transaction committed below.
                            for (int i = 0; i < jsonArr.length(); i++) {

                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();
                                InsertImageMasterStatement.bindString(1, jObj.getString("AMID"));
                                InsertImageMasterStatement.bindString(2, jObj.getString("DAID"));
                                InsertImageMasterStatement.bindString(3, jObj.getString("PackageName"));
                                InsertImageMasterStatement.bindString(4, jObj.getString("AppName"));
                                InsertImageMasterStatement.bindString(5, jObj.getString("IconPath"));
                                InsertImageMasterStatement.bindString(6, jObj.getString("FullScreenPath"));
                                InsertImageMasterStatement.bindString(7, jObj.getString("Category"));
                                InsertImageMasterStatement.bindString(8, jObj.getString("Status"));

                                InsertImageMasterStatement.execute();
                            }

                            // The last element's AMID is saved, e.g. rows with AMID 5, 6, 7 store
                            // 7, which the next request sends as amid=7. An empty array makes this
                            // index -1, which throws, so nothing is saved.
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            objPref.setLastAMID(jObj.getString("AMID"));
                            Log.e("AMID ", " :: " + objPref.getLastAMID());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        InsertImageMasterStatement.close();
                    }

                } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                    if (TodayTrandingSuccess.equals("1")) {

                        // The table is replaced, not merged: the delete runs in the same
                        // transaction as the inserts, so clearing and refilling are committed
                        // together.
                        String DeleteData = "DELETE FROM TodayTrandingMaster WHERE 1";
                        SQLiteStatement DeleteDataStatement = myDatabase.compileStatement(DeleteData);

                        String InsertImageMasterQuery = "INSERT INTO TodayTrandingMaster(TTID, AMID) VALUES (?,?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();

                        try {

                            DeleteDataStatement.clearBindings();
                            DeleteDataStatement.execute();

                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();
                                InsertImageMasterStatement.bindString(1, jObj.getString("TTID"));
                                InsertImageMasterStatement.bindString(2, jObj.getString("AMID"));

                                InsertImageMasterStatement.execute();
                            }

                            jsonArr.getJSONObject(jsonArr.length() - 1);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        DeleteDataStatement.close();
                        InsertImageMasterStatement.close();
                    }
                }

                // Commits whatever the inner block executed for either type; the writes persist
                // only because setTransactionSuccessful comes before endTransaction.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {
                e.printStackTrace();
                System.gc();

            } finally {
                // Logs Success and closes the database even when an exception was caught above.
                Log.e("Insert ", "Success");
                myDatabase.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the main thread after the write, so the next step starts only once this
            // table is done.
            if (type.equalsIgnoreCase("AppMaster")) {
                startDecodingAppSettingData("TodayTrandingMaster");

            } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                callHome();

            } else {
                callHome();
            }
        }
    }

    /**
     * Waits 500 ms on the main thread, then opens jamima and finishes this activity so Back does
     * not return to the splash; the slide animation is set after finish.
     */
    public void callHome() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(ParwizDanesh.this, jamima.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);


            }
        }, 500L);
    }

    /**
     * Shown for any failed settings request; its only button dismisses it and opens home, so the
     * app carries on without new data.
     */
    public void alertDialog() {
        new SweetAlertDialog(ParwizDanesh.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Network / Internet Problem !")
                .setContentText("Themes might not work properly!")
                .setConfirmText("Continue!")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        callHome();
                    }
                })
                .show();
    }

    public void ProgressDialog() {
        // Builds and shows a non-cancelable progress spinner with a green bar; no reference to it
        // is kept, so nothing here can dismiss it.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /*========================================================================
                ************* GCM CODE ************
    ========================================================================*/

    private void registerGCM() {

        // Copies the launching intent's extras into the static fields; getStringExtra yields null
        // for an absent extra.
        Intent i = getIntent();
        name = i.getStringExtra("name");
        email = i.getStringExtra("email");

        // Make sure the device has the proper dependencies.
        GCMRegistrar.checkDevice(this);

        // Make sure the manifest was properly set.
        GCMRegistrar.checkManifest(this);

        // This is the receiver that onDestroy later removes with unregisterReceiver.
        registerReceiver(mHandleMessageReceiver, new IntentFilter("com.evrefen.brusheffects"));
        final String regId = GCMRegistrar.getRegistrationId(this);

        // An empty id means the device has no GCM registration yet, so registration is requested;
        // a stored id is next checked against the server state.
        if (regId.equals("")) {
            // Registers the application with GCM.
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);

        } else {
            // Device is already registered on GCM, check server.
            if (GCMRegistrar.isRegisteredOnServer(this)) {
                // Skips registration.

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);

            } else {
                // Try to register again, but not in the UI thread.
                // It's also necessary to cancel the thread onDestroy(),
                // hence the use of AsyncTask instead of a raw thread.
                final Context context = this;
                // Rafi.register runs off the main thread; holding the task lets onDestroy cancel
                // it.
                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        Rafi.register(context, name, email, regId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Clearing the field tells onDestroy there is nothing left to cancel.
                        mRegisterTask = null;
                    }

                };

                mRegisterTask.execute(null, null, null);
            }
        }
    }

    /**
     * Handles broadcasts matching the filter registered in registerGCM, acquiring and then
     * releasing a wake lock through WakeLocker.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getExtras().getString("message");
            WakeLocker.acquire(getApplicationContext());

            // Releasing wake lock
            WakeLocker.release();
        }
    };

    @Override
    protected void onDestroy() {
        // A pending registration task is cancelled before the receiver is removed.
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }

        // unregisterReceiver throws if the receiver was never registered, as when registerGCM has
        // not run; the catch only logs that case.
        try {
            unregisterReceiver(mHandleMessageReceiver);
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
            Log.e("UnRegister Receiver", "> " + e.getMessage());
        }

        super.onDestroy();
    }

}
