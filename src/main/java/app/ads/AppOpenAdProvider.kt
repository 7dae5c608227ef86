/*
 * Loads and shows an app-open ad. load checks the ad unit id and records start time, position and
 * listener in the AdBase fields. It then calls AppOpenAd.load with an AppOpenLoadCallback, which
 * stores the loaded ad and its load time back into ad and loadTimeMillis. show attaches an
 * AppOpenFullScreenCallback, which clears ad on dismissal or show failure, so isReady becomes
 * false until the next load.
 */
package app.ads

import ad.callback.AdListener
import ad.callback.AdBase
import ad.splash.ActivityHolder
import android.text.TextUtils
import app.prefs.AdEventType
import app.prefs.AnalyticsTracker
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import security.StringDecryptor

class AppOpenAdProvider : AdBase() {
    var ad: AppOpenAd? = null
    var loadTimeMillis: Long = 0
    
    override fun reLoadAd() = Unit
    
    override fun load(adId: String?, listener: AdListener?) {
        // A null or empty id reports a fill failure and a splash load-failed event with code
        // 999999, and no request is made.
        if (TextUtils.isEmpty(adId)) {
            listener?.onFillFailed()
            
            // Báo cáo event: Error
            AnalyticsTracker.trackAdSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecryptor.decrypt("", "")
            )
            return
        }
        
        // The load and full-screen callbacks read these fields to compute load duration and route
        // events.
        mStartLoadTimeMills = System.currentTimeMillis()
        mAdPosition = adId
        mAdListener = listener
        
        val request = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, AdMobNetwork.createNetworkExtrasBundle())
            .build()
        
        AppOpenAd.load(
            ActivityHolder.mApplication,
            adId!!,
            request,
            AppOpenLoadCallback(this, listener))
        
        // onLoad fires as soon as the request is issued, before the callback reports fill or
        // failure.
        listener?.onLoad()
    }
    
    override fun show(adId: String) {
        val activity = ActivityHolder.activityRef.get()
        // With no held activity, or with an ad that is missing or expired, nothing is shown and no
        // listener callback fires.
        if (activity != null && isReady()) {
            ad?.fullScreenContentCallback = AppOpenFullScreenCallback(this, adId)
            ad?.show(activity)
        }
    }
    
    override fun destroy() = Unit
    
    override fun isReady(): Boolean {
        if (ad != null) {
            val elapsed = Date().time - loadTimeMillis
            // The ad stays usable for 4 hours after loading: 4 * 3600000 = 14,400,000 ms.
            return elapsed < 4 * 3600000
        }
        return false
    }
    
    override val adType: String get() = StringDecryptor.decrypt("", "")
}
