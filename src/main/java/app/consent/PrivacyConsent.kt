/*
 * Decides whether privacy consent is needed by checking a stored or fetched area code against the
 * fixed areaCodes list, and shows a modal yes/no dialog to collect the user's answer. checkIpInfo
 * is the entry point: it first stores the caller's callback in ipCallback, then answers at once
 * from a test flag or a cached area code, and otherwise starts requestIpInfo without calling back
 * itself. requestedIp keeps that network lookup to one request per process.
 */
package app.consent

import android.app.AlertDialog
import android.app.Activity
import android.text.TextUtils
import app.prefs.Logger
import app.prefs.PreferencesManager
import app.remote.NetworkClient
import com.example.ad_lib.sdk.bean.WCallback
import okhttp3.Request
import security.StringDecryptor

object PrivacyConsent {
    val instance get() = this

    // Maps a known region name to its province code; anything else gets the default code.
    fun getProvinceCode(code: String): String =
        when (code) {
            StringDecryptor.decrypt("", "") -> StringDecryptor.decrypt("", "")
            StringDecryptor.decrypt("", "") -> StringDecryptor.decrypt("", "")
            StringDecryptor.decrypt("", "") -> StringDecryptor.decrypt("", "")
            StringDecryptor.decrypt("", "") -> StringDecryptor.decrypt("", "")
            StringDecryptor.decrypt("", "") -> StringDecryptor.decrypt("", "")
            StringDecryptor.decrypt("", "") -> StringDecryptor.decrypt("", "")
            StringDecryptor.decrypt("", "") -> StringDecryptor.decrypt("", "")
            else -> StringDecryptor.decrypt("", "")
        }

    // Receives the result of checkIpInfo, possibly later once the IP lookup has answered.
    @JvmField
    var ipCallback: WCallback<Boolean>? = null

    /**
     * Set just before the request is enqueued and not reset anywhere in this object, so later
     * calls to requestIpInfo in the same process return without sending another request.
     */
    @JvmField
    var requestedIp = false

    // Area codes for which consent has to be asked.
    @JvmField
    val areaCodes = arrayOf(
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", "")
    )

    fun requestIpInfo() {
        val savedInfo = PreferencesManager.obtain().get(StringDecryptor.decrypt("", ""), "")
        val areaCode = PreferencesManager.obtain().get(StringDecryptor.decrypt("", ""), "")
        // A non-empty saved area code makes the network lookup unnecessary, so the method only
        // logs the saved values and returns.
        if (!TextUtils.isEmpty(areaCode)) {
            Logger.log("${StringDecryptor.decrypt("", "")}$areaCode${StringDecryptor.decrypt("", "")}$savedInfo")
            return
        }
        if (requestedIp) return
        requestedIp = true
        // Builds a GET with an empty parameter map and enqueues it, so OkHttp runs it on a
        // background thread and this method returns at once.
        val url = NetworkClient.appendParams(StringDecryptor.decrypt("", ""), HashMap())
        val request = Request.Builder().url(url).get().build()
        NetworkClient.okHttpClient.newCall(request).enqueue(IpInfoCallback())
    }

    fun checkIpInfo(callback: WCallback<Boolean>) {
        // Stored before any check; a second call replaces it, so only the most recent caller's
        // callback is kept.
        ipCallback = callback
        val isTest = PreferencesManager.obtain().get(StringDecryptor.decrypt("", ""), false)
        // The test flag takes priority over any cached code and answers false, the same answer as
        // for an area outside areaCodes.
        if (isTest) {
            ipCallback?.onCall(false)
            return
        }
        val areaCode = PreferencesManager.obtain().get(StringDecryptor.decrypt("", ""), "")
        // Example: a saved code found in areaCodes gives onCall(true), and any other non-empty
        // code gives onCall(false).
        if (!TextUtils.isEmpty(areaCode)) {
            ipCallback?.onCall(areaCodes.contains(areaCode))
            return
        }
        // With no cached code, the callback is not invoked on this path.
        requestIpInfo()
    }

    fun showPrivacyConsentDialog(activity: Activity, callback: WCallback<Boolean>) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(StringDecryptor.decrypt("", ""))
        builder.setMessage(StringDecryptor.decrypt("", ""))
        builder.setPositiveButton(StringDecryptor.decrypt("", "")) { d, _ ->
            callback.onCall(true)
            d.dismiss()
        }
        builder.setNegativeButton(StringDecryptor.decrypt("", "")) { d, _ ->
            callback.onCall(false)
            d.dismiss()
        }
        // Because the dialog cannot be cancelled, back presses and outside taps do not close it,
        // so the callback only fires from one of the two buttons.
        builder.setCancelable(false)
        builder.create().show()
    }
}
