/*
 * Forwards AdMob banner callbacks to the app's AdListener and keeps BannerAd's loaded flag,
 * timeout and load state in step with the network result. On fill it marks the banner loaded and
 * calls show immediately. On failure it resets the state and removes any shown banner before
 * reporting the error.
 */
package app.ads

import ad.callback.AdListener
import ad.callback.AdLoadState
import ad.splash.AdDebugLog
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import security.StringDecryptor

class BannerAdListener(
    private val callback: AdListener?,
    private val banner: BannerAd,
    private val adView: AdView
) : com.google.android.gms.ads.AdListener() {

    override fun onAdImpression() {
        callback?.onShow(StringDecryptor.decrypt("", ""))
    }

    override fun onAdClicked() {
        callback?.onClick(StringDecryptor.decrypt("", ""))
    }

    override fun onAdFailedToLoad(e: LoadAdError) {
        // Resetting to IDLE lets BannerAd.load accept a new request after a failed one.
        banner.loaded = false
        banner.stopAdLoadTimeOut()
        banner.mAdLoadType = AdLoadState.IDLE
        banner.hideBanner()
        callback?.onFillFailed(e.code, e.message)
        // The start time is reset after every result, whether the banner filled or failed.
        banner.mStartLoadTimeMills = System.currentTimeMillis()
    }

    override fun onAdLoaded() {
        // Collapsible banners append an empty string to the debug log message, and other banners
        // append a fixed label.
        val formatType = if (adView.isCollapsible) "" else StringDecryptor.decrypt("", "")
        AdDebugLog.log("", "", StringDecryptor.decrypt("", "") + formatType)

        banner.loaded = true
        banner.stopAdLoadTimeOut()
        banner.mAdLoadType = AdLoadState.LOADED
        callback?.onFill(banner, 0f)
        banner.mStartLoadTimeMills = System.currentTimeMillis()
        // Showing starts here instead of in the caller, and it still depends on
        // AdConfig.mAdmobBannerNeedShow inside show.
        banner.show(StringDecryptor.decrypt("", ""))
    }

    override fun onAdClosed() {}
    override fun onAdOpened() {}
}
