/*
 * Loads a banner with bannerLocation 1 and mIsBannerNeedShow on, then checks that it is attached
 * at the top of the activity's content view and sends a show callback. Hiding it must remove and
 * destroy the layout and send a close callback. Calling WCommercialSDK.hideBannerAd afterwards
 * must still report onBannerRemoved.
 */
package ad.levelplay

import ad.splash.ActivityHolder
import ad.splash.AdConfig
import ad.splash.AdEventListener
import ad.splash.AdType
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.example.ad_lib.TestHost
import com.example.ad_lib.example.PrintingCallback
import com.example.ad_lib.sdk.WCommercialSDK
import com.ironsource.mediationsdk.IronSourceBannerLayout
import java.lang.ref.SoftReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Job 5 by its own classes: the slot of every ad type is "" in this build, so showBannerAd reaches the rewarded video.
@RunWith(RobolectricTestRunner::class)
class IronSourceBannerAdTest {
    @Test
    fun bannerIsShownAtTheTopOfTheContentOnceLoadedAndRemovedWhenHidden() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityHolder.setActivityRef(SoftReference(activity))
        val callback = PrintingCallback().also { ActivityHolder.mWCommercialAdCallBack = it }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Location 1 is expected to give the banner Gravity.TOP, as asserted after the load.
        AdConfig.bannerLocation = 1
        AdConfig.mIsBannerNeedShow = true
        val banner = IronSourceBannerAd()

        banner.load("DefaultBanner", AdEventListener(AdType.adTypeKey7))
        TestHost.idle()
        // single() also proves that exactly one banner layout was added to the content.
        val shown = content.children.filterIsInstance<IronSourceBannerLayout>().single()
        assertEquals(Gravity.TOP, (shown.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(listOf("onInterstitialShow(1)"), callback.calls)

        banner.hideBanner()
        TestHost.idle()
        assertTrue(content.children.none { it is IronSourceBannerLayout })
        assertEquals("onInterstitialClose(1)", callback.calls.last())
        // The removed layout is destroyed, not just detached from the view tree.
        assertTrue(shown.isDestroyed)

        // Even with the banner already hidden, this call still reports onBannerRemoved.
        WCommercialSDK.hideBannerAd()
        assertEquals("onBannerRemoved()", callback.calls.last())
    }
}
