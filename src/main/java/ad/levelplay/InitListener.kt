/*
 * Handles the outcome of LevelPlay SDK initialization. A failure logs the error, detaches the
 * adapter's impression-data listener and posts a new IronSourceAdapter.init on the main handler
 * ten seconds later, so retries continue until one succeeds. A success marks the SDK initialized,
 * checks the ad cache and reports the init to analytics.
 */
package ad.levelplay

import ad.splash.AdCache
import android.app.Activity
import app.prefs.AnalyticsTracker
import app.prefs.Logger
import app.prefs.ThreadUtil
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import security.StringDecryptor

class InitListener(
    private val activity: Activity,
    private val appKey: String
) : LevelPlayInitListener {

    override fun onInitFailed(error: LevelPlayInitError) {
        Logger.log(StringDecryptor.decrypt("", "") + error.errorMessage)
        IronSource.removeImpressionDataListener(IronSourceAdapter.impressionDataListener)
        ThreadUtil.mainHandler.postDelayed({ IronSourceAdapter.init(activity, appKey) }, 10_000L)
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        // The flag is set first, so anything that reads it from checkAdCache onward sees the SDK
        // as ready.
        IronSourceAdapter.sdkInitialized = true
        Logger.log(StringDecryptor.decrypt("", ""))
        AdCache.checkAdCache()
        AnalyticsTracker.trackSDKInit(StringDecryptor.decrypt("", ""))
    }
}
