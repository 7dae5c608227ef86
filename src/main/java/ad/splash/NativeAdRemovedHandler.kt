package ad.splash

import app.prefs.AdEventType
import app.prefs.AnalyticsTracker

class NativeAdRemovedHandler : (Boolean) -> Boolean {
    override fun invoke(input: Boolean): Boolean {
        AnalyticsTracker.trackAdNative(AdEventType.NATIVE_REMOVED)
        // Provides: notify native ad removed to host callback
        ActivityHolder.mWCommercialAdCallBack?.onNativeRemoved()
        return true
    }
}
