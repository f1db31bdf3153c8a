// Stand-in for the Google Mobile Ads listener (old API), which is not served here: empty
// callbacks for the app to override; the stand-in views only ever call onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
