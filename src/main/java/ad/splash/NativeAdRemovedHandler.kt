package ad.splash

import app.prefs.AdEventType
import app.prefs.AnalyticsTracker

class NativeAdRemovedHandler : (Boolean) -> Boolean {
    override fun invoke(input: Boolean): Boolean {
        AnalyticsTracker.trackAdNative(AdEventType.NATIVE_REMOVED)
        // Tells the app the native ad was removed
        ActivityHolder.mWCommercialAdCallBack?.onNativeRemoved()
        return true
    }
}
