package app.consent

import android.os.Looper
import com.example.ad_lib.TestHost
import com.example.ad_lib.sdk.bean.WCallback
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IpInfoCallbackTest {
    private val answers = mutableListOf<Boolean>()
    private val recorder = object : WCallback<Boolean> {
        override fun onCall(result: Boolean) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper())
            answers.add(result)
        }
    }

    @Before
    fun setUp() {
        // init's advertising-id task writes its preference in the background: let it land before clearing
        val prefs = TestHost.app().getSharedPreferences("wsdk_prefs", 0)
        val gaId = AdvertisingIdClient.getAdvertisingIdInfo(TestHost.app()).id
        TestHost.waitUntil { prefs.all.containsValue(gaId) }
        prefs.edit().clear().commit()
        PrivacyConsent.requestedIp = false
        PrivacyConsent.ipCallback = null
    }

    @After
    fun tearDown() {
        PrivacyConsent.ipCallback = null
    }

    @Test
    fun regionFromServerIsKeptAndAnswered() {
        val server = TestHost.startServer()
        try {
            PrivacyConsent.checkIpInfo(recorder) // no region yet: waits for the answer
            assertTrue(answers.isEmpty())
            PrivacyConsent.requestIpInfo()
            assertTrue(TestHost.waitUntil { answers.isNotEmpty() })
            // US (127.0.0.1 in regions.csv) against the area codes, which are all hidden ("") in this build
            assertEquals(listOf(PrivacyConsent.areaCodes.contains("US")), answers)

            // Kept where PrivacyConsent reads it: answered at once, no second request
            PrivacyConsent.checkIpInfo(recorder)
            assertEquals(2, answers.size)
        } finally {
            server.stop(0)
        }
    }

    // No region saved and the lookup fails: the check asks, is answered "not a listed region", and may ask again
    @Test
    fun failedRequestMayBeAskedAgain() {
        TestHost.startServer().stop(0)
        PrivacyConsent.checkIpInfo(recorder)
        assertTrue(TestHost.waitUntil { answers.isNotEmpty() })
        assertEquals(listOf(false), answers)
        assertFalse(PrivacyConsent.requestedIp)
    }
}
