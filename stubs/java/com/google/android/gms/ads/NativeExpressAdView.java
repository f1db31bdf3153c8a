// Stand-in for the Google Mobile Ads native express view (old API), which is not served here: an
// empty view that, like the AdView stand-in, never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
