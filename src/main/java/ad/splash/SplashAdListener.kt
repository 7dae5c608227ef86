/*
 * Reacts to splash ad lifecycle events from the ad library, logging and reporting each to
 * AnalyticsTracker, with several of them also updating SplashManager's shared static state. A fill
 * shows the ad at once when a load is pending. A show sets splashDisabled and counts shows in
 * preferences, while a failed show or a close clears splashAd, re-enables splash and starts a new
 * load. Show, show-failure and close events also route by ad type string to the reward-video or
 * interstitial methods of the commercial callback and hide the loading dialog.
 */
package ad.splash

import ad.callback.AdBase
import ad.callback.AdListener
import app.prefs.AdEventType
import app.prefs.AnalyticsTracker
import app.prefs.Logger
import app.prefs.PreferencesManager
import com.example.ad_lib.ad.SplashManager
import security.StringDecryptor

class SplashAdListener : AdListener {

    override fun onLoad() {
        Logger.log(StringDecryptor.decrypt("", ""))
        AnalyticsTracker.trackAdSplash(AdEventType.LOAD)
    }

    override fun onFill(adBase: AdBase?, price: Float?) {
        AdDebugLog.log(
            "",
            "",
            "${StringDecryptor.decrypt("", "")}$price"
        )
        AnalyticsTracker.trackAdSplash(AdEventType.FILL, price)
        // A fill only triggers display when a load was waiting on it, using the source type
        // recorded with that request.
        if (SplashManager.pendingLoad) {
            SplashManager.instance.showAdIfAvailable(SplashManager.lastFromType)
        }
    }

    override fun onFillFailed(errorCode: Int?, errorMsg: String?, price: Float?) {
        // Clearing pendingLoad means a later fill no longer passes the check in onFill.
        SplashManager.pendingLoad = false
        Logger.log("${StringDecryptor.decrypt("", "")}$errorCode${StringDecryptor.decrypt("", "")}$errorMsg")
        AnalyticsTracker.trackAdSplash(AdEventType.FAIL, null, errorCode, errorMsg)
        // Failure is reported twice, once with code and message and once with the price.
        AnalyticsTracker.trackAdSplash(AdEventType.FAIL_PRICE, price)
    }

    override fun onRequest() {
        Logger.log(StringDecryptor.decrypt("", ""))
    }

    override fun onShow(adType: String?) {
        // splashDisabled stays true while the ad is on screen and is reset only by onShowFailed or
        // onClose.
        SplashManager.splashDisabled = true
        val key = PreferencesManager.splashShowCountKey
        // The counter starts from 0 when missing, so the first show stores 1.
        val count = PreferencesManager.obtain().getInt(key, 0) + 1
        PreferencesManager.obtain().save(key, count)
        Logger.log(StringDecryptor.decrypt("", "") + count)
        AnalyticsTracker.trackAdSplash(AdEventType.SHOW, bellowType = AdType.getAdTypeValue(SplashManager.lastFromType))

        // Ad types matching neither value get only logging and tracking.
        when (adType) {
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.instance.mWCommercialAdCallBack?.onRewardVideoShow(AdType.getAdTypeValue(adType))
                ActivityHolder.instance.hideLoadingDialog()
            }
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.instance.mWCommercialAdCallBack?.onInterstitialShow(AdType.getAdTypeValue(adType))
                ActivityHolder.instance.hideLoadingDialog()
            }
        }
    }

    override fun onShowFailed(errorCode: Int?, errorMsg: String?, adType: String?) {
        Logger.log(StringDecryptor.decrypt("", "") + errorCode + StringDecryptor.decrypt("", "") + errorMsg)
        SplashManager.splashAd = null
        AnalyticsTracker.trackAdSplash(AdEventType.SHOW_FAIL, null, errorCode, errorMsg)
        SplashManager.splashDisabled = false
        // loadSplashAd(false) runs after splashAd and splashDisabled are reset, so the next ad can
        // be prepared.
        SplashManager.instance.loadSplashAd(false)

        when (adType) {
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.instance.mWCommercialAdCallBack?.onRewardVideoShowFail(errorMsg, AdType.getAdTypeValue(adType))
                ActivityHolder.instance.hideLoadingDialog()
            }
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.instance.mWCommercialAdCallBack?.onInterstitialShowFail(errorMsg, AdType.getAdTypeValue(adType))
                ActivityHolder.instance.hideLoadingDialog()
            }
        }
    }

    override fun onCompleted(adType: String?) {
        Logger.log(StringDecryptor.decrypt("", ""))
        AnalyticsTracker.trackAdSplash(AdEventType.COMPLETE)
    }

    override fun onClick(adType: String?) {
        Logger.log(StringDecryptor.decrypt("", ""))
        AnalyticsTracker.trackAdSplash(AdEventType.CLICK)
    }

    override fun onClose(isSuccess: Boolean, adType: String?) {
        Logger.log(StringDecryptor.decrypt("", ""))
        SplashManager.splashAd = null
        SplashManager.splashDisabled = false
        AnalyticsTracker.trackAdSplash(AdEventType.CLOSE)
        SplashManager.instance.loadSplashAd(false)

        when (adType) {
            StringDecryptor.decrypt("", "") -> {
                // isSuccess chooses between finish and close for the reward-video type, whereas
                // the interstitial type has a single close callback.
                if (isSuccess) {
                    ActivityHolder.instance.mWCommercialAdCallBack?.onRewardVideoFinish(AdType.getAdTypeValue(adType))
                } else {
                    ActivityHolder.instance.mWCommercialAdCallBack?.onRewardVideoClose(AdType.getAdTypeValue(adType))
                }
                ActivityHolder.instance.hideLoadingDialog()
            }
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.instance.mWCommercialAdCallBack?.onInterstitialClose(AdType.getAdTypeValue(adType))
                ActivityHolder.instance.hideLoadingDialog()
            }
        }
    }
}
