package com.evrefen.brusheffects.Jalil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shared images handed between the editor screens, the app's settings and store links.
 */
public class Qayom {

    /**
     * Shared references, not copies: fields set to the same bitmap change together.
     */
    public static Bitmap bitmap, FinalBitmap, BlurBitmapTemp, Mbitmap, fatherBitmap, drowbit;

    // Ad and device ids: placeholders for the publisher's own.
    public static String TestDeviceFB = "YOUR_FB_TEST_DEVICE_ID";
    public static String TestDeviceID = "YOUR_ADMOB_TEST_DEVICE_ID";
    public static String AM_BANNER_ON_HOME = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String AM_NATIVE_BIG_HOME = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String BG_Native_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String BG_Intertitial_KEY = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String PublisherName = "YOUR_PUBLISHER_NAME";

    /**
     * This app's developer id in AppMaster. Elias adds it to the SQL text as a number.
     */
    public static String DAID = "1";

    /**
     * The app-settings server on this machine (see README); "amid=N" is appended to it.
     */
    public static String SettingUrl = "http://localhost:8086/appsettings?";

    /**
     * Where Rafi posts a device's GCM registration.
     */
    public static String RegisterUrl = "http://localhost:8086/register";

    /**
     * Opens the store's list of this publisher's apps.
     */
    public static void moreApps(Context context) {
        // The publisher name goes into both queries as it stands, with no URL encoding.
        openMarket(context, "market://search?q=pub:" + PublisherName,
                "https://play.google.com/store/search?q=pub:" + PublisherName);
    }

    /**
     * Opens the store page of the given package.
     */
    public static void openStorePage(Context context, String packageName) {
        // The package name goes into both uris as it stands, with no URL encoding.
        openMarket(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Asks the user to rate the app; confirming opens this app's store page.
     */
    public static void ratingDialog(final Context context) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Rate Us")
                .setContentText("If you enjoy this app, please take a moment to rate it.")
                .setCancelText("Later")
                .setConfirmText("Rate Now")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // The dialog is dismissed before the store opens.
                        openStorePage(context, context.getPackageName());
                    }
                })
                .show();
    }

    // The store app is tried first; without one, the store's web page opens instead.
    private static void openMarket(Context context, String marketUri, String webUri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
        }
    }
}
