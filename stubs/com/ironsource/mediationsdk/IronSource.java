// Stand-in for IronSource's mediation SDK (8.x legacy API): the static calls this project makes; not the vendor's code.
// Ads load and fill; shown, they play through on the main looper, reporting the revenue set by setStandInRevenue.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In this stub every load succeeds at once and every show runs its callbacks on the main looper
 * without drawing anything; the library instead loads over the network, can report onAdLoadFailed,
 * and shows real ad screens. Impression revenue here is whatever setStandInRevenue last set.
 */
public final class IronSource {
    static final String AD_UNIT_INTERSTITIAL = "interstitial";
    static final String AD_UNIT_REWARDED = "rewarded_video";
    static final String AD_UNIT_BANNER = "banner";
    private static final String NETWORK = "ironsource";
    private static final String INSTANCE = "stand-in";

    private static volatile double sRevenue;
    private static final List<ImpressionDataListener> sImpressionListeners = new CopyOnWriteArrayList<>();
    private static volatile LevelPlayInterstitialListener sInterstitialListener;
    private static volatile LevelPlayRewardedVideoManualListener sRewardedListener;
    private static volatile boolean sInterstitialReady;
    private static volatile boolean sRewardedReady;

    private IronSource() {
    }

    /** Stand-in only: the revenue (USD) each following impression reports; 0 by default. */
    public static void setStandInRevenue(double revenue) {
        sRevenue = revenue;
    }

    /** Stand-in only: the revenue set by {@link #setStandInRevenue}. */
    public static double getStandInRevenue() {
        return sRevenue;
    }

    static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    static AdInfo adInfo(String adUnit) {
        return new AdInfo(adUnit, NETWORK, INSTANCE, sRevenue);
    }

    static void reportImpression(String adUnit, String placement) {
        ImpressionData data = new ImpressionData(adUnit, placement, NETWORK, INSTANCE, sRevenue);
        for (ImpressionDataListener listener : sImpressionListeners) {
            listener.onImpressionSuccess(data);
        }
    }

    /**
     * This, setUserId and shouldTrackNetworkState drop their arguments here, unlike the library,
     * which applies them.
     */
    public static void setMetaData(String key, String value) {
    }

    public static void setUserId(String userId) {
    }

    public static String getAdvertiserId(Context context) {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (listener != null && !sImpressionListeners.contains(listener)) {
            sImpressionListeners.add(listener);
        }
    }

    public static void removeImpressionDataListener(ImpressionDataListener listener) {
        sImpressionListeners.remove(listener);
    }

    /**
     * The library opens its integration test suite screen; this only logs a line.
     */
    public static void launchTestSuite(Context context) {
        Log.i("IronSource", "stand-in: the integration test suite has nothing to show here");
    }

    // ---- interstitial

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        sInterstitialListener = listener;
    }

    /**
     * Never reports onAdLoadFailed, unlike the library, where an interstitial load can fail.
     */
    public static void loadInterstitial() {
        post(() -> {
            sInterstitialReady = true;
            LevelPlayInterstitialListener l = sInterstitialListener;
            if (l != null) l.onAdReady(adInfo(AD_UNIT_INTERSTITIAL));
        });
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    /**
     * The callbacks follow each other without any user action, unlike the library, where
     * onAdClosed waits for the user to close the ad.
     */
    public static void showInterstitial() {
        final AdInfo info = adInfo(AD_UNIT_INTERSTITIAL);
        if (!sInterstitialReady) {
            post(() -> {
                LevelPlayInterstitialListener l = sInterstitialListener;
                if (l != null) l.onAdShowFailed(new IronSourceError(1, "stand-in: no interstitial is loaded"), info);
            });
            return;
        }
        sInterstitialReady = false;
        post(() -> {
            LevelPlayInterstitialListener l = sInterstitialListener;
            if (l != null) l.onAdOpened(info);
        });
        post(() -> {
            LevelPlayInterstitialListener l = sInterstitialListener;
            if (l != null) l.onAdShowSucceeded(info);
        });
        post(() -> reportImpression(AD_UNIT_INTERSTITIAL, "DefaultInterstitial"));
        post(() -> {
            LevelPlayInterstitialListener l = sInterstitialListener;
            if (l != null) l.onAdClosed(info);
        });
    }

    // ---- rewarded video (manual load)

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        sRewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        post(() -> {
            sRewardedReady = true;
            LevelPlayRewardedVideoManualListener l = sRewardedListener;
            if (l != null) l.onAdReady(adInfo(AD_UNIT_REWARDED));
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return sRewardedReady;
    }

    public static void showRewardedVideo() {
        showRewardedVideo("DefaultRewardedVideo");
    }

    public static void showRewardedVideo(String placementName) {
        final AdInfo info = adInfo(AD_UNIT_REWARDED);
        if (!sRewardedReady) {
            post(() -> {
                LevelPlayRewardedVideoManualListener l = sRewardedListener;
                if (l != null) l.onAdShowFailed(new IronSourceError(1, "stand-in: no rewarded video is loaded"), info);
            });
            return;
        }
        sRewardedReady = false;
        // The reward is always named "reward" with amount 1 in this stub, unlike the library,
        // where it comes from the placement's settings.
        final Placement placement = new Placement(placementName, "reward", 1);
        post(() -> {
            LevelPlayRewardedVideoManualListener l = sRewardedListener;
            if (l != null) l.onAdOpened(info);
        });
        post(() -> reportImpression(AD_UNIT_REWARDED, placementName));
        post(() -> {
            LevelPlayRewardedVideoManualListener l = sRewardedListener;
            if (l != null) l.onAdRewarded(placement, info);
        });
        post(() -> {
            LevelPlayRewardedVideoManualListener l = sRewardedListener;
            if (l != null) l.onAdClosed(info);
        });
    }

    // ---- banner

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner == null) return;
        banner.startLoad();
        post(banner::finishLoad);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) banner.destroy();
    }
}
