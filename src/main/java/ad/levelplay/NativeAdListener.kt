/*
 * Receives LevelPlay native ad callbacks and applies them to one IsNativeAd and an optional
 * AdListener. A load success stores the ad, ends the load timeout, marks the state SUCCESS,
 * reports fill time and shows the ad at once if NativeAdReloadTask asked for it. A failure ends
 * the timeout, marks FAILED and hides the view. An impression reports the show and, when ad info
 * exists, sends its revenue through IronSourceAdapter.trackAdRevenue.
 */
package ad.levelplay

import ad.callback.AdListener
import ad.callback.AdLoadState
import app.prefs.Logger
import com.example.ad_lib.ad.ironSource.IsNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import security.StringDecryptor

class NativeAdListener(
    private val listener: AdListener?,
    private val nativeAd: IsNativeAd
) : LevelPlayNativeAdListener {


    override fun onAdLoaded(levelPlayNativeAd: LevelPlayNativeAd?, adInfo: AdInfo?) {
        nativeAd.isShowing = false
        nativeAd.readyAd = levelPlayNativeAd
        nativeAd.stopAdLoadTimeOut()
        nativeAd.setMAdLoadType(AdLoadState.SUCCESS)
        listener?.onFill(
            nativeAd,
            nativeAd.changeMillToSecond(System.currentTimeMillis() - nativeAd.mStartLoadTimeMills)
        )

        // isAdShown here is a show-after-reload request; clearing it first means a later load is
        // not shown automatically.
        if (nativeAd.isAdShown) {
            nativeAd.isAdShown = false
            nativeAd.show(StringDecryptor.decrypt("", ""))
        }
    }

    override fun onAdLoadFailed(levelPlayNativeAd: LevelPlayNativeAd?, error: IronSourceError?) {
        Logger.log(StringDecryptor.decrypt("", ""))
        nativeAd.stopAdLoadTimeOut()
        nativeAd.setMAdLoadType(AdLoadState.FAILED)
        nativeAd.hideNative(false, null)
        listener?.onFillFailed(error?.errorCode, error?.errorMessage)
    }

    override fun onAdImpression(levelPlayNativeAd: LevelPlayNativeAd?, adInfo: AdInfo?) {
        listener?.onShow(StringDecryptor.decrypt("", ""))

        // Without ad info no revenue is tracked and the timer is not started, though onShow has
        // already fired.
        if (adInfo != null) {
            Logger.log(
                StringDecryptor.decrypt("", "") + adInfo.adUnit +
                        StringDecryptor.decrypt("", "") + adInfo.instanceName +
                        StringDecryptor.decrypt("", "") + adInfo.adNetwork +
                        StringDecryptor.decrypt("", "") + (adInfo.revenue ?: 0.0) * 1000 +
                        StringDecryptor.decrypt("", "") + adInfo
            )

            // instanceName is passed in both the placement and instance positions, with a fallback
            // string only for the placement.
            IronSourceAdapter.trackAdRevenue(
                adInfo.adNetwork ?: StringDecryptor.decrypt("", ""),
                adInfo.revenue ?: 0.0,
                adInfo.adUnit ?: StringDecryptor.decrypt("", ""),
                adInfo.instanceName ?: StringDecryptor.decrypt("", ""),
                adInfo.instanceName
            )
            nativeAd.startTimer()
        }
    }

    override fun onAdClicked(levelPlayNativeAd: LevelPlayNativeAd?, adInfo: AdInfo?) {
        listener?.onClick(StringDecryptor.decrypt("", ""))
    }


}
