// Stand-in for the Facebook Audience Network settings, which are not served here: registering a
// test device does nothing.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        // No ads are requested, so there is nothing to mark as a test device.
    }
}
