package app.remote

import com.example.ad_lib.TestHost
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingCallbackTest {
    private fun check(): Pair<Boolean, String>? {
        var answer: Pair<Boolean, String>? = null
        val request = Request.Builder().url(NetworkClient.appendParams("/check", HashMap())).post("e30=".toRequestBody()).build()
        NetworkClient.okHttpClient.newCall(request).enqueue(BillingCallback { ok, msg -> answer = ok to msg })
        assertTrue(TestHost.waitUntil { answer != null })
        return answer
    }

    @Test
    fun serverAnswerDecidesVerification() {
        TestHost.app()
        val server = TestHost.startServer()
        assertEquals(false to "not verified", check())
        server.stop(0)
        assertEquals(false, check()!!.first) // connection refused
    }
}
