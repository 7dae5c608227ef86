/*
 * Loads an anchored adaptive AdMob banner for the held activity, adds it to that activity's
 * content view at the bottom or top, and reports each paid event to local analytics and Adjust. A
 * call to load stores the position and listener and skips an empty position, a banner that is
 * already ready or a load in flight. Otherwise it builds the AdView and request and issues the
 * load on the UI thread. BannerAdListener sets the loaded flag and calls show once the banner
 * fills. removeShownBanners clears adView, loaded and the load state so a later load can start
 * again.
 */
package app.ads

import ad.callback.AdListener
import ad.callback.AdLoadState
import ad.callback.AdBase
import ad.splash.ActivityHolder
import ad.splash.AdConfig
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import app.prefs.AnalyticsTracker
import app.prefs.DisplayUtil
import app.prefs.Logger
import app.prefs.PreferencesManager
import app.prefs.ThreadUtil
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import java.util.UUID
import security.StringDecryptor

class BannerAd : AdBase() {

    /**
     * The view built by the latest load; removeShownBanners sets it back to null after removing a
     * shown banner.
     */
    var adView: AdView? = null
    /**
     * Written by BannerAdListener on fill or failure; isReady needs both this flag and a non-null
     * adView.
     */
    var loaded = false

    override val adType: String get() = StringDecryptor.decrypt("", "")

    override fun hideBanner() {
        val activity = ActivityHolder.activityRef.get() ?: return
        val container = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // View.post runs the removal on the UI thread that owns the content view.
        container.post { removeShownBanners(container, this) }
    }

    /**
     * Re-load the banner for the same position and listener.
     */
    override fun reLoadAd() {
        // Reuses the values stored by the last load call, so a null or empty stored position makes
        // this call log and return.
        load(mAdPosition, mAdListener)
    }

    override fun load(adPosition: String?, listener: AdListener?) {
        mAdPosition = adPosition
        mAdListener = listener

        // Position and listener are stored before this check, so even a rejected call replaces the
        // previous ones.
        if (adPosition.isNullOrEmpty()) {
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }
        if (isReady()) {
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }
        // Without this guard a second AdView would be built while the first request is still
        // pending.
        if (mAdLoadType == AdLoadState.LOADING) {
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }

        // The request is marked pending before any view is built; BannerAdListener later stops the
        // timeout and moves the state to LOADED or IDLE.
        startAdLoadTimeOut()
        mAdLoadType = AdLoadState.LOADING
        mStartLoadTimeMills = System.currentTimeMillis()

        val activity = ActivityHolder.activityRef.get() ?: return

        val adView = AdView(activity).also { view ->
            view.adUnitId = adPosition
            view.adListener = BannerAdListener(listener, this, view)
            view.setOnPaidEventListener { adValue ->
                trackPaidEvent(view, adValue)
            }
            val scale = activity.resources.displayMetrics.density
            // The adaptive size expects dp, so the window width in pixels is divided by density;
            // for example, 1080 px at density 2.75 gives 392.7, truncated to 392.
            val adWidth = (DisplayUtil.getWindowWidth(activity) / scale).toInt()
            view.setAdSize(
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
            )
            // The view is stored at once, but isReady stays false until the listener also sets
            // loaded.
            this.adView = view
        }

        // Two extras go into the request: one whose value depends on bannerLocation (0 or any
        // other value), and a new random UUID for each request.
        val adRequestBundle: Bundle = AdMobNetwork.createNetworkExtrasBundle().apply {
            putString(
                StringDecryptor.decrypt("", ""),
                AdConfig.bannerLocation.let { loc ->
                    if (loc == 0) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", "")
                }
            )
            putString(
                StringDecryptor.decrypt("", ""),
                UUID.randomUUID().toString()
            )
        }

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, adRequestBundle)
            .build()

