/*
 * Loads one ad unit through the network that AdConfig's business map gives for the config's
 * business type. Failures go to the AdListener as show failures when autoShow is set, and as fill
 * failures otherwise. showAd either shows a ready ad at once or arms a LoadTimeoutTimer on the UI
 * thread and reloads, so waiting to show is bounded by the timer.
 */
package ad.callback

import ad.splash.AdConfig
import app.prefs.Logger
import app.prefs.ThreadUtil
import com.example.ad_lib.sdk.bean.AdConfigBean
import security.StringDecryptor

class AdLoader(private val adUnitId: String, var placement: String, val adConfig: AdConfigBean?) {

    var autoShow: Boolean = false
    /**
     * Cleared each time the timer is armed and set by LoadTimeoutTimer when it runs out.
     */
    var mIsAdLoadingTimeOut = false
    var callback: AdListener? = null
    var adObject: AdBase? = null
        private set
    /**
     * False when adObject is null, even before any load.
     */
    val isReady: Boolean
        get() = adObject != null && adObject?.isReady() == true

    var revenue: Double = 0.0
    private var loadingTimer: LoadTimeoutTimer? = null
    private fun startLoadingTimer() {
        ThreadUtil.runOnUIThread { armLoadingTimer() }
    }

    /**
     * The old timer is cancelled before it is replaced, so only one countdown per loader can
     * finish.
     */
    private fun armLoadingTimer() {
        mIsAdLoadingTimeOut = false
        loadingTimer?.cancel()
        loadingTimer = LoadTimeoutTimer(this)
        loadingTimer?.start()
    }

    fun cancelLoadingTimer() {
        loadingTimer?.cancel()
    }

    fun loadAd(callback: AdListener?, autoShow: Boolean = false) {
        this.autoShow = autoShow
        this.callback = callback
        val adBusinessType = adConfig?.business
        // A missing config or business type fails at once and creates no ad object.
        if (adBusinessType == null) {
            if (autoShow) {
                callback?.onShowFailed(
                    999999, StringDecryptor.decrypt("", ""), placement
                )
            } else
                callback?.onFillFailed(999999, StringDecryptor.decrypt("", ""))
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }
        val adConfigExtra = adConfig?.adPosition
        val network = AdConfig.instance.mBusinessMap[adBusinessType]
        // An unregistered business type fails the same way, with the type appended to the message.
        if (network == null) {
            if (autoShow) callback?.onShowFailed(
                999999, StringDecryptor.decrypt("", "") + adBusinessType, placement
            ) else callback?.onFillFailed(999999, StringDecryptor.decrypt("", "") + adBusinessType)
            Logger.log(StringDecryptor.decrypt("", "") + adBusinessType)
            return
        }
        adObject = network.createAd(adUnitId)
        val adCallback = LoadCallback(adBusinessType, this, callback)
        // Only loads meant to show at once get a deadline; plain preloads never time out.
        if (autoShow) startLoadingTimer()
        adObject?.load(adConfigExtra!!, adCallback)
    }


    fun showAd(placement: String) {
        this.placement = placement
        if (isReady) {
            // autoShow is cleared and the timer cancelled before showing, so a pending countdown
            // cannot report a failure for an ad that did show.
            autoShow = false
            loadingTimer?.cancel()
            adObject?.show(placement)
        } else {
            // When adObject is null nothing reloads, so the timer reports a show failure after 10
            // s.
            startLoadingTimer()
            autoShow = true
            adObject?.reLoadAd()
        }
    }


}
