package app.ads

import ad.splash.AdCache
import android.content.Context
import app.prefs.AnalyticsTracker
import app.prefs.Logger
import com.example.ad_lib.ad.SplashManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import security.StringDecryptor

/**
 * Boots the MobileAds SDK. Once it is ready, the ad cache is checked, the init is
 * tracked and the splash is triggered.
 */
class SdkInitTask(private val appContext: Context) {

    fun initialize() {
        MobileAds.initialize(appContext) { status ->
            onInitComplete(status)
        }
    }

    companion object {
        private fun onInitComplete(status: InitializationStatus) {
            Logger.log(StringDecryptor.decrypt("", ""))
            AdCache.checkAdCache()
            AnalyticsTracker.trackSDKInit(StringDecryptor.decrypt("", ""))
            SplashManager.triggerSplash()
        }
    }
}
