/*
 * Drives ConfigManager's remote-config request against TestHost's local HTTP server and checks
 * what ends up in NetworkClient and in the ThinkingData switches. Each test first resets
 * ConfigManager's static state and installs a callback that records every Boolean answer. It then
 * polls the main looper until an answer arrives. When the server's config parses, the answer is
 * true. When the server is down or sends something that is not a JSON object, the answer is false
 * and NetworkClient holds the local JSON instead; a down server also triggers retries.
 */
package app.remote

import cn.thinkingdata.analytics.TDAnalytics
import com.example.ad_lib.TestHost
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.WCallback
import com.sun.net.httpserver.HttpServer
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    /**
     * Synchronized because the callback adds to it while waitUntil's polling reads it, and the two
     * may run on different threads.
     */
    private val answers: MutableList<Boolean> = Collections.synchronizedList(mutableListOf())
    private var server: HttpServer? = null
    /**
     * The local fallback deliberately differs from the served config (splash_config [0,1,2,3],
     * refresh 7, a single admob entry named local-inter), so each test can tell which source
     * NetworkClient was filled from.
     */
    private val local = """{"is_show_us_privacy":0,"splash_config":[0,1,2,3],"sdk_native_refresh_second":7,
        "ad_configs":[{"name":"inter","type":"","business":"admob","adPosition":"local-inter"}]}"""

    @Before
    fun setUp() {
        // Creates the application before the static resets below.
        TestHost.app()
        // ConfigManager's fields outlive a test, so the request flag, retry count and fallback
        // flag are reset and the local JSON is set before every test.
        ConfigManager.requesting = false
        ConfigManager.retryCount = 0.0
        ConfigManager.useLocalConfig = false
        ConfigManager.localInfoConfig = local
        ConfigManager.callback = object : WCallback<Boolean> {
            override fun onCall(result: Boolean) { answers.add(result) }
        }
    }

    @After
    fun tearDown() {
        server?.stop(0)
        ConfigManager.callback = null
    }

    // ThinkingData's switches follow the parsed config: auto_track_types [1, 2], ta_log_switch 1 (app log off)
    @Test
    fun configFromServerIsParsedAndAnswered() {
        // Starts from the opposite of what the served config sets, so the final checks prove that
        // parsing changed these switches.
        TDAnalytics.enableAutoTrack(0)
        TDAnalytics.enableLog(false)
        WCommercialSDK.setOpenLog(false)
        server = TestHost.startServer()
        ConfigManager.requestInfoConfig()
        assertTrue(TestHost.waitUntil { answers.isNotEmpty() })

        assertEquals(listOf(true), answers)
        assertFalse(NetworkClient.useLocalConfig)
        assertEquals(1, NetworkClient.isShowUSPrivacy)
        assertEquals(listOf(1, 0, 0, 3), NetworkClient.mSplashConfig)
        assertEquals("example-app-open-unit", NetworkClient.mSplashIdList!![0].splashId)
        assertEquals("0.99", NetworkClient.mBmsPriceHashMap["coins_100"])
        assertEquals(listOf(1, 2), NetworkClient.mAutoTrackTypeList)
        assertEquals(30, NetworkClient.sdk_native_refresh_second)
        assertEquals(listOf("ironsource", "ironsource", "admob", "ironsource", "odeeo"), NetworkClient.mAdConfigList.map { it.business })
        assertEquals(NetworkClient.remoteConfigJson, WCommercialSDK.getOnlineConfig())
        // 1 or 2 is 3, the bit mask built from auto_track_types [1, 2].
        assertEquals(1 or 2, TDAnalytics.getAutoTrackTypes())
        assertTrue(TDAnalytics.isLogEnabled())
    }

    @Test
    fun serverDownFallsBackToLocalAndRetries() {
        // The server is started so its port is set, then stopped at once, so the request is
        // refused and the failure path runs.
        server = TestHost.startServer().also { it.stop(0) }
        ConfigManager.requestInfoConfig()
        assertTrue(TestHost.waitUntil { answers.isNotEmpty() })

        assertEquals(listOf(false), answers)
        assertTrue(NetworkClient.useLocalConfig)
        assertEquals(listOf(0, 1, 2, 3), NetworkClient.mSplashConfig)
        assertEquals(7, NetworkClient.sdk_native_refresh_second)
        assertEquals("local-inter", NetworkClient.mAdConfigList.single().adPosition)
        assertTrue(TestHost.waitUntil { ConfigManager.retryCount == 1.0 }) // counted on OkHttp's thread after the answer

        // The retry is posted 2 s later on the main thread
        assertTrue(TestHost.waitUntil { TestHost.idle(500); answers.size == 2 })
        // The retry fails too and counts again, taking retryCount from 1.0 to 2.0.
        assertEquals(2.0, ConfigManager.retryCount, 0.0)
    }

    @Test
    fun malformedAnswerUsesLocalConfig() {
        // A valid JSON string rather than an object; startServer wraps it in the response
        // envelope, so a response does arrive but cannot be read as a config.
        server = TestHost.startServer("\"not an object\"")
        ConfigManager.requestInfoConfig()
        assertTrue(TestHost.waitUntil { answers.isNotEmpty() })

        assertEquals(listOf(false), answers)
        assertTrue(NetworkClient.useLocalConfig)
        assertEquals(7, NetworkClient.sdk_native_refresh_second)
        // infoConfig then holds the local JSON text exactly as it was given.
        assertEquals(local, NetworkClient.infoConfig)
    }
}
