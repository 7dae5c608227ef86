/*
 * Checks AdLoader's two show-failure paths. An unknown network fails at once, while an AdMob ad
 * that never loads fails only after the load timeout. Splash settings and the splash ad are
 * cleared first, so the only calls PrintingCallback records come from these loaders.
 */
package ad.callback

import ad.splash.ActivityHolder
import ad.splash.AdEventListener
import android.app.Activity
import app.remote.NetworkClient
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.TestHost
import com.example.ad_lib.example.PrintingCallback
import com.example.ad_lib.sdk.bean.AdConfigBean
import java.lang.ref.SoftReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {
    @Test
    fun showFailsForAnUnknownNetworkAtOnceAndForAMissingAdAfterTheLoadTimeout() {
        NetworkClient.mSplashIdList = null // the timeout of key "" falls back to the splash: none here
        NetworkClient.mSplashConfig = emptyList() // and no splash on coming to the foreground
        SplashManager.splashAd = null
        ActivityHolder.setActivityRef(SoftReference(Robolectric.buildActivity(Activity::class.java).setup().get()))
        val callback = PrintingCallback().also { ActivityHolder.mWCommercialAdCallBack = it }

        // With autoShow on, an unrecognised network reports the show failure synchronously, before
        // any idle time passes.
        AdLoader("", "", AdConfigBean("x", "", "unknown", "pos")).loadAd(AdEventListener(""), autoShow = true)
        assertEquals(listOf("onInterstitialShowFail(unknown, 1)"), callback.calls)

        // key "": AdMob's ad for it is createRewardAd(), which AdMob has not
        val loader = AdLoader("", "", AdConfigBean("banner", "", "admob", "unit"))
        loader.loadAd(AdEventListener(""))
        loader.showAd("")
        // At 9000 ms the loader is still waiting, so the only recorded call is the earlier one.
        TestHost.idle(9000)
        assertEquals(1, callback.calls.size)
        // By 9000 + 1500 = 10500 ms the timeout has passed, and the second failure arrives with
        // the empty key.
        TestHost.idle(1500)
        assertEquals("onInterstitialShowFail(, 1)", callback.calls.last())
        // The timeout flag stays set after the failure is reported.
        assertTrue(loader.mIsAdLoadingTimeOut)
    }
}
