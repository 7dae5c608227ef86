package app.ads.odeeo

import ad.splash.ActivityHolder
import ad.splash.AdConfig
import ad.splash.AdEventListener
import android.app.Activity
import com.example.ad_lib.TestHost
import com.example.ad_lib.ad.odeeo.OdeeoBusiness
import com.example.ad_lib.example.PrintingCallback
import io.odeeo.sdk.AdPosition
import io.odeeo.sdk.AdUnit.PlacementType
import java.lang.ref.SoftReference
import odeeo.AudioIconAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Job 7 by its own classes: showAudioAd looks its ad up by OdeeoBusiness.getAdType, "" in this build (the rewarded video).
@RunWith(RobolectricTestRunner::class)
class AdUnitHolderTest {
    @Test
    fun audioIconAdPlaysThroughOdeeoAdListener() {
        ActivityHolder.setActivityRef(SoftReference(Robolectric.buildActivity(Activity::class.java).setup().get()))
        val callback = PrintingCallback().also { ActivityHolder.mWCommercialAdCallBack = it }
        val ad = AudioIconAd()

        ad.load("audio-icon", AdEventListener(OdeeoBusiness.getAdType(PlacementType.AudioIconAd)))
        TestHost.idle()
        assertTrue(ad.isReady())
        ad.setShowPosition(AdPosition.TopRight, 60, 5, 5)
        ad.show("")
        TestHost.idle()
        // the audio keys are "": AdEventListener's first branch answers, not onAudioShow / onAudioClose
        assertEquals(listOf("onInterstitialShow(1)", "onInterstitialClose(1)"), callback.calls)
        assertFalse(AdConfig.mHasAudioPlaying)
        assertEquals(PlacementType.AudioIconAd, ad.impressionData?.placementType)
        assertTrue(ad.isReady()) // available again after the play
    }
}
