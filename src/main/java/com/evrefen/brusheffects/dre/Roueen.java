/*
 * Adapter for the row of overlay textures, each item a Rodrigo whose image resource is both the
 * thumbnail and the texture. A tap decodes that resource into a full bitmap, stores it in the
 * shared static terr.blendImage, then asks terr to reapply its current mode. The holder class is
 * also used by michael, which inflates the same item layout.
 */
package com.evrefen.brusheffects.dre;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrefen.brusheffects.Aslan.terr;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.TawhidSa.Rodrigo;

import java.util.ArrayList;

/**
 * terr's row of overlay textures; a tap makes that texture the blend overlay of the current mode.
 */
public class Roueen extends RecyclerView.Adapter<Roueen.MyViewHolder> {

    /**
     * Held as given and read on every bind; getItemCount reports its size.
     */
    private final ArrayList<Rodrigo> arrayList;
    /**
     * Used only to reach resources when a tap decodes the texture.
     */
    private final Context mContext;

    public Roueen(ArrayList<Rodrigo> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preview_list_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below keeps this item, not the position, which can change on
        // rebinds.
        final Rodrigo item = arrayList.get(position);
        holder.AddIcon.setImageResource(item.getImage());
        holder.AddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay must be stored first: ApplyFilter runs with terr.Value, the mode
                // chosen earlier, and takes whatever blendImage holds at that moment.
                terr.blendImage = BitmapFactory.decodeResource(mContext.getResources(), item.getImage());
                terr.ApplyFilter(terr.Value);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the one picture of preview_list_item1.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public so michael's onBindViewHolder can set the picture and its click listener.
         */
        public ImageView AddIcon;

        public MyViewHolder(View view) {
            super(view);
            AddIcon = view.findViewById(R.id.AddIcon);
        }
    }
}
