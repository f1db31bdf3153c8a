// Stand-in for the Google Mobile Ads interstitial (old API), which is not served here: the app
// only declares a field of this type and never creates or loads one.
package com.google.android.gms.ads;

public class InterstitialAd {
}
