// Stand-in for IronSource's NativeAdLayout (the container a LevelPlay native ad is rendered in); not the vendor's code.
// Unlike the vendor's class it has getters for the asset views too, so Kotlin property assignment works.
package com.ironsource.mediationsdk.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    private View mTitleView;
    private View mIconView;
    private View mBodyView;
    private View mCallToActionView;
    private LevelPlayMediaView mMediaView;

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return mTitleView;
    }

    public void setTitleView(View view) {
        mTitleView = view;
    }

    public View getIconView() {
        return mIconView;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public View getBodyView() {
        return mBodyView;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public View getCallToActionView() {
        return mCallToActionView;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public LevelPlayMediaView getMediaView() {
        return mMediaView;
    }

    public void setMediaView(LevelPlayMediaView view) {
        mMediaView = view;
    }

    public void registerNativeAdViews(LevelPlayNativeAd nativeAd) {
        if (mCallToActionView != null) {
            mCallToActionView.setOnClickListener(v -> nativeAd.reportClick());
        }
        nativeAd.reportImpression();
    }
}
