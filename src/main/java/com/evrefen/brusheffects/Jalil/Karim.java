package com.evrefen.brusheffects.Jalil;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads the Facebook interstitial and shows it once it has loaded. The context is static, so
 * screens may call loadADAudiounce after any one of them has constructed a Karim.
 */
public class Karim {

    private static Context mContext;
    private static InterstitialAd interstitialAd;

    public Karim(Context context) {
        // Each new Karim replaces the static context, so ads are built on the context of the
        // latest one.
        mContext = context;
    }

    public static void loadADAudiounce() {
        // A constructor must have run first. Each call builds a new ad and drops the reference to
        // the previous one.
        interstitialAd = new InterstitialAd(mContext, Qayom.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads, with no further check.
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
