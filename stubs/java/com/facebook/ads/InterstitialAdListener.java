// Stand-in for the Facebook Audience Network interstitial listener, which is not served here:
// adds the display and dismiss callbacks, which the stand-in interstitial never calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
