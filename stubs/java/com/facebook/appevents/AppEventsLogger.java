// Stand-in for the Facebook app events logger, which is not available here: activating the app
// records nothing and sends nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        // No events are logged here.
    }
}
