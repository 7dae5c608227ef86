/*
 * Wraps IronSource's manual-load rewarded video as an AdBase. load asks IronSource under AdBase's
 * timeout, and IronSource's listener calls set the load state and become AdListener events, with
 * the ad type key as the placement. A reward seen during a show is kept and reported with the
 * close.
 */
package ad.levelplay

import ad.callback.AdBase
import ad.callback.AdListener
import ad.callback.AdLoadState
import ad.splash.ActivityHolder
import ad.splash.AdType
import app.prefs.Logger
import app.prefs.ThreadUtil
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

// IronSource rewarded video (legacy manual-load API)
class RewardedAd : AdBase(), LevelPlayRewardedVideoManualListener {
    /**
     * Set by onAdRewarded, reported by onAdClosed and then cleared; show clears it too, so a video
     * closed without a reward reports false.
     */
    private var rewarded = false

    init {
        IronSource.setLevelPlayRewardedVideoManualListener(this)
    }

    override val adType: String
        get() = AdType.adTypeKey1

    override fun reLoadAd() {
        load(mAdPosition, mAdListener)
    }

    override fun load(adPosition: String?, listener: AdListener?) {
        mAdPosition = adPosition
        mAdListener = listener
        // Position and listener are stored even on an early return. An available video or a load
        // in progress ends the call, so repeated loads do not restart the timer.
        if (isReady()) {
            Logger.log("rewarded video already loaded")
            return
        }
        if (mAdLoadType == AdLoadState.LOADING) {
            Logger.log("rewarded video is loading")
            return
        }
        // The timeout starts before the request. If neither onAdReady nor onAdLoadFailed stops it
        // within mTimeoutMills, AdBase reports a fill failure with code 999999.
        startAdLoadTimeOut()
        mAdLoadType = AdLoadState.LOADING
        mStartLoadTimeMills = System.currentTimeMillis()
        if (null != ActivityHolder.activityRef.get()) {
            ThreadUtil.runOnUIThread {
                IronSource.loadRewardedVideo()
            }
            mAdListener?.onLoad()
        } else {
            stopAdLoadTimeOut()
            mAdLoadType = AdLoadState.IDLE
            mAdListener?.onFillFailed(999999, "no activity to load the rewarded video")
        }
    }

    override fun show(placement: String) {
        if (isReady()) {
            rewarded = false
            val placementName = mAdPosition
            // A null or empty stored position shows IronSource's default placement.
            if (placementName.isNullOrEmpty()) IronSource.showRewardedVideo() else IronSource.showRewardedVideo(placementName)
        } else {
            // The failure names the ad type key as its placement.
            mAdListener?.onShowFailed(999999, "rewarded video not ready", adType)
        }
    }

    override fun destroy() {
    }

    override fun isReady(): Boolean {
        // Asking has a side effect: an available video moves the state to READY.
        val ready = IronSource.isRewardedVideoAvailable()
        if (ready)
            mAdLoadType = AdLoadState.READY
        return ready
    }

    override fun onAdReady(info: AdInfo?) {
        stopAdLoadTimeOut()
        mAdLoadType = AdLoadState.READY
        // The price argument is the load time in seconds, e.g. an answer 2300 ms after load gives
        // 2.3.
        mAdListener?.onFill(this, changeMillToSecond(System.currentTimeMillis() - mStartLoadTimeMills))
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        stopAdLoadTimeOut()
        mAdLoadType = AdLoadState.IDLE
        mAdListener?.onFillFailed(error?.errorCode, error?.errorMessage, changeMillToSecond(System.currentTimeMillis() - mStartLoadTimeMills))
    }

    override fun onAdOpened(info: AdInfo?) {
        mAdListener?.onShow(adType)
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        mAdLoadType = AdLoadState.IDLE
        mAdListener?.onShowFailed(error?.errorCode, error?.errorMessage, adType)
    }

    override fun onAdClicked(placement: Placement?, info: AdInfo?) {
        mAdListener?.onClick(adType)
    }

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        Logger.log("rewarded video rewarded: $placement")
        rewarded = true
        mAdListener?.onCompleted(adType)
    }

    override fun onAdClosed(info: AdInfo?) {
        mAdLoadType = AdLoadState.IDLE
        mAdListener?.onClose(rewarded, adType)
        rewarded = false
    }
}
