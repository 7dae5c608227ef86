/*
 * Builds one Odeeo AdUnit per load, from the current activity and the placement id passed as
 * adPosition. OdeeoAdListener receives the unit's events along with the caller's listener.
 * Readiness is read from the unit itself, so the holder keeps no ready flag. The position, size
 * and offsets from setShowPosition only take effect at the next show call; until then the defaults
 * apply: bottom left, size 84, no offsets.
 */
package app.ads.odeeo

import ad.callback.AdBase
import ad.callback.AdListener
import ad.callback.AdLoadState
import ad.splash.ActivityHolder
import app.prefs.Logger
import com.example.ad_lib.ad.odeeo.OdeeoBusiness
import io.odeeo.sdk.AdPosition
import io.odeeo.sdk.AdUnit
import io.odeeo.sdk.callbackData.ImpressionData

/**
 * An Odeeo audio ad of one placement type: its AdUnit is made on load (the placement id is the ad position) and
 * stays available again after each play; show puts it where the app asked (AdConfig.showAudioAd).
 */
abstract class AdUnitHolder(private val placementType: AdUnit.PlacementType) : AdBase() {
    var rewarded = false
    var impressionData: ImpressionData? = null
    var adUnit: AdUnit? = null
    private var mShowPosition = AdPosition.BottomLeft
    private var mSize = 84
    private var mXOffset = 0
    private var mYOffset = 0

    override val adType: String
        get() = OdeeoBusiness.getAdType(placementType)

    fun setShowPosition(position: AdPosition, size: Int, xOffset: Int, yOffset: Int) {
        mShowPosition = position
        mSize = size
        mXOffset = xOffset
        mYOffset = yOffset
    }

    override fun load(adPosition: String?, listener: AdListener?) {
        mAdPosition = adPosition
        mAdListener = listener
        // A repeat load keeps the existing unit and its OdeeoAdListener. It only replaces
        // mAdPosition and mAdListener, and sends no onLoad.
        if (adUnit != null) {
            Logger.log("audio ad already made: $placementType")
            return
        }
        val activity = ActivityHolder.activityRef.get()
        // Without a live activity or a placement id, adUnit stays null. A later load or reLoadAd
        // can then try again.
        if (activity == null || adPosition.isNullOrEmpty()) {
            listener?.onFillFailed(999999, "no activity or placement id for the audio ad")
            return
        }
        mAdLoadType = AdLoadState.LOADING
        mStartLoadTimeMills = System.currentTimeMillis()
        // The listener is set right after construction, before onLoad is reported to the caller.
        adUnit = AdUnit(activity, placementType, adPosition).also {
            it.setAdListener(OdeeoAdListener(listener, this))
        }
        listener?.onLoad()
    }

    override fun show(placement: String) {
        val unit = adUnit
        // A missing unit and an unavailable ad fail the same way, reported under this holder's ad
        // type key.
        if (unit == null || !isReady()) {
            mAdListener?.onShowFailed(999999, "audio ad not ready", adType)
            return
        }
        // Icon placements take the position, the offsets and the size. Every other placement uses
        // only the position, as a banner.
        if (placementType == AdUnit.PlacementType.AudioIconAd || placementType == AdUnit.PlacementType.RewardedAudioIconAd) {
            unit.setIconPosition(mShowPosition, mXOffset, mYOffset)
            unit.setIconSize(mSize)
        } else {
            unit.setBannerPosition(mShowPosition)
        }
        unit.showAd()
    }

    override fun reLoadAd() {
        // Reuses the last placement id and listener. While a unit exists this changes nothing,
        // because load returns early.
        load(mAdPosition, mAdListener)
    }

    override fun destroy() {
        // Only the reference is dropped, so the next load builds a fresh unit.
        adUnit = null
    }

    /**
     * This is false both before load and after destroy.
     */
    override fun isReady(): Boolean = adUnit?.isAdAvailable == true
}
