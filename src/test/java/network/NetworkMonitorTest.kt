package network

import com.example.ad_lib.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    // Job 18: the monitor's service is looked up by a hidden name ("" here, NetworkMonitor:24), so it stops there;
    // its callback keeps isNetAvailable up to date.
    @Test
    fun monitorStopsAtHiddenServiceNameAndItsCallbackTracksTheNetwork() {
        TestHost.app()
        assertThrows(NullPointerException::class.java) { NetworkMonitor.startListeningNetwork() }
        val network = ShadowNetwork.newInstance(1)
        AdTypeResolver().onLost(network)
        TestHost.idle()
        assertEquals(false, NetworkMonitor.isNetAvailable.value)
        AdTypeResolver().onAvailable(network)
        TestHost.idle()
        assertEquals(true, NetworkMonitor.isNetAvailable.value)
    }
}
