/*
 * Builds a screen with a three-column grid and a banner ad slot. onCreateView inflates the layout
 * and calls findControls, which binds the views, starts the banner load and then calls AppData to
 * set up the grid. After that it calls Karim.loadADAudiounce. The grid's adapter is a michael
 * built from the static Quher.shapepreview. The banner is put into its container only after it has
 * finished loading.
 */
package com.evrefen.brusheffects.Mohammed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrefen.brusheffects.Jalil.Karim;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.Jalil.Quher;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.dre.michael;

public class bier extends Fragment {
    RecyclerView AppAddRecyclerView;
    Quher arrayDataList;
    RelativeLayout RL_BannerAd;
    GridLayoutManager gridLayoutManager;
    AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_frame, container, false);


        // The steps run in order, so an exception in findControls also skips
        // Karim.loadADAudiounce. It is only printed, and rootView is still returned, so the
        // fragment can appear half set up.
        try {
            findControls(rootView);
            Karim.loadADAudiounce();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void findControls(View rootView) {
        RL_BannerAd = rootView.findViewById(R.id.adViewContainer);
        AppAddRecyclerView = rootView.findViewById(R.id.AppAddRecyclerView);
        TextView view = rootView.findViewById(R.id.txtHeaderName);
        // Google AdView
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Qayom.AM_BANNER_ON_HOME);
        // AdRequest.Builder.addTestDevice registers Qayom.TestDeviceID as a test device for this
        // request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Qayom.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Emptying the container first avoids the IllegalStateException that addView
                    // throws for a view that already has a parent, which matters if onAdLoaded
                    // fires again.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AppData();

    }

    private void AppData() {
        // Three items per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        AppAddRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter below reads the static field Quher.shapepreview, not this instance.
        arrayDataList = new Quher(getActivity());
        try {
            // Adapter creation failures are only logged, which leaves the grid with no adapter.
            michael recyclerSettingAdapter = new michael(getActivity(), Quher.shapepreview);
            AppAddRecyclerView.setAdapter(recyclerSettingAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
