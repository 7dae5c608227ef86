/*
 * Turns ad lifecycle callbacks for one ad unit into statistics records and forwards show,
 * show-failure and close notifications to ActivityHolder.mWCommercialAdCallBack. Fill, load,
 * completion and click events are only recorded, with adUnitId filling the key slot when no key is
 * supplied. Show, show-failure and close events choose a branch by comparing the incoming key
 * against decrypted values, and each branch decides which callback fires, which PlacementType is
 * passed, and whether the loading dialog is hidden. Two failure branches also reset the static
 * SplashManager.hasFullAdShowing flag, which is state shared outside this listener.
 */
package ad.splash

import ad.callback.AdBase
import ad.callback.AdListener
import security.StringDecryptor
import app.prefs.AdEventType
import app.prefs.AnalyticsTracker
import com.example.ad_lib.ad.SplashManager
import io.odeeo.sdk.AdUnit.PlacementType

/**
 * One instance serves a single adUnitId, which is sent as the second statistics argument in every
 * recorded event.
 */
class AdEventListener(private val adUnitId: String) : AdListener {
    /**
     * A request records nothing and notifies no one.
     */
    override fun onRequest() {
    }

    override fun onFill(adBase: AdBase?, price: Float?) {
        // Only the price is recorded; the adBase argument is ignored.
        AdEventStatistics.statisticsEvent(adUnitId, adUnitId, AdEventType.FILL, price)
    }

    override fun onLoad() {
        AdEventStatistics.statisticsEvent(adUnitId, adUnitId, AdEventType.LOAD)
    }

    override fun onFillFailed(code: Int?, message: String?, price: Float?) {
        // Every fill failure yields two records with identical arguments, FILL_FAILED first and
        // then FILL_FAILED_RETRY.
        AdEventStatistics.statisticsEvent(
            adUnitId,
            adUnitId,
            AdEventType.FILL_FAILED,
            price,
            code,
            message
        )
        AdEventStatistics.statisticsEvent(
            adUnitId,
            adUnitId,
            AdEventType.FILL_FAILED_RETRY,
            price,
            code,
            message
        )
    }

