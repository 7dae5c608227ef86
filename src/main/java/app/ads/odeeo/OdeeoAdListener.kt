/*
 * Adapts Odeeo SDK callbacks to the app's AdListener for one AdUnitHolder, which carries state
 * between callbacks. onShow marks audio playing and clears rewarded. onImpression stores data that
 * onReward later uses to track revenue and set rewarded. onClose clears the audio flag and passes
 * rewarded on.
 */
package app.ads.odeeo

import ad.callback.AdListener
import ad.splash.AdConfig
import ad.splash.AdDebugLog
import app.prefs.Logger
import com.example.ad_lib.ad.odeeo.OdeeoBusiness
import io.odeeo.sdk.AdUnit.CloseReason
import io.odeeo.sdk.AdUnit.ErrorShowReason
import io.odeeo.sdk.AdUnit.StateChangeReason
import io.odeeo.sdk.callbackData.AdData
import io.odeeo.sdk.callbackData.ImpressionData
import security.StringDecryptor

class OdeeoAdListener(
    private val callback: AdListener?,
    private val adUnit: AdUnitHolder,
) : io.odeeo.sdk.AdListener {


    override fun onShow() {
        AdConfig.instance.setHasAudioPlaying(true)
        // Reset on each show so a reward from an earlier show is not reported at close.
        adUnit.rewarded = false
        callback?.onShow(adUnit.adType)
    }

    override fun onShowFailed(
        errorMessage: String, errorType: ErrorShowReason, message: String?,
    ) {
        // The reason's ordinal serves as the error code; errorMessage is not forwarded.
        callback?.onShowFailed(errorType.ordinal, message, adUnit.adType)
    }

    override fun onMute(isMuted: Boolean) {
        Logger.log("${adUnit.adType}${StringDecryptor.decrypt("", "")}$isMuted")
    }

    override fun onReward(amount: Float) {
        Logger.log("${adUnit.adType}${StringDecryptor.decrypt("", "")}$amount")
        adUnit.rewarded = true
        // Revenue is tracked only if onImpression stored data first.
        adUnit.impressionData?.run {
            OdeeoBusiness.instance.trackAdRevenue(payableAmount, adUnit.adType, placementType.name)
        }
    }


    override fun onClick() {
        callback?.onClick(adUnit.adType)
    }


    override fun onClose(reason: CloseReason) {
        AdConfig.instance.setHasAudioPlaying(false)
        callback?.onClose(adUnit.rewarded, adUnit.adType)
    }


    override fun onRewardedPopupAppear() {
        AdDebugLog.log("", "", adUnit.adType)
    }


    override fun onResume(reason: StateChangeReason) {
    }

    override fun onImpression(data: ImpressionData) {
        Logger.log("${StringDecryptor.decrypt("", "")}$data")
        adUnit.impressionData = data
    }

    override fun onRewardedPopupClosed(reason: CloseReason) {
        AdDebugLog.log("", "", adUnit.adType)
    }

    override fun onAvailabilityChanged(isAvailable: Boolean, adMetaData: AdData) {
        // Only becoming available is reported, as a fill with zero revenue; losing availability is
        // ignored.
        if (isAvailable) callback?.onFill(adUnit, 0f)
    }


    override fun onPause(reason: StateChangeReason) {

    }


}
