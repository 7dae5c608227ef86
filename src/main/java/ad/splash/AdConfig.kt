/*
 * Networks start once, from the SDK config. Each show call records its placement values, sets the
 * matching need-show flag and calls showAd on the loader AdCache stored for that key. A key with
 * no loader is answered through AdEventListener.onShowFailed and nothing is shown. Hide calls
 * clear the flags before asking the loader's ad object to remove its view, and audio shows choose
 * the key from the Odeeo placement type.
 */
package ad.splash

import ad.callback.AdLoader
import ad.callback.AdNetworkBase
import ad.levelplay.IronSourceAdapter
import android.app.Activity
import app.ads.AdMobNetwork
import app.ads.odeeo.AdUnitHolder
import app.prefs.Logger
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.ad.odeeo.OdeeoBusiness
import io.odeeo.sdk.AdPosition
import io.odeeo.sdk.AdUnit

/**
 * The ad configuration: the ad networks by business name, the preloaded ad of each ad type key (AdCache fills them)
 * and what the app asked to show where.
 */
object AdConfig {
    val instance get() = this

    /**
     * AdCache looks networks up here by the config entry's business name.
     */
    val mBusinessMap: Map<String, AdNetworkBase> = mapOf(
        "ironsource" to IronSourceAdapter,
        "admob" to AdMobNetwork,
        "odeeo" to OdeeoBusiness
    )
    /**
     * Keyed by ad type key. AdCache skips keys already present, so each key holds at most one
     * loader for the life of the process.
     */
    val mLoaderMap = HashMap<String, AdLoader>()
    private var mNetworksStarted = false

    // 0 = bottom, otherwise top
    var bannerLocation = 0
    var mIsBannerNeedShow = false
    var mAdmobBannerNeedShow = false

    var mIsNeedShowNative = false
    var mNativeLocation = 0
    var mNativeLeftRightPadding = 0
    var mNativeTopBottomPadding = 0

    var mHasAudioPlaying = false

    fun initAdNetworks(activity: Activity) {
        // Only the first call with a config starts the networks. A call made while
        // ActivityHolder.sdkConfig is null returns before the flag is set, so a later call can
        // still start them.
        if (mNetworksStarted) return
        val config = ActivityHolder.sdkConfig
        if (config == null) {
            Logger.log("ad networks not started: no sdk config")
            return
        }
        mNetworksStarted = true
        IronSourceAdapter.init(activity, config.isAppKey)
        AdMobNetwork.init(activity, "")
        val odeeoAppId = config.odeeoConfig?.app_id
        // Odeeo starts only when the config carries a non-empty app id, so its ads can never
        // become ready without one.
        if (!odeeoAppId.isNullOrEmpty()) OdeeoBusiness.init(activity, odeeoAppId)
    }

    fun showRewardAd() = showFullScreenAd(AdType.adTypeKey1)

    fun showInterAd() = showFullScreenAd(AdType.adTypeKey2)

    private fun showFullScreenAd(key: String) {
        val loader = configuredLoader(key) ?: return
        // The flag is set before the show, even when the loader is not ready yet.
        SplashManager.hasFullAdShowing = true
        // An unready loader still gets showAd. The loading dialog covers the wait instead of
        // failing the show here.
        if (!loader.isReady) ActivityHolder.showLoadingDialog()
        loader.showAd(key)
    }

    // The preloaded ad of an ad type key; without one the app is told the show failed
    private fun configuredLoader(key: String): AdLoader? {
        val loader = mLoaderMap[key]
        // Code 999999 also marks the not-ready and no-placement failures in AdUnitHolder.
        if (loader == null) AdEventListener(key).onShowFailed(999999, "no ad configured", key)
        return loader
    }

    fun showBannerAd(location: Int) {
        bannerLocation = location
        mIsBannerNeedShow = true
        mAdmobBannerNeedShow = true
        // The flags are set even when no banner loader exists, so a loader that arrives later
        // would see that a banner is wanted.
        configuredLoader(AdType.adTypeKey7)?.showAd(AdType.adTypeKey7)
    }

    fun hideBannerAd() {
        mIsBannerNeedShow = false
        mAdmobBannerNeedShow = false
        // With no banner loader, only the flags change and the app is still told the banner was
        // removed.
        mLoaderMap[AdType.adTypeKey7]?.adObject?.hideBanner()
        ActivityHolder.mWCommercialAdCallBack?.onBannerRemoved()
    }

    fun showNative(location: Int, leftRightPadding: Int, topBottomPadding: Int) {
        mNativeLocation = location
        mNativeLeftRightPadding = leftRightPadding
        mNativeTopBottomPadding = topBottomPadding
        mIsNeedShowNative = true
        configuredLoader(AdType.adTypeKey5)?.showAd(AdType.adTypeKey5)
    }

    fun hideNative() {
        mIsNeedShowNative = false
        mLoaderMap[AdType.adTypeKey5]?.adObject?.hideNative(true, NativeAdRemovedHandler())
    }

    fun showAudioAd(placementType: AdUnit.PlacementType, adPosition: AdPosition, size: Int, xOffset: Int, yOffset: Int) {
        val key = OdeeoBusiness.getAdType(placementType)
        // Only an Odeeo AdUnitHolder takes the position, size and offsets, and they are stored
        // before showAd applies them. Any other ad object is shown without them.
        val loader = configuredLoader(key) ?: return
        (loader.adObject as? AdUnitHolder)?.setShowPosition(adPosition, size, xOffset, yOffset)
        loader.showAd(key)
    }

    fun setHasAudioPlaying(playing: Boolean) {
        mHasAudioPlaying = playing
    }
}
