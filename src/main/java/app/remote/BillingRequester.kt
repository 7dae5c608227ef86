/*
 * Validates a purchase's identifiers, wraps them with the device advertising ID into an
 * XXXRequest, serialises it with GsonHelper, passes the JSON through FoolTools.method01 and posts
 * the result to billingUrl on a shared OkHttp client. Missing identifiers are reported through the
 * callback straight away; otherwise the call runs asynchronously and BillingCallback receives the
 * outcome.
 */
package app.remote

import app.prefs.DeviceIdHelper
import app.prefs.GsonHelper
import app.prefs.Logger
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.bean.XXXRequest
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import security.StringDecryptor

object BillingRequester {
    /**
     * The connect, write and read phases may each take up to 5 seconds, but the whole call is cut
     * off at 10 seconds.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .build()
    private val JSON_MEDIA_TYPE: MediaType = StringDecryptor.decrypt("", "").toMediaType()

    private val billingUrl = StringDecryptor.decrypt("", "")

    fun checkBillingData(
        apmtId: String?,
        transactionId: String?,
        productId: String?,
        quantity: Int,
        cunit: String,
        payload: String?,
        price: Double,
        currency: String,
        callback: (Boolean, String) -> Any?
    ) {
        // If any of the three required IDs is null or empty, the callback gets false with a
        // message and the method returns before any network work.
        if (apmtId.isNullOrEmpty()) {
            callback.invoke(false, StringDecryptor.decrypt("", ""))
            return
        }
        if (transactionId.isNullOrEmpty()) {
            callback.invoke(false, StringDecryptor.decrypt("", ""))
            return
        }

        if (productId.isNullOrEmpty()) {
            callback.invoke(false, StringDecryptor.decrypt("", ""))
            return
        }

        // Falls back to a fixed value when no advertising ID is available, so the request is still
        // sent.
        val gaid = DeviceIdHelper.gaId ?: StringDecryptor.decrypt("", "")
        val data = XXXRequest(
            apmtId,
            transactionId,
            productId,
            gaid,
            quantity,
            cunit,
            payload ?: StringDecryptor.decrypt("", ""),
            price,
            currency
        )
        val json = GsonHelper.toJson(data)
        Logger.log(StringDecryptor.decrypt("", "") + json)
        // The request body carries the encoded JSON, not the plain one
        var encodedJson = FoolTools.method01(json)
        if (!json.isNullOrEmpty()) {
            val body = encodedJson!!.toRequestBody(JSON_MEDIA_TYPE)
            val request = Request.Builder()
                .url(billingUrl)
                .post(body)
                .build()

            // enqueue returns at once, and OkHttp delivers the response or failure to
            // BillingCallback on a background thread.
            httpClient.newCall(request).enqueue(BillingCallback(callback))
        }
    }
}
