// Stand-in for IronSource's IronSourceBannerLayout (8.x legacy banner view); not the vendor's code.
// loadBanner reports onAdLoaded on the main looper; the impression (with the stand-in revenue) is reported once the
// loaded banner is attached to a window.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private LevelPlayBannerListener mListener;
    private boolean mLoaded;
    private boolean mImpressionReported;
    private boolean mDestroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        // Only the minimum height is set from the size; no ad content is ever added, so the layout
        // stays empty, unlike the library's banner, which shows the served ad.
        setMinimumHeight((int) (size.getHeight() * activity.getResources().getDisplayMetrics().density));
    }

    public LevelPlayBannerListener getLevelPlayBannerListener() {
        return mListener;
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        mListener = listener;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    void startLoad() {
        mLoaded = false;
        mImpressionReported = false;
    }

    void finishLoad() {
        if (mDestroyed) return;
        mLoaded = true;
        LevelPlayBannerListener l = mListener;
        if (l != null) l.onAdLoaded(IronSource.adInfo(IronSource.AD_UNIT_BANNER));
        if (isAttachedToWindow()) IronSource.post(this::reportImpression);
    }

    private void reportImpression() {
        if (!mLoaded || mImpressionReported || mDestroyed) return;
        mImpressionReported = true;
        IronSource.reportImpression(IronSource.AD_UNIT_BANNER, "DefaultBanner");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded && !mImpressionReported) IronSource.post(this::reportImpression);
    }

    void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
