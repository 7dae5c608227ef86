/*
 * Decides once, when a result arrives, whether to run the region check. An isShowUSPrivacy of 0
 * starts ad init at once, and any other value calls checkIpInfo with a PrivacyConsentCallback for
 * the same activity.
 */
package ad.splash

import android.app.Activity
import app.consent.PrivacyConsent
import app.prefs.Logger
import app.remote.NetworkClient
import com.example.ad_lib.sdk.bean.WCallback
import security.StringDecryptor

class UsPrivacyCallback(
    private val activity: Activity
) : WCallback<Boolean> {
    private var handled = false

    override fun onCall(result: Boolean) {
        if (handled) return
        handled = true
        Logger.log(StringDecryptor.decrypt("", ""))

        if (NetworkClient.instance.isShowUSPrivacy == 0) {
            Logger.log(StringDecryptor.decrypt("", ""))
            ActivityHolder.instance.initAd()
        } else {
            Logger.log(StringDecryptor.decrypt("", ""))
            PrivacyConsent.instance.checkIpInfo(PrivacyConsentCallback(activity))
        }
    }
}
