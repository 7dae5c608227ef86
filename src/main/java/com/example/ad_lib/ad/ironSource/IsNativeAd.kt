/*
 * Wraps one LevelPlay native ad for the mediation layer by loading it, gating its display,
 * removing it from the screen and refreshing it on a countdown. The first load() is deferred by a
 * posted reLoadAd() call, and every later load() skips when an ad is already ready or a load is in
 * flight, then builds a LevelPlayNativeAd on the UI thread. show() calls hideNative() with a
 * NativeAdRenderer, so any visible NativeAdLayout is removed before that renderer is invoked. The
 * refresh timer is replaced by startTimer(), dropped by load() and destroy(), and started or
 * paused by the process lifecycle callbacks.
 */
package com.example.ad_lib.ad.ironSource

import android.app.Activity
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.prefs.CountdownTimer
import app.prefs.Logger
import app.prefs.ThreadUtil
import app.remote.NetworkClient
import ad.callback.AdBase
import ad.callback.AdListener
import ad.callback.AdLoadState
import ad.levelplay.NativeAdListener
import ad.levelplay.NativeAdRenderer
import ad.levelplay.NativeAdReloadTask
import ad.splash.ActivityHolder
import ad.splash.AdConfig
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout
import security.StringDecryptor

class IsNativeAd : AdBase(), DefaultLifecycleObserver {
    /**
     * isReady() depends only on this field being non-null.
     */
    @JvmField
    var readyAd: LevelPlayNativeAd? = null
    @JvmField
    var nativeAd: LevelPlayNativeAd? = null
    override val adType: String get() {
        return StringDecryptor.decrypt("", "")
    }

    // the first load() call is postponed by 5 seconds
    @JvmField
    var firstLoad: Boolean = false

    /**
     * Registration is posted to the UI thread because Lifecycle.addObserver must be called on the
     * main thread.
     */
    init {
        ThreadUtil.runOnUIThread {
            addLifecycleObserver(this)
        }
        firstLoad = true
    }

    @JvmField
    var refreshTimer: CountdownTimer? = null
    /**
     * Restarts the countdown on start of the process lifecycle, so refreshes only advance while
     * the app is in the foreground.
     */
    override fun onStart(owner: LifecycleOwner) {
        refreshTimer?.start()
        Logger.log(StringDecryptor.decrypt("", ""))
    }


    override fun onPause(owner: LifecycleOwner) {
        refreshTimer?.pause()
        Logger.log(StringDecryptor.decrypt("", ""))
    }

    @Volatile
    @JvmField
    var isShowing = false

    @JvmField
    var isAdShown: Boolean = false

    /**
     * Returns silently without a live activity, a ready ad or the AdConfig flag.
     */
    override fun show(fromType: String) {
        val activity = ActivityHolder.activityRef.get() ?: return
        if (isReady() && !isShowing && AdConfig.mIsNeedShowNative) {
            // The renderer is passed as the cleanup callback, so it runs only after old native
            // layouts have been removed.
            hideNative(false, NativeAdRenderer(activity, this))
        }
    }

    override fun destroy() {
        refreshTimer?.stop()
        refreshTimer = null
        nativeAd?.destroyAd()
        nativeAd = null
    }

    /**
     * Returns without invoking cleanUpListener when there is no activity or content view.
     */
    override fun hideNative(isNeedCloseCall: Boolean, cleanUpListener: ((Boolean) -> Boolean)?) {
        val activity = ActivityHolder.activityRef.get() ?: return
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Posting to the root view runs the removal on the UI thread after pending layout work.
        rootView.post {
            // 如果有IS自渲染广告则移除
            removeNativeAdViews(rootView, this, isNeedCloseCall, cleanUpListener)
        }

    }

    override fun reLoadAd() {
        load(mAdPosition, mAdListener)
    }

