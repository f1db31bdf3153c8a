/*
 * register builds a URL-encoded form of name, email and regId and posts it to Qayom.RegisterUrl
 * over HttpURLConnection. It marks the device as registered with GCMRegistrar only on HTTP 200. IO
 * failures are logged and not rethrown, so the caller gets no result either way.
 */
package com.evrefen.brusheffects;

import android.content.Context;
import android.util.Log;

import com.evrefen.brusheffects.Jalil.Qayom;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers a device's GCM id with the app's server. Blocks, so it runs off the UI thread.
 */
public final class Rafi {

    public static void register(Context context, String name, String email, String regId) {
        try {
            // Encoding turns "a b" into "a+b" and "&" into "%26", so no value can split the form
            // into extra fields.
            String body = "name=" + encode(name) + "&email=" + encode(email) + "&regId=" + encode(regId);
            HttpURLConnection conn = (HttpURLConnection) new URL(Qayom.RegisterUrl).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getResponseCode sends the request and waits for the answer; any status other than
            // 200 leaves the registered flag as it was, so a later call can try again.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                GCMRegistrar.setRegisteredOnServer(context, true);
            }
            conn.disconnect();
        } catch (IOException e) {
            Log.e("Rafi", "Register failed: " + e.getMessage());
        }
    }

    // The splash passes its intent extras, which may be absent.
    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
