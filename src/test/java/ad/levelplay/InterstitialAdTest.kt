/*
 * Loads an interstitial, plays it once and checks its show and close callbacks. It then shows the
 * ad again without reloading to prove that a played ad fails until it is loaded anew.
 */
package ad.levelplay

import ad.splash.ActivityHolder
import ad.splash.AdEventListener
import ad.splash.AdType
import android.app.Activity
import com.example.ad_lib.TestHost
import com.example.ad_lib.example.PrintingCallback
import java.lang.ref.SoftReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Job 4 by its own classes: WCommercialSDK.showInterAd reaches the slot "" (the rewarded video) in this build.
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {
    @Test
    fun interstitialPlaysThroughThenFailsToShowUntilLoadedAgain() {
        ActivityHolder.setActivityRef(SoftReference(Robolectric.buildActivity(Activity::class.java).setup().get()))
        val callback = PrintingCallback().also { ActivityHolder.mWCommercialAdCallBack = it }
        val ad = InterstitialAd()

        ad.load("DefaultInterstitial", AdEventListener(AdType.adTypeKey2))
        // Runs pending tasks so the load completes before show is called.
        TestHost.idle()
        ad.show("")
        TestHost.idle()
        // the interstitial's keys are "": AdEventListener's first branch, type value 1
        assertEquals(listOf("onInterstitialShow(1)", "onInterstitialClose(1)"), callback.calls)

        // No load in between, so this show fails immediately with the empty key and type 1.
        ad.show("")
        assertEquals("onInterstitialShowFail(, 1)", callback.calls.last())
    }
}
