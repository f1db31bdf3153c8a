// Stand-in for the Google Cloud Messaging client helper, which is not available here: there is no
// GCM service, so nothing ever registers and the registration id stays "". Only the
// "registered on server" flag is kept, in the app's own SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    private static final String PREFS_NAME = "gcm_registrar";
    private static final String KEY_ON_SERVER = "registeredOnServer";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        // Every device is accepted.
    }

    public static void checkManifest(Context context) {
        // The manifest is not inspected.
    }

    public static String getRegistrationId(Context context) {
        return "";
    }

    public static void register(Context context, String... senderIds) {
        // There is no GCM service to register with.
    }

    /**
     * Unlike the real GCMRegistrar, this flag never expires; the real one lapses after its
     * registration lifespan.
     */
    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(KEY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).apply();
    }

    public static void onDestroy(Context context) {
        // Nothing was started, so nothing is released.
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
