/*
 * Wraps the LevelPlay interstitial unit behind the AdBase contract. The instance registers itself
 * as the SDK's interstitial listener when it is built. load starts an SDK load, guarded by a
 * timeout and by the mAdLoadType state. The SDK callbacks then stop that timeout, set the state to
 * READY or IDLE, and forward the result to whichever AdListener load stored last.
 */
package ad.levelplay

import ad.callback.AdBase
import ad.callback.AdListener
import ad.callback.AdLoadState
import ad.splash.ActivityHolder
import app.prefs.Logger
import app.prefs.ThreadUtil
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import security.StringDecryptor

class InterstitialAd : AdBase(), LevelPlayInterstitialListener {

    init {
        IronSource.setLevelPlayInterstitialListener(this)
    }

    private fun loadInterstitialNow() {
        IronSource.loadInterstitial()
    }

    override fun reLoadAd() {
        load(mAdPosition, mAdListener)
    }

    /**
     * Position and listener are stored before the early returns, so reLoadAd and any pending SDK
     * callbacks use them even when no new load starts.
     */
    override fun load(position: String?, listener: AdListener?) {
        mAdPosition = position
        mAdListener = listener
        // isReady also promotes the state to READY when the SDK already holds an ad, so returning
        // early here needs no further bookkeeping.
        if (isReady()) {
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }
        // Stops a second SDK load while one is pending; the pending load's callbacks will reach
        // the listener just stored.
        if (mAdLoadType == AdLoadState.LOADING) {
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }
        // The timeout starts before the state change; the no-activity branch and every SDK
        // callback below stop it.
        startAdLoadTimeOut()
        mAdLoadType = AdLoadState.LOADING
        mStartLoadTimeMills = System.currentTimeMillis()
        // Without a live activity in ActivityHolder no SDK load is issued; the listener gets
        // onFillFailed with code 999999 instead.
        if (null != ActivityHolder.activityRef.get()) {
            ThreadUtil.runOnUIThread {
                loadInterstitialNow()
            }
            // onLoad fires right after the load is posted, before the SDK has started loading.
            mAdListener?.onLoad()
        } else {
            stopAdLoadTimeOut()
            mAdListener?.onFillFailed(
                999999,
                StringDecryptor.decrypt("", "")
            )
        }
    }

    override fun show(position: String) {
        if (isReady()) {
            IronSource.showInterstitial()
        } else {
            mAdListener?.onShowFailed(
                999999,
                StringDecryptor.decrypt("", "")
            )
        }
    }

    override fun destroy() {

    }

    /**
     * Asks the SDK directly instead of trusting mAdLoadType, and only ever promotes the state; a
     * false result leaves it unchanged.
     */
    override fun isReady(): Boolean {
        val ready = IronSource.isInterstitialReady()
        if (ready)
            mAdLoadType = AdLoadState.READY
        return ready
    }

    override val adType: String
        get() = StringDecryptor.decrypt("", "")

    override fun onAdReady(info: AdInfo?) {
        stopAdLoadTimeOut()
        mAdLoadType = AdLoadState.READY
        // Fill latency runs from mStartLoadTimeMills, set in load; for example, 2500 ms elapsed is
        // passed through changeMillToSecond.
        mAdListener?.onFill(this, changeMillToSecond(System.currentTimeMillis() - mStartLoadTimeMills))
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        stopAdLoadTimeOut()
        mAdLoadType = AdLoadState.IDLE
        mAdListener?.onFillFailed(error?.errorCode, error?.errorMessage, changeMillToSecond(System.currentTimeMillis() - mStartLoadTimeMills))
    }

    override fun onAdOpened(info: AdInfo?) {
        stopAdLoadTimeOut()
        mAdListener?.onShow(StringDecryptor.decrypt("", ""))
    }

    override fun onAdShowSucceeded(info: AdInfo?) {
        stopAdLoadTimeOut()
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        stopAdLoadTimeOut()
        mAdLoadType = AdLoadState.IDLE
        mAdListener?.onShowFailed(error?.errorCode, error?.errorMessage)
    }

    override fun onAdClicked(info: AdInfo?) {
        mAdListener?.onClick(StringDecryptor.decrypt("", ""))
    }

    /**
     * Returning to IDLE lets the next load call start a fresh SDK load; onCompleted is reported
     * before onClose.
     */
    override fun onAdClosed(info: AdInfo?) {
        stopAdLoadTimeOut()
        mAdLoadType = AdLoadState.IDLE
        mAdListener?.onCompleted(StringDecryptor.decrypt("", ""))
        mAdListener?.onClose(true, StringDecryptor.decrypt("", ""))
    }
}
