/*
 * Checks when SplashManager shows the app-open ad, based on the four numbers in
 * NetworkClient.mSplashConfig and the counts kept in PreferencesManager. setUp gives
 * ActivityHolder a fresh activity and a recording callback, sets one splash unit and resets
 * SplashManager's static flags. It then drains the looper and clears the recorded calls, so each
 * test sees only its own events. foreground() sets the config and runs loadSplashWithConfig. A
 * shown splash reports through the callback as a rewarded-video show followed by a finish.
 */
package com.example.ad_lib.ad

import ad.splash.ActivityHolder
import android.app.Activity
import app.prefs.PreferencesManager
import app.remote.NetworkClient
import com.example.ad_lib.TestHost
import com.example.ad_lib.example.PrintingCallback
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.SplashIdBean
import java.lang.ref.SoftReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Job 8: the app-open ad by splash_config [type, interval, vIntervalCount, perUserMaxDaily].
@RunWith(RobolectricTestRunner::class)
class SplashManagerTest {
    private val callback = PrintingCallback()

    @Before
    fun setUp() {
        ActivityHolder.setActivityRef(SoftReference(Robolectric.buildActivity(Activity::class.java).setup().get()))
        ActivityHolder.mWCommercialAdCallBack = callback
        WCommercialSDK.setSplashAdDisable(false)
        NetworkClient.mSplashIdList = listOf(SplashIdBean(0f, "app-open-unit"))
        SplashManager.splashAd = null
        SplashManager.splashDisabled = false
        SplashManager.hasFullAdShowing = false
        TestHost.idle()
        callback.calls.clear()
    }

    @After
    fun tearDown() {
        // mSplashConfig is shared static state; emptying it keeps one test's config from reaching
        // the next test.
        NetworkClient.mSplashConfig = emptyList()
    }

    private fun showsToday(count: Int) = PreferencesManager.obtain().save(PreferencesManager.splashShowCountKey, count)

    private fun foreground(config: List<Int>) {
        NetworkClient.mSplashConfig = config
        SplashManager.loadSplashWithConfig()
        TestHost.idle()
    }

    @Test
    fun splashIsShownUntilTheDailyCap() {
        // With a daily cap of 3 and 2 shows already today, one more show is allowed and raises the
        // count to 3; after that, the next foreground shows nothing.
        showsToday(2)
        foreground(listOf(1, 0, 0, 3))
        // the splash's key is "": SplashAdListener's first branch (the rewarded-video callbacks), type value 1
        assertEquals(listOf("onRewardVideoShow(1)", "onRewardVideoFinish(1)"), callback.calls)
        assertEquals(3, PreferencesManager.obtain().getInt(PreferencesManager.splashShowCountKey, 0))

        callback.calls.clear()
        foreground(listOf(1, 0, 0, 3))
        assertEquals(emptyList<String>(), callback.calls)
    }

    // interval 0, vIntervalCount 2: after the first foreground the splash shows on every third; the count's key is ""
    @Test
    fun splashFollowsTheSecondInterval() {
        showsToday(0)
        // For vIntervalCount 2, a stored count of 2 gives no splash, while a count of 4 does.
        PreferencesManager.obtain().save("", 2)
        foreground(listOf(1, 0, 2, 0))
        assertEquals(emptyList<String>(), callback.calls)

        PreferencesManager.obtain().save("", 4)
        foreground(listOf(1, 0, 2, 0))
        assertEquals(listOf("onRewardVideoShow(1)", "onRewardVideoFinish(1)"), callback.calls)
    }

    @Test
    fun noSplashWhenTheConfigTurnsItOffOrTheAppDisablesIt() {
        showsToday(0)
        // Type 0 turns the splash off, so nothing is loaded even though the daily cap has not been
        // reached.
        foreground(listOf(0, 0, 0, 3))
        assertNull(SplashManager.splashAd)

        // Disabling from the app blocks the splash even when the type is 1.
        WCommercialSDK.setSplashAdDisable(true)
        foreground(listOf(1, 0, 0, 3))
        assertNull(SplashManager.splashAd)
        assertEquals(emptyList<String>(), callback.calls)
    }

    @Test
    fun splashWaitsForAConfigThatArrivesWithin3Seconds() {
        showsToday(0)
        // With no config yet, the splash is not loaded.
        foreground(emptyList())
        assertNull(SplashManager.splashAd)

        // checkSplashWaitConfig picks up the config that arrived later and shows the splash; a
        // perUserMaxDaily of 0 does not block it.
        NetworkClient.mSplashConfig = listOf(1, 0, 0, 0)
        SplashManager.checkSplashWaitConfig()
        TestHost.idle()
        assertEquals(listOf("onRewardVideoShow(1)", "onRewardVideoFinish(1)"), callback.calls)
    }
}
