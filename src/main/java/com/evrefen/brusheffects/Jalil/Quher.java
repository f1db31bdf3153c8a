/*
 * Constructing a Quher rebuilds both static lists, pairing the preview and mask drawables index by
 * index, so position i in shapepreview and in shapeArrayList is the same shape. Until one is
 * constructed, both lists are empty.
 */
package com.evrefen.brusheffects.Jalil;

import android.content.Context;

import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.TawhidSa.Rodrigo;

import java.util.ArrayList;

/**
 * The mask shapes: a thumbnail each in shapepreview and the mask itself in shapeArrayList, in the
 * same order.
 */
public class Quher {

    public static ArrayList<Rodrigo> shapepreview = new ArrayList<>();
    public static ArrayList<Rodrigo> shapeArrayList = new ArrayList<>();

    private static final int[] PREVIEWS = {R.drawable.shape_preview1, R.drawable.shape_preview2,
            R.drawable.shape_preview3, R.drawable.shape_preview4};
    private static final int[] MASKS = {R.drawable.shape_mask1, R.drawable.shape_mask2,
            R.drawable.shape_mask3, R.drawable.shape_mask4};

    public Quher(Context context) {
        // Fresh lists instead of clearing, so constructing Quher again never duplicates entries;
        // code still holding the old lists keeps them.
        shapepreview = new ArrayList<>();
        shapeArrayList = new ArrayList<>();
        // The loop runs over PREVIEWS, so MASKS must have at least as many entries; both hold four
        // now.
        for (int i = 0; i < PREVIEWS.length; i++) {
            shapepreview.add(new Rodrigo(PREVIEWS[i]));
            shapeArrayList.add(new Rodrigo(MASKS[i]));
        }
    }
}
