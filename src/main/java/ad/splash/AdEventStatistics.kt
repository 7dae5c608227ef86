package ad.splash

import app.prefs.AdEventType
import app.prefs.AnalyticsTracker

/**
 * The ad event statistics AdEventListener reports: each event goes to the analytics tracker of its ad type
 * (the type value of the ad type key, AdType.getAdTypeValue).
 */
object AdEventStatistics {
    fun statisticsEvent(
        key: String?,
        adUnitId: String,
        type: AdEventType,
        price: Float? = null,
        code: Int? = null,
        message: String? = null
    ) {
        val adTypeValue = AdType.getAdTypeValue(adUnitId)
        AdDebugLog.log(adUnitId, key ?: "", "$type adType=$adTypeValue price=$price code=$code message=$message")
        when (adTypeValue) {
            1 -> AnalyticsTracker.trackRVAd(type, price, code, message, adTypeValue)
            2 -> AnalyticsTracker.trackInterAd(type, price, code, message, adTypeValue)
            5 -> AnalyticsTracker.trackAdNative(type, price, code, message, adTypeValue)
            7 -> AnalyticsTracker.trackBannerAd(type)
            // audio: AdEventListener reports their show failures to trackAudioAd itself
            8, 9, 10, 11 -> if (type != AdEventType.SHOW_FAILED) {
                AnalyticsTracker.trackAudioAd(type, adUnitId, null, null, code, message)
            }
        }
    }
}
