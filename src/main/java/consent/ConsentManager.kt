/*
 * Runs the User Messaging Platform consent flow and reports through a stored WCallback whether ads
 * may be requested. requestConsentInfoUpdate saves the callback, refreshes the consent information
 * and, on success, loads and shows the form if one is required. The form result, an update error
 * or the current canRequestAds state then decides the value that is reported.
 */
package consent

import app.prefs.Logger
import ad.splash.ActivityHolder
import com.example.ad_lib.sdk.bean.WCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import android.app.Activity
import security.StringDecryptor

object ConsentManager {
    /**
     * All handlers share this field, and a new requestConsentInfoUpdate call replaces it, so the
     * results of an earlier pending flow go to the newer callback.
     */
    private var consentCallback: WCallback<Boolean>? = null

    private fun onConsentInfoUpdate(consentInformation: ConsentInformation, formError: FormError?) {
        if (formError != null) {
            Logger.log(StringDecryptor.decrypt("", "") + formError.errorCode + StringDecryptor.decrypt("", "") + formError.message)
            consentCallback?.onCall(false)
            return
        }
        // Without a form error, the result is the consent state after the form closed or was not
        // needed.
        consentCallback?.onCall(consentInformation.canRequestAds())
    }

    private fun loadConsentForm(activity: Activity, consentInformation: ConsentInformation) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            onConsentInfoUpdate(
                consentInformation,
                formError
            )
        }
    }

    private fun onConsentInfoFailure(formError: FormError) {
        Logger.log(StringDecryptor.decrypt("", "") + formError.errorCode + StringDecryptor.decrypt("", "") + formError.message)
        consentCallback?.onCall(false)
    }

    fun requestConsentInfoUpdate(activity: Activity, callback: WCallback<Boolean>) {
        consentCallback = callback
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId(StringDecryptor.decrypt("", ""))
            .build()
        val consentRequestParameters = ConsentRequestParameters.Builder()
            .build()
        // Consent information is read through the application object, while the form itself still
        // needs the activity.
        val consentInformation =
            UserMessagingPlatform.getConsentInformation(ActivityHolder.mApplication)
        consentInformation.requestConsentInfoUpdate(
            activity, consentRequestParameters, {
                loadConsentForm(activity, consentInformation)
            }, ::onConsentInfoFailure
        )
        // This check runs right after the asynchronous update starts, so consent stored from an
        // earlier session can report true at once, and the update path may then call the callback
        // again.
        if (consentInformation.canRequestAds()) {
            consentCallback?.onCall(true)
        }
    }
}
