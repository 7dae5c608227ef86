/*
 * Sends events, a user property and a level through StatisticsUtils, then reads back what the
 * ThinkingData instance kept; it also checks that an Adjust event reaches the SDK's log listener.
 */
package com.example.ad_lib.sdk

import app.prefs.AnalyticsTracker
import app.prefs.Logger
import com.adjust.sdk.AdjustEvent
import com.example.ad_lib.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatisticsUtilsTest {
    // Job 17: the app's own events, user properties and levels reach ThinkingData (started by init); Adjust events too.
    @Test
    fun eventsPropertiesAndLevelsAreTracked() {
        TestHost.app()
        // The instance created at app start; init may already have tracked events, so only the
        // last entries are checked.
        val sdk = AnalyticsTracker.instance!!
        StatisticsUtils.trackEvent("level_shop", "{\"coins\":5}")
        StatisticsUtils.trackUserProperty("{\"vip\":true}")
        StatisticsUtils.trackLevelEnter(7)
        // Because this event is dropped, the last two events are still level_shop and the level
        // entry.
        StatisticsUtils.trackEvent("bad", "not json") // dropped
        val events = sdk.trackedEvents.takeLast(2)
        assertEquals("level_shop", events[0].name)
        assertEquals(5, events[0].properties.getInt("coins"))
        // Level 7 arrives as the value 100007.
        assertEquals(100007, events[1].properties.getInt(""))
        assertTrue(sdk.userSetOnceProperties.last().getBoolean("vip"))

        val lines = mutableListOf<String>()
        WCommercialSDK.setWLogListener(object : WLogListener {
            override fun onLog(log: String) { lines.add(log) }
        })
        AdjustTrackUtils.trackEvent(AdjustEvent("ev1234"))
        assertTrue(lines.any { it.contains("ev1234") })
        // Clears the listener so later tests do not append to this test's list.
        Logger.mWLogListener = null
    }
}
