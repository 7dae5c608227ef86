// Stand-in for IronSource's NativeAdDataInterface (here only its Image, a native ad's icon asset); not the vendor's code.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

import android.graphics.drawable.Drawable;

public interface NativeAdDataInterface {
    class Image {
        private final Drawable mDrawable;

        public Image(Drawable drawable) {
            mDrawable = drawable;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }
}
