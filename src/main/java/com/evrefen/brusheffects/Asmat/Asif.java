package com.evrefen.brusheffects.Asmat;

import android.os.Bundle;

import com.evrefen.brusheffects.Aslan.Seungwon;
import com.evrefen.brusheffects.Jalil.Qayom;

/**
 * Editor host after the brush editor: the blend screen on the brushed image, Qayom.drowbit.
 */
public class Asif extends Seungwon {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which creates the editor fragment, so that fragment already
        // sees the brushed image.
        Qayom.FinalBitmap = Qayom.drowbit;
        super.onCreate(savedInstanceState);
    }
}
