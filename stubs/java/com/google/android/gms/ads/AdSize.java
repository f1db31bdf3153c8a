// Stand-in for the Google Mobile Ads size (old API), which is not served here: a width and height
// in dp; SMART_BANNER uses -1 (full width) and -2 (automatic height).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
