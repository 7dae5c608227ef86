package ad.splash

import ad.callback.AdBase
import ad.callback.AdListener
import ad.splash.AdType as AdTypeResolver
import security.StringDecryptor
import app.prefs.AdEventType
import app.prefs.AnalyticsTracker
import com.example.ad_lib.ad.SplashManager
import io.odeeo.sdk.AdUnit.PlacementType

class AdEventListener(private val adUnitId: String) : AdListener {
    override fun onRequest() {
    }

    override fun onFill(adBase: AdBase?, price: Float?) {
        BillingCallback.statisticsEvent(adUnitId, adUnitId, AdEventType.FILL, price)
    }

    override fun onLoad() {
        BillingCallback.statisticsEvent(adUnitId, adUnitId, AdEventType.LOAD)
    }

    override fun onFillFailed(code: Int?, message: String?, price: Float?) {
        BillingCallback.statisticsEvent(
            adUnitId,
            adUnitId,
            AdEventType.FILL_FAILED,
            price,
            code,
            message
        )
        BillingCallback.statisticsEvent(
            adUnitId,
            adUnitId,
            AdEventType.FILL_FAILED_RETRY,
            price,
            code,
            message
        )
    }

    override fun onShow(key: String?) {
        when (key) {
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onInterstitialShow(
                    AdTypeResolver.getAdTypeValue(adUnitId)
                )
                BillingCallback.statisticsEvent(key, adUnitId, AdEventType.SHOW)
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                BillingCallback.statisticsEvent(key, adUnitId, AdEventType.SHOW)
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onRewardVideoShow(
                    AdTypeResolver.getAdTypeValue(adUnitId)
                )
                BillingCallback.statisticsEvent(key, adUnitId, AdEventType.SHOW)
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                BillingCallback.statisticsEvent(key, adUnitId, AdEventType.SHOW)
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShow(PlacementType.RewardedAudioIconAd)
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShow(PlacementType.AudioBannerAd)
            }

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
        BillingCallback.statisticsEvent(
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
                    AdTypeResolver.getAdTypeValue(adUnitId)
                )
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
                    AdTypeResolver.getAdTypeValue(adUnitId)
                )
                SplashManager.hasFullAdShowing = false
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onAudioShowFail(
                    PlacementType.RewardedAudioIconAd,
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
        BillingCallback.statisticsEvent(key, adUnitId, AdEventType.CLOSE)
        when (key) {
            StringDecryptor.decrypt("", "") -> {
                ActivityHolder.mWCommercialAdCallBack?.onInterstitialClose(
                    AdTypeResolver.getAdTypeValue(adUnitId)
                )
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
            }

            StringDecryptor.decrypt("", "") -> {
                when {
                    finished -> {
                        ActivityHolder.mWCommercialAdCallBack?.onRewardVideoFinish(
                            AdTypeResolver.getAdTypeValue(adUnitId)
                        )
                    }

                    else -> {
                        ActivityHolder.mWCommercialAdCallBack?.onRewardVideoClose(
                            AdTypeResolver.getAdTypeValue(adUnitId)
                        )
                    }
                }
                ActivityHolder.hideLoadingDialog()
            }

            StringDecryptor.decrypt("", "") -> {
            }

            StringDecryptor.decrypt("", "") -> {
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
        BillingCallback.statisticsEvent(key, adUnitId, AdEventType.COMPLETED)
    }

    override fun onClick(key: String?) {
        BillingCallback.statisticsEvent(key, adUnitId, AdEventType.CLICK)
    }
}
