/*
 * Passes IronSource banner callbacks back into the owning IronSourceBannerAd and the caller's
 * AdListener. A successful load marks the owner loaded, stops its timeout, reports a fill with a
 * value of zero and shows the banner at once. A failure resets the owner to idle and hides any
 * banner currently shown. Leaving the application also resets the owner and reports a close.
 */
package ad.levelplay

import ad.callback.AdListener
import ad.callback.AdLoadState
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import security.StringDecryptor

// 处理 Banner 加载回调
class IronSourceBannerListener(
    private val owner: IronSourceBannerAd,
    private val listener: AdListener?
) : LevelPlayBannerListener {
    override fun onAdLoaded(adInfo: AdInfo?) {
        owner.adLoaded = true
        owner.stopAdLoadTimeOut()
        owner.mAdLoadType = AdLoadState.LOADED
        listener?.onFill(owner, 0f)
        owner.mStartLoadTimeMills = System.currentTimeMillis()
        // Showing right away puts the banner on screen as soon as it loads, but only if show's own
        // checks pass.
        owner.show(StringDecryptor.decrypt("", ""))
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        owner.adLoaded = false
        owner.stopAdLoadTimeOut()
        owner.mAdLoadType = AdLoadState.IDLE
        owner.hideBanner()
        listener?.onFillFailed(error?.errorCode, error?.errorMessage)
        owner.mStartLoadTimeMills = System.currentTimeMillis()
    }

    override fun onAdClicked(adInfo: AdInfo?) {
        listener?.onClick(StringDecryptor.decrypt("", ""))
    }

    override fun onAdScreenPresented(adInfo: AdInfo?) {
        listener?.onShow(StringDecryptor.decrypt("", ""))
    }

    override fun onAdScreenDismissed(adInfo: AdInfo?) {
    }

    override fun onAdLeftApplication(adInfo: AdInfo?) {
        owner.adLoaded = false
        owner.mAdLoadType = AdLoadState.IDLE
        listener?.onClose(false, StringDecryptor.decrypt("", ""))
    }
}
