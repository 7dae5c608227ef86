// Stand-in for Google Mobile Ads' AdView (banner): loadAd reports onAdLoaded on the main looper; once the loaded view is
// attached to a window it reports onAdImpression and a paid event of 0. Not the vendor's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdListener mAdListener;
    private OnPaidEventListener mOnPaidEventListener;
    private ResponseInfo mResponseInfo;
    private boolean mLoaded;
    private boolean mImpressionReported;
    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
    }

    private static void postMain(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    /**
     * Can be set again here, while the real AdView throws when the ad unit id is set a second
     * time.
     */
    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    /**
     * Only the minimum height follows the size, as its dp height times density (50 dp at density
     * 2.0 gives 100 px); the width is ignored.
     */
    public void setAdSize(AdSize adSize) {
        if (adSize != null) {
            setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
        }
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public boolean isCollapsible() {
        return false;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = false;
        mImpressionReported = false;
        postMain(() -> {
            if (mDestroyed) return;
            mLoaded = true;
            mResponseInfo = new ResponseInfo(new AdapterResponseInfo("AdMob"));
            if (mAdListener != null) mAdListener.onAdLoaded();
            if (isAttachedToWindow()) postMain(this::reportImpression);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded && !mImpressionReported) postMain(this::reportImpression);
    }

    private void reportImpression() {
        if (!mLoaded || mImpressionReported || mDestroyed) return;
        mImpressionReported = true;
        if (mAdListener != null) mAdListener.onAdImpression();
        if (mOnPaidEventListener != null) mOnPaidEventListener.onPaidEvent(MobileAds.standInAdValue());
    }

    /**
     * Only stops pending callbacks here; nothing is released.
     */
    public void destroy() {
        mDestroyed = true;
    }
}
