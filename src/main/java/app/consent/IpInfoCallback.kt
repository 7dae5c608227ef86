/*
 * OkHttp answer for the IP lookup. A parsed answer saves the address and the region code to
 * preferences, then tells PrivacyConsent.ipCallback on the UI thread whether the region is in
 * areaCodes. A failed request, a non-2xx status, a malformed body or a body without data goes
 * through noRegion. The callback is read when the answer arrives, so one set after the request
 * still hears about it.
 */
package app.consent

import app.prefs.Logger
import app.prefs.PreferencesManager
import app.prefs.ThreadUtil
import com.example.ad_lib.sdk.bean.IpInfo
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import security.StringDecryptor

// Answer of PrivacyConsent.requestIpInfo: keeps the caller's address and region where PrivacyConsent reads them.
class IpInfoCallback : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger.log("IpInfoCallback: request failed: ${e.message}")
        noRegion()
    }

    // No region to be had: asked again next time; the waiting check gets "not a listed region"
    private fun noRegion() {
        PrivacyConsent.requestedIp = false
        ThreadUtil.runOnUIThread { PrivacyConsent.ipCallback?.onCall(false) }
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string()
        val data = try {
            // Gson exceptions are swallowed here, so a bad body ends in the same path as a missing
            // one.
            if (response.isSuccessful) Gson().fromJson(body, IpInfo::class.java)?.data else null
        } catch (e: Exception) {
            null
        }
        if (data == null) {
            Logger.log("IpInfoCallback: no region in answer ${response.code}: $body")
            noRegion()
            return
        }
        val region = data.nation_name_en_abbr
        Logger.log("IpInfoCallback: ${data.ip_address} $region")
        // Both values are saved before the region check is reported. Code that runs on the
        // callback can therefore already read them.
        PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), data.ip_address)
        PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), region)
        ThreadUtil.runOnUIThread { PrivacyConsent.ipCallback?.onCall(PrivacyConsent.areaCodes.contains(region)) }
    }
}
