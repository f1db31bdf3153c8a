/*
 * Pairs a Path with the Paint meant to draw it, exposed as public fields.
 */
package com.evrefen.brusheffects.Asmat;

import android.graphics.Paint;
import android.graphics.Path;

public class jamal {
    public Path path;
    public Paint p;
    public jamal(Path path, Paint p)
    {
        this.path=path;
        this.p=p;
    }

}
