// Stand-in for Google Mobile Ads' AdSize (sizes in dp); not the vendor's code.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int mHeight;

    public AdSize(int width, int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    /** The stand-in's anchored adaptive banner: the given width, a standard 50 dp height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
