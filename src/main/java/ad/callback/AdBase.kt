package ad.callback

import app.prefs.Logger
import app.prefs.ThreadUtil

/**
 * The one ad base class: the ad of one network and ad type, its load state and load timeout.
 */
abstract class AdBase {
    var mAdPosition: String? = null
    var mAdListener: AdListener? = null
    @JvmField
    var mAdLoadType: AdLoadState = AdLoadState.IDLE
    var mStartLoadTimeMills: Long = 0L

    // Load timeout: when it fires the load counts as failed, and is started again when timeOutReload is set
    var timeOutReload: Boolean = false
    var mTimeoutMills: Long = 60_000L
    private val mLoadTimeoutTask = Runnable { onLoadTimeOut() }

    abstract val adType: String

    fun setMAdLoadType(loadType: AdLoadState) {
        mAdLoadType = loadType
    }

    fun startAdLoadTimeOut() {
        ThreadUtil.mainHandler.removeCallbacks(mLoadTimeoutTask)
        ThreadUtil.mainHandler.postDelayed(mLoadTimeoutTask, mTimeoutMills)
    }

    fun stopAdLoadTimeOut() {
        ThreadUtil.mainHandler.removeCallbacks(mLoadTimeoutTask)
    }

    private fun onLoadTimeOut() {
        Logger.log("ad load timed out after $mTimeoutMills ms: $mAdPosition")
        mAdLoadType = AdLoadState.IDLE
        mAdListener?.onFillFailed(999999, "load timeout", changeMillToSecond(System.currentTimeMillis() - mStartLoadTimeMills))
        if (timeOutReload) reLoadAd()
    }

    fun changeMillToSecond(mills: Long): Float = mills / 1000f

    open fun hideBanner() {}

    open fun hideNative(isNeedCloseCall: Boolean, cleanUpListener: ((Boolean) -> Boolean)?) {}

    abstract fun load(adPosition: String?, listener: AdListener?)

    abstract fun show(placement: String)

    abstract fun reLoadAd()

    abstract fun destroy()

    abstract fun isReady(): Boolean
}
