// Stand-in for Google Mobile Ads' AppOpenAd: load fills on the main looper; show plays through (shown, impression,
// paid event of 0, dismissed) via FullScreenContentCallback. Not the vendor's code.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class AppOpenAd {
    private final String mAdUnitId;
    private final ResponseInfo mResponseInfo = new ResponseInfo(new AdapterResponseInfo("AdMob"));
    private FullScreenContentCallback mFullScreenContentCallback;
    private OnPaidEventListener mOnPaidEventListener;
    private boolean mShown;

    private AppOpenAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    private static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    /**
     * The context and request are ignored and onAdFailedToLoad is never called, unlike the
     * library, where a load goes to the network and can fail.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        post(() -> {
            if (loadCallback != null) loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
        });
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return mFullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mFullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    /**
     * Nothing is drawn over the activity and dismissal follows at once, unlike the library, where
     * the ad stays on screen until the user closes it.
     */
    public void show(Activity activity) {
        if (mShown) {
            post(() -> {
                FullScreenContentCallback c = mFullScreenContentCallback;
                if (c != null) c.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            });
            return;
        }
        mShown = true;
        post(() -> {
            FullScreenContentCallback c = mFullScreenContentCallback;
            if (c != null) c.onAdShowedFullScreenContent();
        });
        post(() -> {
            FullScreenContentCallback c = mFullScreenContentCallback;
            if (c != null) c.onAdImpression();
        });
        post(() -> {
            OnPaidEventListener l = mOnPaidEventListener;
            if (l != null) l.onPaidEvent(MobileAds.standInAdValue());
        });
        post(() -> {
            FullScreenContentCallback c = mFullScreenContentCallback;
            if (c != null) c.onAdDismissedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