        // onLoad reports that the request was issued, not that it filled; fill arrives later
        // through BannerAdListener.onAdFilled/onAdLoaded.
        ThreadUtil.runOnUIThread { loadAdView(adView, adRequest, listener) }
    }

    override fun show(placementKey: String) {
        // This flag gates only showing; loading goes ahead regardless of it.
        if (!AdConfig.mAdmobBannerNeedShow) return
        val activity = ActivityHolder.activityRef.get() ?: return
        val view = adView
        // The isShown check keeps a visible banner from being posted again, and showBannerView
        // also skips a view that already has a parent.
        if (isReady() && view != null && !view.isShown) {
            val container = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            container.post { showBannerView(this, container) }
        }
    }

    override fun destroy() {}

    override fun isReady(): Boolean {
        val ready = adView != null && loaded
        // isReady has a side effect: whenever it returns true it writes LOADED into the shared
        // load state.
        if (ready) {
            mAdLoadType = AdLoadState.LOADED
        }
        return ready
    }

    companion object {
        /** Tuck [AdView] into [container] aligned to [AdConfig.bannerLocation] (0=bottom, else top). */
        private fun showBannerView(
            banner: BannerAd,
            container: ViewGroup
        ) {
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            ).apply {
                // 0 puts the banner at the bottom and any other value at the top, matching the
                // value chosen for the request extra in load.
                gravity = if (AdConfig.bannerLocation == 0) Gravity.BOTTOM else Gravity.TOP
            }

            banner.adView?.apply {
                this.layoutParams = layoutParams
                setBackgroundColor(Color.WHITE)
                visibility = View.VISIBLE
            }

            val adView = banner.adView
            // onShow fires only when this call actually attaches the view to the container.
            if (adView != null && adView.parent == null) {
                container.addView(adView)
                banner.mAdListener?.onShow()
                Logger.log(StringDecryptor.decrypt("", ""))
            } else {
                Logger.log(StringDecryptor.decrypt("", ""))
            }
        }

        private fun removeShownBanners(viewGroup: ViewGroup, banner: BannerAd) {
            // Every AdView child that is currently shown is removed and destroyed, and onClose
            // fires once per removed view; a hidden AdView child stays in place.
            val children = viewGroup.children
            for (view in children) {
                if (view is AdView && view.isShown) {
                    viewGroup.removeView(view)
                    view.destroy()
                    banner.loaded = false
                    banner.mAdLoadType = AdLoadState.IDLE
                    banner.adView = null
                    banner.mAdListener?.onClose(false, StringDecryptor.decrypt("", ""))
                }
            }
        }

        /**
         * The counter is read, incremented and saved before reporting, so the first paid event
         * reports a count of 1.
         */
        private fun trackPaidEvent(view: AdView, value: AdValue) {
            // Paid-impression counter for the banner ad type (7)
            val impressionCount = PreferencesManager.obtain().getInt(StringDecryptor.decrypt("", "") + 7, 0) + 1
            PreferencesManager.obtain().save(StringDecryptor.decrypt("", "") + 7, impressionCount)

            Logger.log(StringDecryptor.decrypt("", "") + Gson().toJson(value))

            val adNetworkName = StringDecryptor.decrypt("", "")
            // valueMicros divided by one million gives currency units, so 2500 micros becomes
            // 0.0025; the tracker receives this times 1000, which is 2.5.
            val revenue = value.valueMicros / 1_000_000.0
            val currencyCode = value.currencyCode
            AnalyticsTracker.trackAdRevenue(7, adNetworkName, revenue * 1000, currencyCode, impressionCount)

            AdMobNetwork.trackRevenue(value)

            // responseInfo can be null, in which case the Adjust network name falls back to a
            // fixed string.
            val loadedAdapterResponseInfo = view.responseInfo?.loadedAdapterResponseInfo
            val adjustAdRevenue = AdjustAdRevenue(StringDecryptor.decrypt("", ""))
            adjustAdRevenue.setRevenue(value.valueMicros / 1_000_000.0, value.currencyCode)
            adjustAdRevenue.setAdRevenueNetwork(loadedAdapterResponseInfo?.adSourceName ?: StringDecryptor.decrypt("", ""))
            adjustAdRevenue.addPartnerParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            adjustAdRevenue.addPartnerParameter(StringDecryptor.decrypt("", ""), view.adUnitId)
            Adjust.trackAdRevenue(adjustAdRevenue)
        }

        private fun loadAdView(
            adView: AdView,
            adRequest: AdRequest,
            listener: AdListener?
        ) {
            adView.loadAd(adRequest)
            listener?.onLoad()
        }
    }
}
