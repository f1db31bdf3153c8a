/*
 * Runs the app's home menu fragment. onCreateView calls FindControl, which binds the logo, the
 * main layout and nine clickable rows and starts a banner ad load. It then calls initViewBounds,
 * which sizes and places the logo and menu as fractions of the screen width, and that depends on
 * FindControl having bound them. Facebook SDK setup and Karim.loadADAudiounce follow. onClick
 * sends each row to a separate action: three rows set static jamima fields and pick from the
 * gallery, two swap fragments into MainContainer, and the rest open activities or Qayom helpers.
 */
package com.evrefen.brusheffects.Mohammed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrefen.brusheffects.Brev.Milad;
import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Jalil.Karim;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.baqir.bruh;
import com.evrefen.brusheffects.baqir.samim.PaulJeanBaptiste;

public class taunobinladen extends Fragment implements View.OnClickListener {
    /**
     * llmain is only repositioned. The other nine layouts are the click targets handled in
     * onClick.
     */
    LinearLayout llmain, llbrush, llsketchart, llshape, llmywork, llblend, llrateus, llad, llprivacy, llmoreapp;
    ImageView menu_logo;
    /**
     * Screen width in pixels, set by initViewBounds.
     */
    int width;
    RelativeLayout RL_BannerAd;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_main1, container, false);


        // An exception in any step skips the steps after it and is not logged. The root view is
        // returned either way.
        try {
            FindControl(rootView);
            initViewBounds();
            FacebookSdk.sdkInitialize(this.getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Qayom.TestDeviceFB);
            Karim.loadADAudiounce();
        } catch (Exception e) {

        }
        return rootView;
    }

    private void initViewBounds() {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        width = display.getWidth();

        // The logo is 85% of the screen width and is offset 7% from the left and 20% from the top.
        // With width 1080 that gives width 918, x 75 (7560/100 after integer division) and y 216.
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(width * 85 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        menu_logo.setLayoutParams(p1);
        menu_logo.setX(width * 7 / 100);
        menu_logo.setY(width * 20 / 100);


        // The menu's top is placed at 33% of the screen width, which is 356 for a width of 1080.
        llmain.setY(width * 33 / 100);

    }

    private void FindControl(View rootView) {
        llmain = rootView.findViewById(R.id.llmain);
        menu_logo = rootView.findViewById(R.id.menu_logo);
        llbrush = rootView.findViewById(R.id.llbrush);
        llsketchart = rootView.findViewById(R.id.llsketchart);
        llshape = rootView.findViewById(R.id.llshape);
        llmywork = rootView.findViewById(R.id.llmywork);
        llblend = rootView.findViewById(R.id.llblend);
        llrateus = rootView.findViewById(R.id.llrateus);
        llad = rootView.findViewById(R.id.llad);
        llprivacy = rootView.findViewById(R.id.llprivacy);
        llmoreapp = rootView.findViewById(R.id.llmoreapp);

        llprivacy.setOnClickListener(this);
        llmoreapp.setOnClickListener(this);
        llbrush.setOnClickListener(this);
        llsketchart.setOnClickListener(this);
        llblend.setOnClickListener(this);
        llrateus.setOnClickListener(this);
        llad.setOnClickListener(this);
        llmywork.setOnClickListener(this);
        llshape.setOnClickListener(this);


        // The banner uses the same load-then-attach pattern as the grid screen. The AdView enters
        // the container only in onAdLoaded.
        RL_BannerAd = rootView.findViewById(R.id.adViewContainer);
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Qayom.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Qayom.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Removing children before addView prevents an IllegalStateException if the
                    // already attached AdView loads again.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {


        // The manager that hosts this fragment. The shape and privacy rows replace its
        // MainContainer content.
        FragmentManager fm = getFragmentManager();

        switch (v.getId()) {
            // The three gallery rows differ only in the value of jamima.Cat: 1 for brush, 2 for
            // sketch art and 3 for blend. Both static fields are set before pickFromGallery is
            // called, so the pick sees the new values.
            case R.id.llbrush:
                jamima.counter = 1;
                jamima.Cat = 1;
                jamima.pickFromGallery();

                break;
            case R.id.llsketchart:
                jamima.Cat = 2;
                jamima.counter = 1;
                jamima.pickFromGallery();
                break;
            case R.id.llblend:
                jamima.Cat = 3;
                jamima.counter = 1;
                jamima.pickFromGallery();
                break;
            case R.id.llshape:
                bier shapeFragment = new bier();
                // addToBackStack lets Back pop the shape grid and return to this menu.
                fm.beginTransaction()
                        .replace(R.id.MainContainer, shapeFragment)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.llmywork:
                // Finishes the activity held in the static jamima.activity before opening Milad.
                jamima.activity.finish();
                startActivity(new Intent(getActivity(), Milad.class));
                break;
            case R.id.llmoreapp:
                Qayom.moreApps(getActivity());
                break;
            case R.id.llad:
                // Only when all four PaulJeanBaptiste lists are empty does this row fall back to
                // Qayom.moreApps. Otherwise it opens bruh.
                if (PaulJeanBaptiste.allAppsArrayList.size() == 0 && PaulJeanBaptiste.withBannersArrayList.size() == 0 && PaulJeanBaptiste.commonAllAppsArrayList.size() == 0 && PaulJeanBaptiste.withoutBannersArrayList.size() == 0) {
                    Qayom.moreApps(getActivity());
                } else {

                    Intent intent = new Intent(getActivity(), bruh.class);
                    // bruh compares this extra with "Exit". Since "onClick" does not match, bruh
                    // keeps its exit menu hidden and its Back relaunches jamima.
                    intent.putExtra("Exit Dialog", "onClick");
                    startActivity(intent);
                    // Called right after startActivity so that the slide animation applies to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    jamima.activity.finish();

                }
                break;
            case R.id.llrateus:
                Qayom.ratingDialog(getActivity());
                break;
            case R.id.llprivacy:

                yazdan privacyPolicyFragment = new yazdan();
                // Like the shape row, the privacy fragment is added to the back stack so Back
                // returns here.
                fm.beginTransaction()
                        .replace(R.id.MainContainer, privacyPolicyFragment)
                        .addToBackStack(null)
                        .commit();
                break;
            default:
                break;
        }

    }

}
