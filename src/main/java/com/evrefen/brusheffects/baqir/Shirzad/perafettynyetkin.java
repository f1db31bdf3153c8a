/*
 * RecyclerView adapter over a list of Alois. Each row, inflated from app_item, shows the app name
 * and an app_icon placeholder until loadImage fetches the icon on the adapter's Volley queue. obed
 * shares loadImage, which tags each view with its URL so that a late answer for a previous row is
 * dropped. Tapping a row opens the app's page through Qayom.openStorePage.
 */
package com.evrefen.brusheffects.baqir.Shirzad;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.evrefen.brusheffects.Jalil.Qayom;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.TawhidSa.Alois;

import java.util.ArrayList;

/**
 * Lists apps by icon and name; a tap opens the app's store page.
 */
public class perafettynyetkin extends RecyclerView.Adapter<perafettynyetkin.MyViewHolder> {

    private final ArrayList<Alois> appList;
    private final Context mContext;
    private final RequestQueue requestQueue;

    public perafettynyetkin(ArrayList<Alois> appList, Context mContext) {
        this.appList = appList;
        this.mContext = mContext;
        requestQueue = Volley.newRequestQueue(mContext);
    }

    /**
     * Shows the image at url in view once it has loaded. A recycled view keeps only the image of
     * the url it was last given.
     */
    static void loadImage(RequestQueue queue, final String url, final ImageView view) {
        // The tag is set before the request, so the newest URL wins: a view bound to A and then to
        // B ignores A's answer, because its tag is now B.
        view.setTag(url);
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(response);
                }
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, null));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Alois app = appList.get(position);
        holder.txtAppName.setText(app.getAppName());
        // Resetting to the placeholder keeps a recycled row from showing the previous app's icon
        // while the new one loads.
        holder.AddIcon.setImageResource(R.drawable.app_icon);
        loadImage(requestQueue, app.getIconPath(), holder.AddIcon);
        // The listener is replaced on every bind, so a tap always opens the app now at this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Qayom.openStorePage(mContext, app.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * The views are looked up once per holder and reused across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView AddIcon;
        TextView txtAppName;

        public MyViewHolder(View view) {
            super(view);
            AddIcon = view.findViewById(R.id.AddIcon);
            txtAppName = view.findViewById(R.id.txtAppName);
        }
    }
}
