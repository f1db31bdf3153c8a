// Stand-in for the Google Mobile Ads banner view (old API), which is not served here: an empty
// view whose loadAd never fills. It posts onAdFailedToLoad(3), "no fill", to the main thread, to
// the listener set when that post runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No check that size and unit id are set, unlike AdView's.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener current = adListener;
                if (current != null) {
                    current.onAdFailedToLoad(3);
                }
            }
        });
    }
}
