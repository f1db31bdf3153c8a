/*
 * Adapter for a grid of shapes that reuses Roueen's holder and item layout. A tap stores the
 * tapped position in Qudar as the pip id, writes two static values on jamima and starts its
 * gallery pick.
 */
package com.evrefen.brusheffects.dre;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.Jalil.Qudar;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.TawhidSa.Rodrigo;

import java.util.ArrayList;

/**
 * bier's shape grid: a tap saves the shape as the pip id and picks a photo to sketch inside it.
 */
public class michael extends RecyclerView.Adapter<Roueen.MyViewHolder> {

    private final ArrayList<Rodrigo> arrayList;
    private final Qudar appPrefs;

    public michael(Context mContext, ArrayList<Rodrigo> arrayList) {
        this.arrayList = arrayList;
        // One Qudar is built per adapter from the given context; the list is kept as passed.
        appPrefs = new Qudar(mContext);
    }

    @Override
    public Roueen.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Roueen.MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preview_list_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(Roueen.MyViewHolder holder, final int position) {
        // The cell shows the Rodrigo's image resource, the same image field Roueen uses.
        holder.AddIcon.setImageResource(arrayList.get(position).getImage());
        holder.AddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as a string: position 3 becomes "3".
                appPrefs.setPipId("" + position);
                // Both statics are written before pickFromGallery is called.
                jamima.Cat = 2;
                jamima.counter = 1;
                jamima.pickFromGallery();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
