// Stand-in for IronSource's LevelPlayNativeAd (8.x native ads); not the vendor's code.
// loadAd fills the ad with plain placeholder assets and reports onAdLoaded on the main looper; the impression
// (with the revenue set by IronSource.setStandInRevenue) follows NativeAdLayout.registerNativeAdViews.
package com.ironsource.mediationsdk.ads.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public class LevelPlayNativeAd implements NativeAdDataInterface {
    private final LevelPlayNativeAdListener mListener;
    private String mTitle;
    private String mAdvertiser;
    private String mBody;
    private String mCallToAction;
    private Image mIcon;
    private boolean mImpressionReported;
    private boolean mDestroyed;

    private LevelPlayNativeAd(Builder builder) {
        mListener = builder.mListener;
    }

    private static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    private AdInfo adInfo() {
        return new AdInfo("native_ad", "ironsource", "stand-in", IronSource.getStandInRevenue());
    }

    /**
     * Never reports onAdLoadFailed, unlike the library, where a native ad load can fail.
     */
    public void loadAd() {
        post(() -> {
            if (mDestroyed) return;
            mTitle = "Stand-in native ad";
            mAdvertiser = "Stand-in advertiser";
            mBody = "A placeholder served by the LevelPlay stand-in.";
            mCallToAction = "Open";
            mIcon = new Image(new ColorDrawable(Color.GRAY));
            mImpressionReported = false;
            if (mListener != null) mListener.onAdLoaded(this, adInfo());
        });
    }

    public void destroyAd() {
        mDestroyed = true;
    }

    void reportImpression() {
        post(() -> {
            if (mDestroyed || mImpressionReported) return;
            mImpressionReported = true;
            if (mListener != null) mListener.onAdImpression(this, adInfo());
        });
    }

    void reportClick() {
        post(() -> {
            if (!mDestroyed && mListener != null) mListener.onAdClicked(this, adInfo());
        });
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAdvertiser() {
        return mAdvertiser;
    }

    public String getBody() {
        return mBody;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public Image getIcon() {
        return mIcon;
    }

    public static class Builder {
        private LevelPlayNativeAdListener mListener;

        /**
         * The placement name and the activity are dropped in this stub, unlike the library, which
         * uses them for the load.
         */
        public Builder withPlacementName(String placementName) {
            return this;
        }

        public Builder withActivity(Activity activity) {
            return this;
        }

        public Builder withListener(LevelPlayNativeAdListener listener) {
            mListener = listener;
            return this;
        }

        public LevelPlayNativeAd build() {
            return new LevelPlayNativeAd(this);
        }
    }
}
