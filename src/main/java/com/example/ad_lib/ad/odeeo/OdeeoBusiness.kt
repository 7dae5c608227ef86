/*
 * Adapts the Odeeo audio-ad SDK to the app's ad network interface as a singleton. init() sets SDK
 * logging, registers the initialization listener and starts the SDK, then passes the Adjust ad ID
 * to the SDK as an extended user ID once Adjust supplies it. It also registers itself with the
 * process lifecycle so the SDK receives resume and pause events. Only the four audio ad kinds are
 * created, and every other factory method returns null. trackAdRevenue() keeps a persisted count
 * per ad type and reports each revenue event to the analytics tracker and to Adjust.
 */
package com.example.ad_lib.ad.odeeo

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import ad.callback.AdBase
import ad.callback.AdNetworkBase
import ad.splash.ActivityHolder
import ad.splash.AdType
import odeeo.AudioBannerAd
import odeeo.AudioIconAd
import odeeo.AudioRewardedBannerAd
import odeeo.AudioRewardedIconAd
import odeeo.InitializationListener
import app.prefs.AdEventType
import app.prefs.AnalyticsTracker
import app.prefs.Logger
import app.prefs.PreferencesManager
import app.prefs.ThreadUtil
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import io.odeeo.sdk.AdUnit
import io.odeeo.sdk.OdeeoSDK
import io.odeeo.sdk.common.LogLevel
import security.StringDecryptor

object OdeeoBusiness : AdNetworkBase(), DefaultLifecycleObserver {
    /**
     * Returns the object itself, so callers can reach the singleton through an instance property.
     */
    val instance get() = this
    override fun destroy(context: Context) {
        //do nothing
    }

    override fun init(activity: Activity, appKey: String) {
        // SDK log output follows the app's global logging switch.
        OdeeoSDK.setLogLevel(if (ActivityHolder.isOpenLog) LogLevel.Debug else LogLevel.None)
        Logger.log(
            StringDecryptor.decrypt(
                "",
                ""
            ) + appKey
        )
        //ODEEO
        OdeeoSDK.setOnInitializationListener(InitializationListener())
        OdeeoSDK.initialize(activity, appKey)
        // The Adjust callback is asynchronous, so the extended user ID may be set after SDK
        // initialization has started.
        Adjust.getAdid {
            setExtendedUserId(it)
        }

        // The observer is added on the main thread because Lifecycle.addObserver requires it.
        ThreadUtil.runOnUIThread {
            addLifecycleObserver(this)
        }
    }

    private fun setExtendedUserId(adid: String) {
        OdeeoSDK.setExtendedUserId(
            StringDecryptor.decrypt(
                "",
                ""
            ), adid
        )
    }

    private fun addLifecycleObserver(business: OdeeoBusiness) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(business)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Process-wide resume and pause are forwarded, so the SDK tracks the whole app's
        // foreground state rather than a single activity's.
        OdeeoSDK.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        OdeeoSDK.onPause()
    }

    fun getAdType(placementType: AdUnit.PlacementType): String {
        // The when covers all four placement types, so a new enum constant would stop this from
        // compiling until it is mapped.
        return when (placementType) {
            AdUnit.PlacementType.AudioBannerAd -> {
                StringDecryptor.decrypt("", "")
            }

            AdUnit.PlacementType.RewardedAudioBannerAd -> {
                StringDecryptor.decrypt("", "")
            }

            AdUnit.PlacementType.AudioIconAd -> {
                StringDecryptor.decrypt("", "")
            }

            AdUnit.PlacementType.RewardedAudioIconAd -> {
                StringDecryptor.decrypt("", "")
            }
        }
    }

    override fun isInitSuccess(): Boolean {
        return OdeeoSDK.isInitialized()
    }

    /**
     * A null result marks an ad kind this network does not support.
     */
    override fun createCustomAd(): AdBase? {
        return null
    }

    /**
     * Each call builds a new ad object, and none are cached here.
     */
    override fun createAudioRewardedBannerAd(): AdBase {
        return AudioRewardedBannerAd()
    }

    override fun createAudioRewardedIconAd(): AdBase {
        return AudioRewardedIconAd()
    }

    override fun createAudioBannerAd(): AdBase {
        return AudioBannerAd()
    }

    override fun createAudioIconAd(): AdBase {
        return AudioIconAd()
    }

    override fun createBannerAd(): AdBase? {
        return null
    }

    override fun createInsertAd(): AdBase? {
        return null
    }

    override fun createVideoAd(): AdBase? {
        return null
    }

    override fun createRewardAd(): AdBase? {
        return null
    }

    override fun createNativeAd(): AdBase? {
        return null
    }

    //--------------------------Adjust数据统计----------------------

    fun trackAdRevenue(revenue: Double, adType: String, placementType: String) {
        //收益统计
        val adTypeValue = AdType.getAdTypeValue(adType)
        // The preference key is a prefix plus the ad type value, so each ad type has its own
        // counter; for example, the first revenue event for a type reads the default 0 and stores
        // 1.
        val totalCount =
            PreferencesManager.obtain().getInt(
                StringDecryptor.decrypt(
                    "",
                    ""
                ) + adTypeValue, 0
            ) + 1
        PreferencesManager.obtain().save(
            StringDecryptor.decrypt(
                "",
                ""
            ) + adTypeValue, totalCount
        )
        // The count passed along includes the current event.
        AnalyticsTracker.trackAudioAd(AdEventType.AUDIO_AD_REVENUE, adType, revenue, totalCount)
        //adjust
        val adRevenue = AdjustAdRevenue(
            StringDecryptor.decrypt(
                "",
                ""
            )
        )
        // The second argument is the Adjust currency code for this revenue.
        adRevenue.setRevenue(
            revenue,
            StringDecryptor.decrypt("", "")
        )
        adRevenue.setAdRevenueNetwork(
            StringDecryptor.decrypt(
                "",
                ""
            )
        )
        // The caller's placement string is attached so that Adjust can break revenue down by
        // placement.
        adRevenue.setAdRevenuePlacement(placementType)
        // The revenue event is sent only after amount, network and placement have been set.
        Adjust.trackAdRevenue(adRevenue)
    }
}
