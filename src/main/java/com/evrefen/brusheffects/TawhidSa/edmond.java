/*
 * Holds three int values named preview, frame and mask. The constructor sets all three together,
 * and a plain getter and setter exist for each.
 */
package com.evrefen.brusheffects.TawhidSa;

public class edmond {
    int preview, frame, mask;

    public edmond(int preview, int frame, int mask) {
        this.preview = preview;
        this.frame = frame;
        this.mask = mask;
    }

    public int getPreview() {
        return preview;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }
}
