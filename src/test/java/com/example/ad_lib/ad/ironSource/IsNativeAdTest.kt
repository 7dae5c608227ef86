package com.example.ad_lib.ad.ironSource

import ad.splash.ActivityHolder
import ad.splash.AdConfig
import ad.splash.AdEventListener
import ad.splash.AdType
import ad.splash.NativeAdRemovedHandler
import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ProcessLifecycleOwner
import app.prefs.CountdownTimer
import app.remote.NetworkClient
import com.example.ad_lib.R
import com.example.ad_lib.TestHost
import com.example.ad_lib.example.PrintingCallback
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout
import java.lang.ref.SoftReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Job 6 by its own classes: the slot of every ad type is "" in this build, so showNative reaches the rewarded video.
@RunWith(RobolectricTestRunner::class)
class IsNativeAdTest {
    @After
    fun tearDown() {
        NetworkClient.sdk_native_refresh_second = 0
        AdConfig.mIsNeedShowNative = false
    }

    @Test
    fun nativeAdIsRenderedRefreshedAndRemoved() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityHolder.setActivityRef(SoftReference(activity))
        val callback = PrintingCallback().also { ActivityHolder.mWCommercialAdCallBack = it }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        AdConfig.mIsNeedShowNative = true
        NetworkClient.sdk_native_refresh_second = 1
        val native = IsNativeAd()

        native.load("DefaultNative", AdEventListener(AdType.adTypeKey5))
        TestHost.idle(5000) // the first load waits 5 s
        native.show("")
        TestHost.idle()
        val layout = content.children.filterIsInstance<NativeAdLayout>().single()
        assertEquals("Stand-in native ad", layout.findViewById<TextView>(R.id.ad_title)!!.text.toString())
        assertEquals(listOf("onInterstitialShow(1)"), callback.calls) // impression; its key "" meets the first branch

        // the impression started the refresh timer (sdk_native_refresh_second): a new ad is loaded and shown
        val first = native.nativeAd
        assertTrue(TestHost.waitUntil(4000) { native.nativeAd != null && native.nativeAd !== first })
        TestHost.idle()
        assertNotSame(layout, content.children.filterIsInstance<NativeAdLayout>().single())

        AdConfig.mIsNeedShowNative = false
        native.hideNative(true, NativeAdRemovedHandler())
        TestHost.idle()
        assertTrue(content.children.none { it is NativeAdLayout })
        assertEquals(listOf("onInterstitialClose(1)", "onNativeRemoved()"), callback.calls.takeLast(2))
    }

    // The app goes to the background partway through the refresh interval: back in front, only the rest is waited
    @Test
    fun pausedRefreshWaitsOnlyForTheRest() {
        val refreshed = CountDownLatch(1)
        val native = IsNativeAd()
        native.refreshTimer = CountdownTimer(3000) { refreshed.countDown() }
        native.onStart(ProcessLifecycleOwner.get())
        Thread.sleep(2000)
        native.onPause(ProcessLifecycleOwner.get())
        native.onStart(ProcessLifecycleOwner.get())
        assertTrue(refreshed.await(2000, TimeUnit.MILLISECONDS))
        native.destroy()
    }
}
