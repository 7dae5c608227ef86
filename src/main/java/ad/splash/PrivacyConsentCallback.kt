/*
 * Handles a region check once. A true result shows the privacy consent dialog on the UI thread and
 * sends its answer to ConsentResultCallback, while false starts ad init directly.
 */
package ad.splash

import android.app.Activity
import app.consent.PrivacyConsent
import app.prefs.Logger
import app.prefs.ThreadUtil
import com.example.ad_lib.sdk.bean.WCallback
import security.StringDecryptor

class PrivacyConsentCallback(
    private val activity: Activity
) : WCallback<Boolean> {
    private var handled = false

    companion object {
        fun showPrivacyConsentDialog(activity: Activity) {
            PrivacyConsent.instance.showPrivacyConsentDialog(activity, ConsentResultCallback())
        }
    }

    override fun onCall(isInEurope: Boolean) {
        // Repeat calls return before logging, and the flag is set only after the log.
        if (handled) return
        Logger.log(StringDecryptor.decrypt("", "") + isInEurope)
        handled = true
        if (isInEurope) {
            ThreadUtil.runOnUIThread { showPrivacyConsentDialog(activity) }
        } else {
            ActivityHolder.instance.initAd()
        }
    }
}
