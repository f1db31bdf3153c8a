/*
 * Shows the finished image with share buttons, a three-column grid filled from the static
 * PaulJeanBaptiste.commonAllAppsArrayList, and an ad slot in template_Container. onCreate
 * initialises the Facebook SDK and starts a Facebook native ad load with this activity as
 * listener, wires the click handlers, shows Qayom.FinalBitmap, and posts AppData one second later.
 * Each share button builds an ACTION_SEND intent from the file path in the "FinalURI" extra plus a
 * store-link text, and some paths fall back to shareImage's chooser. If the Facebook native ad
 * reports an error, onError loads a Google Mobile Ads NativeExpressAdView into the same container
 * instead. Both ad paths hide imgAdd.
 */
package com.evrefen.brusheffects.Brev;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.evrefen.brusheffects.Jalil.Karim;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.TawhidSa.Alois;
import com.evrefen.brusheffects.baqir.Shirzad.perafettynyetkin;
import com.evrefen.brusheffects.baqir.samim.PaulJeanBaptiste;
import com.evrefen.brusheffects.dre.Elias;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance handles every button click, and the ad callbacks arrive here because the activity
 * is passed to nativeAd.setAdListener.
 */
public class sohail extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener {

    /**
     * imgAdd gets no click listener; it is only hidden, once either ad path puts a view into
     * template_Container.
     */
    ImageView imgWhatsup, imgfacebook,imgInsta,imgSnapchat,imgMoreApp,imgAdd;
    /**
     * Holds the launching intent's extras; each share path reads "FinalURI" from it, so a null
     * bundle or a missing key makes that share throw and end in its catch block.
     */
    Bundle bundle;
    /**
     * Static so the ad survives across instances; onAdLoaded renders the ad that loaded, not this
     * field.
     */
    public static NativeAd nativeAd;
    ArrayList<Alois> appDataBeansArrayList;
    RecyclerView AppAddRecyclerView;
    GridLayoutManager gridLayoutManager;
    ImageView profile_image;
    Elias databaseAdapter;
    FrameLayout template_Container;
    /**
     * Reassigned to the newest instance in each onCreate; SingleIn loads its animation with it, so
     * SingleIn needs an onCreate to have run first.
     */
    private static Context mContext;
    /**
     * Shared by all SingleIn calls; each call overwrites it with a freshly loaded animation.
     */
    private static Animation animation;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Stays null unless onError takes the fallback path for the native placement.
     */
    NativeExpressAdView nativeAdView;
    public InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_final_image1);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Registers the test device with the ads SDK, so that device is served test ads.
        AdSettings.addTestDevice(Qayom.TestDeviceFB);
        Karim interstitialLoader = new Karim(this);
        interstitialLoader.loadADAudiounce();

        nativeAd = new NativeAd(this, Qayom.BG_Native_KEY);
        // The listener is attached before loadAd, so onAdLoaded or onError for this load reach
        // this activity.
        nativeAd.setAdListener(this);
        nativeAd.loadAd();


        Display display = getWindowManager().getDefaultDisplay();
        // Screen width in pixels, used only to size itemPara.
        int w = display.getWidth();

        imgWhatsup = (ImageView)findViewById(R.id.imgWhatsup);
        imgfacebook = (ImageView)findViewById(R.id.imgfacebook);

        imgInsta = (ImageView)findViewById(R.id.imgInsta);
        imgSnapchat = (ImageView)findViewById(R.id.imgSnapchat);
        imgMoreApp = (ImageView)findViewById(R.id.imgMoreApp);
        imgAdd = (ImageView)findViewById(R.id.imgAdd);

        template_Container = (FrameLayout) findViewById(R.id.template_Container);

        imgWhatsup.setOnClickListener(this);
        imgfacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgSnapchat.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);

        ImageView imageView = (ImageView)findViewById(R.id.imgButtonImage);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);

        TextView textView = (TextView)findViewById(R.id.txtHeaderName);

        bundle = getIntent().getExtras();
        profile_image = (ImageView)findViewById(R.id.profile_image);
        profile_image.setOnClickListener(this);




        mContext = this;

        AppAddRecyclerView = (RecyclerView)findViewById(R.id.AppAddRecyclerView);

        // Square sized at 40% of the screen width; on a 1080-pixel-wide screen, 1080 * 40 / 100
        // gives 432 by 432.
        FrameLayout.LayoutParams itemPara = new FrameLayout.LayoutParams(
                (w * 40) / 100, (w * 40) / 100);
        itemPara.gravity = Gravity.CENTER;


        try {
            profile_image.setImageBitmap(Qayom.FinalBitmap);
            // The handler is created on the UI thread, so AppData runs there, one second after
            // onCreate; an exception thrown inside AppData is not caught by this try.
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppData();

                }
            }, 1000);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * Reverses the shared static list in place before showing it, so each call flips its order: a
     * list A, B, C shows as C, B, A after the first call and as A, B, C after the next. If the
     * list is empty, no adapter is set and the grid stays blank.
     */
    private void AppData() {
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        AppAddRecyclerView.setLayoutManager(gridLayoutManager);
        Log.e("With Banner", "" + PaulJeanBaptiste.commonAllAppsArrayList.size());
        Collections.reverse(PaulJeanBaptiste.commonAllAppsArrayList);
        if (PaulJeanBaptiste.commonAllAppsArrayList.size() > 0) {
            perafettynyetkin doubleAdapter = new perafettynyetkin(PaulJeanBaptiste.commonAllAppsArrayList, this);
            AppAddRecyclerView.setAdapter(doubleAdapter);
        }
    }
    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            // Leaves for jamima without a share.
            case R.id.imgButtonImage:
                finish();
                startActivity(new Intent(this,jamima.class));
                break;
            case R.id.profile_image:
                Intent intent2 = new Intent(this,Milad.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.imgWhatsup:


                try {
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("*/*");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String imagePath;
                    imagePath = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(imagePath);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        // Started directly, as setPackage names a single app; if that app is
                        // missing, startActivity throws ActivityNotFoundException and the toast is
                        // shown.
                        startActivity(whatsappIntent);


                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;

            case R.id.imgfacebook:

                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");

                    String imagePath;
                    imagePath = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(imagePath);
                    Uri uri = Uri.fromFile(imageFileToShare);

                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);

                    // Check if FB app is even installed.
                    boolean facebookAppFound = false;
                    // Lists every activity that can take this ACTION_SEND and pins the intent to
                    // the first whose package name, lowercased, starts with the given prefix.
                    List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
                    for (ResolveInfo info : matches) {
                        if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                            intent.setPackage(info.activityInfo.packageName);
                            facebookAppFound = true;
                            break;
                        }
                    }

                    // As fallback, open the generic share chooser
                    if (!facebookAppFound) {

                        shareImage();
                    } else {
                        startActivity(intent);
                    }


                } catch (Exception ex){
                    ex.printStackTrace();
                }

                break;
            // Same intent shape as the first share case, but when the target app is missing it
            // shows the toast and also opens the general chooser.
            case R.id.imgInsta:

                try {
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("*/*");
                    whatsappIntent.setPackage("com.instagram.android");
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String imagePath;
                    imagePath = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(imagePath);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(whatsappIntent);


                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;

            // Follows the same pattern as the case above, with its own target package and toast
            // text.
            case R.id.imgSnapchat:

                try {
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("*/*");
                    whatsappIntent.setPackage("com.snapchat.android");
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String imagePath;
                    imagePath = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(imagePath);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(whatsappIntent);


                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(this, "Snapchat have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;
            // Skips any target package and opens the chooser at once.
            case R.id.imgMoreApp:
                shareImage();
                break;


        }

    }

    /**
     * Builds the same ACTION_SEND intent with no package set and wraps it in createChooser titled
     * "Share Image!", so the user picks any app that accepts it; every failure is only logged.
     */
    private void shareImage() {
        try {
            Intent intent2 = new Intent();
            intent2.setAction(Intent.ACTION_SEND);

            intent2.setType("*/*");


            String imagePath1;

            intent2.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
            imagePath1 = bundle.get("FinalURI").toString();
            File imageFileToShare1 = new File(imagePath1);
            Uri uri1 = Uri.fromFile(imageFileToShare1);
            intent2.putExtra(Intent.EXTRA_STREAM, uri1);

            startActivity(Intent.createChooser(intent2, "Share Image!"));
        }catch (Exception e)
        {e.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the calls after it still run, start
        // jamima and replace the default transition with the slide animations.
        super.onBackPressed();
        finish();

        startActivity(new Intent(this,jamima.class));

        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }
    /**
     * Plays holder_bottom_fast on the given view and, when it ends, clears the animation and sets
     * the view VISIBLE, so the view is visible after the animation even if it started hidden.
     */
    public static void SingleIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);

        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is detached from the animation that ended, which a later call may
                // have replaced in the shared static field, so it no longer keeps this view alive.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only logs, picking the message by comparing the ad's placement id with the interstitial and
     * native keys.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

        if (ad.getPlacementId().equals(Qayom.BG_Intertitial_KEY)) {
            Log.e("Interstitial Ad", "Displayed");
        } else if (ad.getPlacementId().equals(Qayom.BG_Native_KEY)) {
            Log.e("Native Ad", "Displayed");
        }

    }

    /**
     * Left empty; the listener interface requires it.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Handles only the native placement's error, building a full-width NativeExpressAdView with a
     * 360 by 320 ad size and loading it with a test-device request. Errors for other placements
     * are ignored.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        if (ad.getPlacementId().equals(Qayom.BG_Native_KEY)) {

            Log.e("Native Ad", "Error");
            nativeAdView = new NativeExpressAdView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            nativeAdView.setLayoutParams(params);
            nativeAdView.setAdSize(new AdSize(360, 320));
            nativeAdView.setAdUnitId(Qayom.AM_NATIVE_BIG_HOME);


            AdRequest.Builder builder = new AdRequest.Builder();

            AdRequest adRequestt = new AdRequest.Builder().addTestDevice(Qayom.TestDeviceID).build();

            nativeAdView.loadAd(adRequestt);

            nativeAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // On success, removeAllViews runs before addView, so repeated loads keep one
                    // ad view in the container; exceptions here are swallowed.
                    super.onAdLoaded();
                    try {

                        imgAdd.setVisibility(View.GONE);
                        template_Container.removeAllViews();
                        template_Container.addView(nativeAdView);

                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Renders with the HEIGHT_300 template and adds the result to the container without
        // removing existing children, unlike the fallback path.
        if (ad.getPlacementId().equals(Qayom.BG_Native_KEY)) {

            // Renders the ad argument, the one that loaded, not the static nativeAd field, which a
            // newer instance may have replaced.
            View adView = NativeAdView.render(this, (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            imgAdd.setVisibility(View.GONE);
            template_Container.addView(adView);

        }
    }

    /**
     * Left empty; the listener interface requires it.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Left empty; the listener interface requires it.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }




}