    /**
     * Timeout settings and the position and listener are stored on every call, including the
     * deferred first call.
     */
    override fun load(adPosition: String?, adListener: AdListener?) {
        timeOutReload = true
        mTimeoutMills = 30_000L
        mAdPosition = adPosition
        mAdListener = adListener
        if (firstLoad) {
            firstLoad = false
            // After 5000 ms reLoadAd() calls load() again with the stored arguments; firstLoad is
            // now false, so that call takes the normal path.
            ThreadUtil.mainHandler.postDelayed({reloadAdTask(this)}, 5000)
        } else {
            // Duplicate calls are ignored while an ad is ready or a load is running.
            if (isReady()) {
                Logger.log(StringDecryptor.decrypt("", ""))
                return
            }
            if (mAdLoadType == AdLoadState.LOADING) {
                Logger.log(StringDecryptor.decrypt("", ""))
                return
            }
            // Any refresh countdown is cancelled so it cannot fire a second load during this one.
            refreshTimer?.stop()
            refreshTimer = null
            startAdLoadTimeOut()
            // If loadNativeAd() returns early for lack of an activity, this state stays LOADING,
            // and later load() calls return early until mAdLoadType changes.
            mAdLoadType = AdLoadState.LOADING
            mStartLoadTimeMills = System.currentTimeMillis()
            ThreadUtil.runOnUIThread {
                loadNativeAd(adPosition, adListener, this)
            }
        }
    }

    override fun isReady(): Boolean {
        return readyAd != null
    }

    // Restarts the refresh timer if a refresh interval is configured
    fun startTimer() {
        // For example, a setting of 30 seconds gives 30000 ms, while 0 or less leaves the current
        // timer untouched and starts none.
        val refreshMillis = NetworkClient.sdk_native_refresh_second * 1000L
        Logger.log(StringDecryptor.decrypt("", "") + refreshMillis)
        if (refreshMillis > 0L) {
            // The old timer is stopped before replacement so that two countdowns never trigger
            // reloads at once.
            refreshTimer?.stop()
            refreshTimer = null
            val timer = CountdownTimer(refreshMillis, NativeAdReloadTask(this))
            refreshTimer = timer
            timer.start()
        }
    }

    companion object {
        private fun reloadAdTask(ad: IsNativeAd) {
            ad.reLoadAd()
        }

        private fun addLifecycleObserver(ad: IsNativeAd) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(ad)
        }

        private fun removeNativeAdViews(rootView: ViewGroup, ad: IsNativeAd, isNeedCloseCall: Boolean, cleanUpListener: ((Boolean) -> Boolean)?) {
            for (child in rootView.children) {
                // Only layouts that are currently shown are removed, and each removal also
                // destroys the ad and resets the load state to IDLE.
                if (child is NativeAdLayout && child.isShown) {
                    rootView.removeView(child)
                    ad.destroy()
                    ad.mAdLoadType = AdLoadState.IDLE
                    val adListener = ad.mAdListener
                    if (isNeedCloseCall && adListener != null) {
                        adListener.onClose(false, StringDecryptor.decrypt("", ""))
                    }
                }
            }
            // Invoked with true even when no layout was found.
            if (cleanUpListener != null) {
                cleanUpListener.invoke(true)
            }
        }

        private fun loadNativeAd(
            adPosition: String?,
            adListener: AdListener?,
            ad: IsNativeAd
        ) {
            val activity: Activity = ActivityHolder.activityRef.get() ?: return

            Logger.log(StringDecryptor.decrypt("", "") + adPosition)
            // 创建 Native 广告实例
            LevelPlayNativeAd.Builder()
                .withPlacementName(adPosition)
                .withActivity(activity) // app 当前的 activity
                .withListener(NativeAdListener(adListener, ad))
                .build()
                .also { nativeAd ->
                    // 开始加载 Native 广告
                    nativeAd.loadAd()
                }

            // onLoad is reported as soon as the request is issued, before any result arrives
            // through NativeAdListener.
            adListener?.onLoad()
        }
    }

}