    override fun onShow(key: String?) {
        // Kotlin's when checks each decrypted value in order and runs only the first branch equal
        // to key. A null key or a key matching no branch does nothing here, so no SHOW record is
        // written for it.
        when (key) {
            StringDecryptor.decrypt("", "") -> {
                // The safe call skips the notification when no callback object is set. The
                // statistics record and the dialog hiding still run.
                ActivityHolder.mWCommercialAdCallBack?.onInterstitialShow(
                    AdType.getAdTypeValue(adUnitId)
                )
                AdEventStatistics.statisticsEvent(key, adUnitId, AdEventType.SHOW)
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                AdEventStatistics.statisticsEvent(key, adUnitId, AdEventType.SHOW)
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onRewardVideoShow(
                    AdType.getAdTypeValue(adUnitId)
                )
                AdEventStatistics.statisticsEvent(key, adUnitId, AdEventType.SHOW)
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                AdEventStatistics.statisticsEvent(key, adUnitId, AdEventType.SHOW)
                ActivityHolder.hideLoadingDialog()
            }

            // Audio branches only tell the callback which PlacementType was shown. They record no
            // SHOW event and leave the loading dialog alone.
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShow(PlacementType.RewardedAudioIconAd)
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShow(PlacementType.AudioBannerAd)
            }

            // Banner branches hide the loading dialog but record no SHOW event, unlike the earlier
            // branches.
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onBannerShow()
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShow(PlacementType.RewardedAudioBannerAd)
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onBannerShow()
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShow(PlacementType.AudioIconAd)
            }
        }
    }

    override fun onShowFailed(code: Int?, errorMessage: String?, key: String?) {
        // SHOW_FAILED is recorded before the when, so it is logged for every key, including null
        // or unmatched ones. Price is passed as null because this callback carries none.
        AdEventStatistics.statisticsEvent(
            key,
            adUnitId,
            AdEventType.SHOW_FAILED,
            null,
            code,
            errorMessage
        )
        when (key) {
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onInterstitialShowFail(
                    errorMessage,
                    AdType.getAdTypeValue(adUnitId)
                )
                // Only this branch and the reward video failure branch clear
                // SplashManager.hasFullAdShowing; no other callback in this listener writes it.
                SplashManager.hasFullAdShowing = false
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onNativeShowFail(errorMessage)
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onRewardVideoShowFail(
                    errorMessage,
                    AdType.getAdTypeValue(adUnitId)
                )
                SplashManager.hasFullAdShowing = false
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShowFail(
                    PlacementType.RewardedAudioIconAd,
                    errorMessage
                )
                // Audio failures are reported twice: once to AdEventStatistics above and again to
                // AnalyticsTracker.trackAudioAd. The two null arguments are passed as shown.
                AnalyticsTracker.trackAudioAd(
                    AdEventType.SHOW_FAILED,
                    key,
                    null,
                    null,
                    code,
                    errorMessage
                )
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShowFail(
                    PlacementType.AudioBannerAd,
                    errorMessage
                )
                AnalyticsTracker.trackAudioAd(
                    AdEventType.SHOW_FAILED,
                    key,
                    null,
                    null,
                    code,
                    errorMessage
                )
            }

            StringDecryptor.decrypt("", "") -> {
                // Banner failure branches forward only the message and do not hide the loading
                // dialog, unlike the banner branches in onShow.
                ActivityHolder.mWCommercialAdCallBack?.onBannerShowFail(errorMessage)
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShowFail(
                    PlacementType.RewardedAudioBannerAd,
                    errorMessage
                )
                AnalyticsTracker.trackAudioAd(
                    AdEventType.SHOW_FAILED,
                    key,
                    null,
                    null,
                    code,
                    errorMessage
                )
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onBannerShowFail(errorMessage)
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShowFail(
                    PlacementType.AudioIconAd,
                    errorMessage
                )
                AnalyticsTracker.trackAudioAd(
                    AdEventType.SHOW_FAILED,
                    key,
                    null,
                    null,
                    code,
                    errorMessage
                )
            }
        }
    }

    override fun onClose(finished: Boolean, key: String?) {
        // CLOSE is recorded for every key before the branch is chosen.
        AdEventStatistics.statisticsEvent(key, adUnitId, AdEventType.CLOSE)
        when (key) {
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onInterstitialClose(
                    AdType.getAdTypeValue(adUnitId)
                )
                ActivityHolder.hideLoadingDialog()
            }

            // An empty branch still matches and stops the search. Such a key gets only the CLOSE
            // record above and no callback.
            StringDecryptor.decrypt("", "") -> {
            }

            StringDecryptor.decrypt("", "") -> {
                // Exactly one reward callback fires. finished=true reports onRewardVideoFinish,
                // and false reports onRewardVideoClose. The dialog is hidden in either case.
                when {
                    finished -> {
                        ActivityHolder.mWCommercialAdCallBack?.onRewardVideoFinish(
                            AdType.getAdTypeValue(adUnitId)
                        )
                    }

                    else -> {
                        ActivityHolder.mWCommercialAdCallBack?.onRewardVideoClose(
                            AdType.getAdTypeValue(adUnitId)
                        )
                    }
                }
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
            }

            StringDecryptor.decrypt("", "") -> {
                // Audio close branches pass finished through unchanged and do not hide the loading
                // dialog.
                ActivityHolder.mWCommercialAdCallBack?.onAudioClose(
                    PlacementType.RewardedAudioIconAd,
                    finished
                )
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioClose(
                    PlacementType.AudioBannerAd,
                    finished
                )
            }

            StringDecryptor.decrypt("", "") -> {
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioClose(
                    PlacementType.RewardedAudioBannerAd,
                    finished
                )
            }

            StringDecryptor.decrypt("", "") -> {
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioClose(
                    PlacementType.AudioIconAd,
                    finished
                )
            }
        }
    }

    override fun onCompleted(key: String?) {
        // Completion and click events are only recorded and notify no callback.
        AdEventStatistics.statisticsEvent(key, adUnitId, AdEventType.COMPLETED)
    }

    override fun onClick(key: String?) {
        AdEventStatistics.statisticsEvent(key, adUnitId, AdEventType.CLICK)
    }
}
