package ad.splash

import ad.callback.AdNetworkBase
import ad.levelplay.IronSourceAdapter
import app.prefs.Logger
import app.prefs.PreferencesManager
import com.example.ad_lib.TestHost
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WLogListener
import com.ironsource.mediationsdk.IronSource
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConfigTest {
    private val logs: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() {
        Logger.mWLogListener = null
        IronSource.setStandInRevenue(0.0)
    }

    // Job 3 and job 9 through WCommercialSDK on the example's config. All ad type keys are "" in this build: the
    // preloaded slot "" holds the first configured ad (the IronSource rewarded video), and AdEventListener's first
    // branch (the interstitial callbacks) answers its events, with the type value of key "" (1).
    @Test
    fun rewardedVideoPlaysThroughAndItsRevenueIsSentOnceItReaches001() {
        val server = TestHost.startServer()
        try {
            val activity = TestHost.startSdk()
            // the networks start once per process: an earlier test may have left IronSource's start unfinished
            if (!IronSourceAdapter.isInitSuccess()) IronSourceAdapter.init(activity, "example-ironsource-app-key")
            TestHost.idle()
            AdConfig.mLoaderMap.clear()
            AdCache.checkAdCache()
            assertEquals("reward", AdConfig.mLoaderMap[""]?.placement)
            Logger.mWLogListener = object : WLogListener {
                override fun onLog(log: String) {
                    logs.add(log)
                }
            }
            IronSource.setStandInRevenue(0.006)
            PreferencesManager.obtain().save(AdNetworkBase.IAA_REVENUE_01_KEY, 0f)
            activity.callback.calls.clear()

            WCommercialSDK.showRewardAd()
            TestHost.idle(1000)
            assertEquals(listOf("onInterstitialShow(1)", "onInterstitialClose(1)"), activity.callback.calls)
            assertEquals(0.006f, PreferencesManager.obtain().getFloat(AdNetworkBase.IAA_REVENUE_01_KEY, -1f), 1e-6f)

            // job 8: the activity's resume after the ad shows no app-open ad (SplashAdListener's onRewardVideoShow)
            PreferencesManager.obtain().save(PreferencesManager.splashShowCountKey, 0)
            SplashManager.splashTime = 0L
            WCommercialSDK.onResume(activity)
            TestHost.idle(400)
            assertEquals(2, activity.callback.calls.size)

            // played: not ready again, so it is loaded and shown once filled
            WCommercialSDK.showRewardAd()
            TestHost.idle(1000)
            assertEquals(4, activity.callback.calls.size)
            assertEquals(0f, PreferencesManager.obtain().getFloat(AdNetworkBase.IAA_REVENUE_01_KEY, -1f), 1e-6f)
            assertTrue(logs.toString(), logs.any { it.startsWith("iaa revenue reached 0.01") })
        } finally {
            server.stop(0)
        }
    }
}
