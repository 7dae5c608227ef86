package app.prefs

/**
 * Ad events. AnalyticsTracker reports by ordinal: 5 (SHOW) in the rewarded, interstitial, splash and native trackers,
 * and in trackAudioAd 4 (AUDIO_AD_REVENUE), 5 (SHOW) and 6 (SHOW_FAILED, with its code and message).
 */
enum class AdEventType {
    LOAD,
    LOAD_FAILED,
    FILL,
    FILL_FAILED,
    AUDIO_AD_REVENUE,
    SHOW,
    SHOW_FAILED,
    FILL_FAILED_RETRY,
    FAIL,
    FAIL_PRICE,
    SHOW_FAIL,
    CLOSE,
    CLICK,
    COMPLETE,
    COMPLETED,
    TRIGGER,
    NATIVE_REMOVED
}
