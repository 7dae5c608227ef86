// Stand-in for IronSource's NativeAdDataInterface (the assets of a LevelPlay native ad); not the vendor's code.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

import android.graphics.drawable.Drawable;

public interface NativeAdDataInterface {
    String getTitle();

    String getAdvertiser();

    String getBody();

    String getCallToAction();

    Image getIcon();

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
