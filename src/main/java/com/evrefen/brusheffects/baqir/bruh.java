/*
 * Runs a promotional activity whose sections are filled from static lists in PaulJeanBaptiste. The
 * sections are an auto-rotating banner pager (withBannersArrayList), a horizontal list
 * (allAppsArrayList) and a three-column grid (commonAllAppsArrayList). When Shakor reports a
 * connection, filling is deferred one second and then jamima.activity is finished. Otherwise a
 * warning dialog is shown instead. The "Exit Dialog" extra decides whether the exit menu shows and
 * what Back does. The rotation timer is cancelled in onDestroy.
 */
package com.evrefen.brusheffects.baqir;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Jalil.Shakor;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.baqir.Shirzad.obed;
import com.evrefen.brusheffects.baqir.Shirzad.perafettynyetkin;
import com.evrefen.brusheffects.baqir.samim.Daniel;
import com.evrefen.brusheffects.baqir.samim.PaulJeanBaptiste;

import java.util.EmptyStackException;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class bruh extends AppCompatActivity implements View.OnClickListener {
    /**
     * This is public static, so other classes can read the latest screen width in pixels set in
     * onCreate.
     */
    public static int displayWidth;
    // Internet connection detector
    Shakor cd;
    Display display;
    perafettynyetkin horizontalAdapter;
    RecyclerView AllApps_recycler_view;
    TextView btnNo, btnYes;
    LinearLayout ExitMenu;
    private ViewPager mPager;
    /**
     * Because this is static, it is shared by all instances of this activity and is not reset by
     * onCreate.
     */
    private static int currentPage = 0;
    Timer swipeTimer;
    RecyclerView horizontal_recycler_view;

    FrameLayout indicator1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();

        cd = new Shakor(this);
        if (cd.isConnectingToInternet()) {
            // The Handler is created on the main thread, so the delayed work runs on the UI thread
            // about 1000 ms later. By then setContentView has inflated the views it looks up.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                    AllAppWithoutBanner();
                    AllAppsData();
                    jamima.activity.finish();
                }
            }, 1000);
        } else {
            // The only button is the confirm button, and on this branch none of the three sections
            // is filled.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Network / Internet Problem !").setContentText("Themes might not work properly!").setConfirmText("Continue!").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                    bruh.this.finish();
                    // finish() does not end this method, so the Daniel service still starts after
                    // it.
                    startService(new Intent(bruh.this, Daniel.class));
                }
            }).show();
        }

        ExitMenu = (LinearLayout) findViewById(R.id.ExitMenu);
        btnYes = (TextView) findViewById(R.id.btnYes);
        btnNo = (TextView) findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
        try {
            // getStringExtra returns null when the extra is absent, and the equals call then
            // throws a NullPointerException. That exception is caught here, so ExitMenu keeps the
            // visibility set in the layout.
            if (getIntent().getStringExtra("Exit Dialog").equals("Exit")) {
                ExitMenu.setVisibility(View.VISIBLE);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void AllAppsData() {
        AllApps_recycler_view = (RecyclerView) findViewById(R.id.AllApps_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        AllApps_recycler_view.setLayoutManager(gridLayoutManager);
        Log.e("With Banner", PaulJeanBaptiste.commonAllAppsArrayList.size() + "");
        // If the list is empty, no adapter is set and the grid stays blank.
        if (PaulJeanBaptiste.commonAllAppsArrayList.size() > 0) {
            perafettynyetkin doubleAdapter = new perafettynyetkin(PaulJeanBaptiste.commonAllAppsArrayList, this);
            AllApps_recycler_view.setAdapter(doubleAdapter);
        }
    }

    private void AllAppWithoutBanner() {
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        // The layout manager and adapter are attached only when the list has entries.
        if (PaulJeanBaptiste.allAppsArrayList.size() > 0) {
            horizontalAdapter = new perafettynyetkin(PaulJeanBaptiste.allAppsArrayList, this);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
            horizontal_recycler_view.setAdapter(horizontalAdapter);
        }
    }

    private void init() {
        mPager = (ViewPager) findViewById(R.id.pager);
        indicator1 = (FrameLayout) findViewById(R.id.indicator1);
        Display display = getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        // The pager is 45% of the screen width in height, which is 486 px for a width of 1080.
        mPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w * 45 / 100));
        if (PaulJeanBaptiste.withBannersArrayList.size() > 0) {
            mPager.setAdapter(new obed(bruh.this, PaulJeanBaptiste.withBannersArrayList));
            CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
            indicator.setViewPager(mPager);
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    try {
                        // With 3 banners, the pages shown are 0, 1, 2. When currentPage reaches 3
                        // it is reset, so page 0 follows page 2.
                        if (currentPage == PaulJeanBaptiste.withBannersArrayList.size()) {
                            currentPage = 0;
                        }
                        // The post-increment shows the current page first and then advances the
                        // counter for the next tick.
                        mPager.setCurrentItem(currentPage++, true);
                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }

                }
            };
            swipeTimer = new Timer();
            // The timer thread only posts to the main-thread handler, because ViewPager must be
            // changed on the UI thread. It fires every 2500 ms after an initial 2500 ms delay,
            // until onDestroy cancels it.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 2500, 2500);
        } else {
            // With no banners the indicator frame is hidden and no timer is created, so swipeTimer
            // stays null.
            indicator1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // swipeTimer is null when there were no banners, when the device was offline, or when the
        // activity was destroyed before the delayed init ran.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {

        try {
            // "Exit" just closes the screen. Any other value closes it and relaunches jamima with
            // a slide. A missing extra throws, the exception is caught, and Back then does nothing
            // because super.onBackPressed is never called.
            if (getIntent().getStringExtra("Exit Dialog").equals("Exit")) {
                ExitMenu.setVisibility(View.VISIBLE);
                finish();
            } else {
                finish();
                startActivity(new Intent(this, jamima.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Yes only closes this activity. No also returns to jamima with the same slide
            // animation as Back.
            case R.id.btnYes:
                finish();
                break;
            case R.id.btnNo:
                finish();
                startActivity(new Intent(this, jamima.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }


}
