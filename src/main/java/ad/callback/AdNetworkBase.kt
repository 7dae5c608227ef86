package ad.callback

import ad.splash.ActivityHolder
import ad.splash.AdType
import android.app.Activity
import android.content.Context
import app.prefs.Logger
import app.prefs.PreferencesManager
import com.adjust.sdk.AdjustEvent
import com.example.ad_lib.sdk.AdjustTrackUtils

/**
 * An ad network (IronSource, AdMob, Odeeo): its start, and the ads it makes per ad type.
 */
abstract class AdNetworkBase {
    abstract fun init(activity: Activity, appKey: String)
    abstract fun isInitSuccess(): Boolean
    abstract fun destroy(context: Context)

    abstract fun createBannerAd(): AdBase?
    abstract fun createAudioBannerAd(): AdBase?
    abstract fun createAudioIconAd(): AdBase?
    abstract fun createAudioRewardedBannerAd(): AdBase?
    abstract fun createAudioRewardedIconAd(): AdBase?
    abstract fun createNativeAd(): AdBase?
    abstract fun createInsertAd(): AdBase?
    abstract fun createCustomAd(): AdBase?
    abstract fun createRewardAd(): AdBase?
    abstract fun createVideoAd(): AdBase?

    // The ad of this network for an ad type key (AdType); null when the network has none of that type
    fun createAd(key: String): AdBase? {
        return when (key) {
            AdType.adTypeKey1 -> createRewardAd()
            AdType.adTypeKey2 -> createInsertAd()
            AdType.adTypeKey3 -> createCustomAd()
            AdType.adTypeKey5 -> createNativeAd()
            AdType.adTypeKey6 -> createVideoAd()
            AdType.adTypeKey7 -> createBannerAd()
            AdType.adTypeKey8 -> createAudioBannerAd()
            AdType.adTypeKey9 -> createAudioIconAd()
            AdType.adTypeKey10 -> createAudioRewardedBannerAd()
            AdType.adTypeKey11 -> createAudioRewardedIconAd()
            else -> null
        }
    }

    /**
     * Ad revenue (USD) accumulated until it reaches 0.01, then sent as the Adjust revenue event
     * (sdk_ad_revenue_01_token) and started again. The callers send the Firebase event of that threshold themselves.
     */
    fun trackIaaRevenue01(revenue: Float) {
        val total = PreferencesManager.obtain().getFloat(IAA_REVENUE_01_KEY, 0f) + revenue
        if (total < 0.01f) {
            PreferencesManager.obtain().save(IAA_REVENUE_01_KEY, total)
            return
        }
        Logger.log("iaa revenue reached 0.01: $total")
        val token = ActivityHolder.sdkConfig?.sdk_ad_revenue_01_token
        if (!token.isNullOrEmpty()) {
            val event = AdjustEvent(token)
            event.setRevenue(total.toDouble(), "USD")
            AdjustTrackUtils.trackEvent(event)
        }
        PreferencesManager.obtain().save(IAA_REVENUE_01_KEY, 0f)
    }

    companion object {
        const val IAA_REVENUE_01_KEY = "iaa_revenue_01"
    }
}
