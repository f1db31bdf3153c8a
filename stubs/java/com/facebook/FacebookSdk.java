// Stand-in for the Facebook SDK entry point, which is not available here: initialising it does
// nothing, because no Facebook service is reached from this build.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
        // Nothing to initialise.
    }
}
