package com.evrefen.brusheffects.TawhidSa;

/**
 * One picture of a list: the drawable resource id it shows.
 */
public class Rodrigo {
    /**
     * A drawable resource id, not a bitmap.
     */
    int image;

    public Rodrigo(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
