// Stand-in for the Facebook Audience Network InterstitialAd, which is not served here: loadAd
// never fills. It posts onError to the main thread, to the listener set when that post runs, and
// the ad is never loaded, so show() has nothing to show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener current = listener;
                if (current != null) {
                    current.onError(InterstitialAd.this, new AdError(1001, "No Fill"));
                }
            }
        });
    }

    /**
     * Always false here; the real ad reports true after a load succeeds.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        // Never loaded, so nothing is shown.
        return false;
    }
}
