package ad.splash

import android.app.Activity
import app.consent.PrivacyConsent
import app.prefs.Logger
import app.remote.NetworkClient
import com.example.ad_lib.sdk.bean.WCallback
import kotlin.jvm.internal.Ref
import security.StringDecryptor

class UsPrivacyCallback(
    private val handled: Ref.BooleanRef,
    private val activity: Activity
) : WCallback<Boolean> {

    override fun onCall(result: Boolean) {
        if (handled.element) return
        handled.element = true
        Logger.log(StringDecryptor.decrypt("", ""))

        if (NetworkClient.instance.isShowUSPrivacy == 0) {
            Logger.log(StringDecryptor.decrypt("", ""))
            ActivityHolder.instance.initAd()
        } else {
            Logger.log(StringDecryptor.decrypt("", ""))
            val consentHandled = Ref.BooleanRef()
            PrivacyConsent.instance.checkIpInfo(PrivacyConsentCallback(consentHandled, activity))
        }
    }
}
