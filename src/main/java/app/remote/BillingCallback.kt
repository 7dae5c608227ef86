/*
 * Turns the purchase check into callback(verified, message) on the OkHttp thread, not the UI
 * thread. Verified means the body parsed with code 200. The message comes from the bean; without
 * one it is "HTTP" plus the status, and on a network failure it is the exception message.
 */
package app.remote

import app.prefs.Logger
import com.example.ad_lib.sdk.bean.BaseResponseBean
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

// The server's purchase check answer (BaseResponseBean): code 200 = verified.
class BillingCallback(private val callback: (Boolean, String) -> Any?) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger.log("BillingCallback: request failed: ${e.message}")
        callback(false, e.message ?: "")
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string()
        Logger.log("BillingCallback: ${response.code} $body")
        val bean = try {
            Gson().fromJson(body, BaseResponseBean::class.java)
        } catch (e: Exception) {
            null
        }
        // A body that does not parse gives a null bean, so it is reported as unverified with the
        // HTTP status.
        callback(bean?.code == 200, bean?.message ?: "HTTP ${response.code}")
    }
}
