/*
 * Application subclass that, at process start, stores the application context and its own instance
 * in static fields, then builds an Elias helper and calls createDatabase on it; any exception
 * there is only printed.
 */
package com.evrefen.brusheffects;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.evrefen.brusheffects.dre.Elias;

public class Nasar extends Application {

    private static Context mContext;
    private static Nasar mInstance;
    private RequestQueue mRequestQueue;
    Elias objDb;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            mContext = getApplicationContext();
            mInstance = this;
            objDb = new Elias(getApplicationContext());
            objDb.createDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
