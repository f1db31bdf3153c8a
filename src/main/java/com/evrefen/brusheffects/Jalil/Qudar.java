package com.evrefen.brusheffects.Jalil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved preferences.
 */
public class Qudar {

    private static final String PREFS_NAME = "BrushEffectsPrefs";
    private final SharedPreferences prefs;

    public Qudar(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Index of the chosen shape in Quher.shapeArrayList, as text.
     */
    public String getPipId() {
        // With nothing saved, "0" selects the first shape.
        return prefs.getString("PipId", "0");
    }

    public void setPipId(String pipId) {
        // apply writes in the background; a read right after still sees the new value.
        prefs.edit().putString("PipId", pipId).apply();
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading) {
        prefs.edit().putString("IsFirstTimeLoading", isFirstTimeLoading).apply();
    }

    /**
     * AMID of the newest AppMaster row received from the settings server; "" before the first.
     */
    public String getLastAMID() {
        return prefs.getString("LastAMID", "");
    }

    public void setLastAMID(String lastAMID) {
        prefs.edit().putString("LastAMID", lastAMID).apply();
    }
}
