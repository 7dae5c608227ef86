/*
 * Applies a consent answer by recording it in IronSource metadata, setting Facebook data
 * processing options and writing a default shared preference, then starting ad init and saving a
 * flag.
 */
package ad.splash

import android.preference.PreferenceManager
import app.consent.PrivacyConsent
import app.prefs.Logger
import app.prefs.PreferencesManager
import com.example.ad_lib.sdk.bean.WCallback
import com.facebook.ads.AdSettings
import com.ironsource.mediationsdk.IronSource
import security.StringDecryptor

class ConsentResultCallback : WCallback<Boolean> {

    override fun onCall(isAgreed: Boolean) {
        Logger.log(StringDecryptor.decrypt("", "") + isAgreed)
        IronSource.setMetaData(StringDecryptor.decrypt("", ""), isAgreed.toString())

        val sp = PreferenceManager.getDefaultSharedPreferences(
            ActivityHolder.instance.mApplication
        )

        // On agreement the options array is empty, so no province code is looked up.
        if (isAgreed) {
            AdSettings.setDataProcessingOptions(emptyArray())
            sp.edit().putString(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "")
            ).apply()
        } else {
            // On refusal the options hold two fixed entries plus a province code that the consent
            // helper derives from a stored IP string, which defaults to empty when none is saved.
            val consent = PrivacyConsent.instance
            val ip = PreferencesManager.obtain().get(StringDecryptor.decrypt("", ""), "")
            val provinceCode = consent.getProvinceCode(ip)
            val options = arrayOf(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                provinceCode
            )
            AdSettings.setDataProcessingOptions(options)
            sp.edit().putString(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "")
            ).apply()
        }

        // Ad init runs for either answer, before the completion flag is saved.
        ActivityHolder.instance.initAd()
        PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), true)
    }
}
