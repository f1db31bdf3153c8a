/*
 * PagerAdapter over a list of Alois. Each page is a new ImageView stretched over the page, showing
 * app_icon first and then the banner from getFullScreenPath, loaded by perafettynyetkin.loadImage
 * on this adapter's Volley queue. The view itself is the page key, matched in isViewFromObject and
 * removed in destroyItem.
 */
package com.evrefen.brusheffects.baqir.Shirzad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.TawhidSa.Alois;

import java.util.ArrayList;

/**
 * Pages of app banners (FullScreenPath); a tap opens the app's store page.
 */
public class obed extends PagerAdapter {

    private final Context context;
    private final ArrayList<Alois> bannerList;
    private final RequestQueue requestQueue;

    public obed(Context context, ArrayList<Alois> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
        // One queue per adapter, shared by all of its pages.
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Alois app = bannerList.get(position);
        ImageView banner = new ImageView(context);
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder stays if the download fails, since loadImage passes no error listener.
        banner.setImageResource(R.drawable.app_icon);
        perafettynyetkin.loadImage(requestQueue, app.getFullScreenPath(), banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Qayom.openStorePage(context, app.getPackageName());
            }
        });
        container.addView(banner);
        // Returning the view makes it the key that the pager later passes to isViewFromObject and
        // destroyItem.
        return banner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
