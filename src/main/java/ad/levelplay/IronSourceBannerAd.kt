/*
 * Manages one IronSource banner for the current activity. load creates a fixed-size, non-adaptive
 * banner layout, attaches a listener and requests the ad on the UI thread; the listener then marks
 * the ad loaded and calls show. show attaches the hidden layout to the activity's content view at
 * the top or bottom, and hideBanner removes and destroys it. bannerLayout, adLoaded and the
 * inherited load state are shared with the listener, so load must run before show can succeed.
 */
package ad.levelplay

import ad.callback.AdListener
import ad.callback.AdLoadState
import ad.callback.AdBase
import app.prefs.Logger
import app.prefs.ThreadUtil
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import ad.splash.AdConfig
import ad.splash.ActivityHolder
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import security.StringDecryptor

// 封装广告实现类（IronSource 版本）
class IronSourceBannerAd : AdBase() {
    companion object {
        /**
         * This runs posted to the content view. Only a banner layout that is currently shown is
         * removed and destroyed. The owner is then reset to idle with no layout, and its listener
         * gets onClose.
         */
        private fun removeBannerFromGroup(group: ViewGroup, bannerAd: IronSourceBannerAd) {
            group.children.forEach { adView ->
                if (adView is IronSourceBannerLayout) {
                    // 只移除当前正在显示的 Banner
                    if (adView.isShown) {
                        group.removeView(adView)
                        IronSource.destroyBanner(adView)
                        bannerAd.adLoaded=false
                        bannerAd.mAdLoadType = AdLoadState.IDLE
                        bannerAd.bannerLayout = null
                        bannerAd.mAdListener?.onClose(false,StringDecryptor.decrypt("", ""))
                    }
                }
            }
        }

        private fun loadBannerLayout(bannerAd: IronSourceBannerAd) {
            IronSource.loadBanner(bannerAd.bannerLayout)
        }

        private fun showBannerInGroup(bannerAd: IronSourceBannerAd, group: ViewGroup) {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // A bannerLocation of 0 puts the banner at the bottom, and any other value puts it at
            // the top.
            layoutParams.gravity = if (AdConfig.bannerLocation == 0) Gravity.BOTTOM else Gravity.TOP
            bannerAd.bannerLayout?.layoutParams = layoutParams
            bannerAd.bannerLayout?.setBackgroundColor(Color.WHITE)
            bannerAd.bannerLayout?.visibility = View.VISIBLE
            // Adding only when the layout has no parent keeps the same view from being attached
            // twice, and onShow fires only on an actual add.
            if (bannerAd.bannerLayout?.parent == null && bannerAd.bannerLayout != null) {
                group.addView(bannerAd.bannerLayout)
                bannerAd.mAdListener?.onShow()
                Logger.log(StringDecryptor.decrypt("", ""))
            } else {
                Logger.log(StringDecryptor.decrypt("", ""))
            }
        }
    }

    @JvmField
    var bannerLayout: IronSourceBannerLayout? = null
    @JvmField
    var adLoaded = false
    override fun hideBanner() {
        ActivityHolder.activityRef.get()?.let { activity ->
            activity.findViewById<ViewGroup>(android.R.id.content)?.let { group ->
                group.post {
                    removeBannerFromGroup(group, this)
                }
            }
        }
    }

    override fun reLoadAd() {
        load(mAdPosition, mAdListener)
    }

    override fun load(adPosition: String?, listener: AdListener?) {
        mAdPosition = adPosition
        mAdListener = listener

        // Returns early if a loaded banner is already held or a load is in flight, so repeated
        // calls request nothing new.
        if (isReady()) {
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }
        if (mAdLoadType == AdLoadState.LOADING) {
            // 如果正在加载中，避免重复加载
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }
        // The timeout starts before the state switch, and the banner listener stops it on either
        // load success or failure.
        startAdLoadTimeOut()
        mAdLoadType = AdLoadState.LOADING
        mStartLoadTimeMills = System.currentTimeMillis()
        ActivityHolder.activityRef.get()?.let { activity ->
            val isBannerSize = ISBannerSize.BANNER
            isBannerSize.isAdaptive = false
            IronSource.createBanner(activity, isBannerSize)?.also { layout ->
                bannerLayout?.takeIf { it.parent == null }?.let(IronSource::destroyBanner) // 未展示的上一个 Banner（加载失败）
                bannerLayout = layout
                // The layout stays hidden until showBannerInGroup makes it visible.
                layout.visibility = View.GONE
                bannerLayout?.levelPlayBannerListener = IronSourceBannerListener(this, listener)
                // 主线程加载
                ThreadUtil.runOnUIThread {
                    loadBannerLayout(this)
                }
                // onLoad only reports that the request was started, not that it filled; the fill
                // result arrives later through IronSourceBannerListener.
                listener?.onLoad()
                return
            }
            // Reached only when createBanner returns null.
            listener?.onFillFailed(
                errorMsg = StringDecryptor.decrypt(
                    "", ""
                )
            )
        }
    }

    override fun show(placement: String) {
        if (!AdConfig.mIsBannerNeedShow) {
            return // 设置不展示banner则返回
        }
        val activity = ActivityHolder.activityRef.get()
        val adView = bannerLayout
        val group = activity?.findViewById<ViewGroup>(android.R.id.content)
        // The isShown check skips a banner that is already on screen, and the view work is posted
        // to the content view's message queue.
        if (activity != null && isReady() && adView != null && !adView.isShown && group != null) {
            group.post {
                showBannerInGroup(this, group)
            }
        }
    }

    override fun destroy() {
    }

    override fun isReady(): Boolean {
        // Besides answering, this promotes the load state to LOADED whenever both a layout and the
        // loaded flag are present.
        return if (bannerLayout != null && adLoaded) {
            mAdLoadType = AdLoadState.LOADED
            true
        } else false
    }

    override val adType: String get() {
        return StringDecryptor.decrypt("", "")
    }
}
