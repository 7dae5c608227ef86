/*
 * Acts as an ad network object that starts SDK initialization once on a background coroutine,
 * supplies banner ads and returns null from every other ad factory. trackRevenue converts a
 * paid-event value from micros and forwards it to trackIaaRevenue01. It also logs a per-impression
 * Firebase event and keeps a running total in PreferencesManager that is logged as a second event
 * once it reaches 0.01. createNetworkExtrasBundle copies one default SharedPreferences string into
 * a Bundle that ad requests attach as AdMob extras.
 */
package app.ads

import ad.callback.AdBase
import ad.callback.AdNetworkBase
import ad.splash.ActivityHolder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import app.prefs.PreferencesManager
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import security.StringDecryptor

object AdMobNetwork : AdNetworkBase() {
    /**
     * Set synchronously before the background task runs, so isInitSuccess reports true as soon as
     * init was requested, not when SdkInitTask finishes.
     */
    private var initialized = false
    
    override fun init(activity: Activity, key: String) {
        // Later init calls are no-ops, so at most one initialization coroutine is launched.
        if (!initialized) {
            initialized = true
            // Initialization runs on the IO dispatcher, so the calling thread is not blocked.
            CoroutineScope(Dispatchers.IO).launch {
                SdkInitTask(activity).initialize()
            }
        }
    }
    
    override fun isInitSuccess(): Boolean = initialized
    
    override fun createAudioRewardedBannerAd(): AdBase? = null
    
    override fun createAudioRewardedIconAd(): AdBase? = null
    
    override fun createAudioBannerAd(): AdBase? = null
    
    override fun createAudioIconAd(): AdBase? = null
    
    override fun createCustomAd(): AdBase? = null
    
    override fun createBannerAd(): AdBase = BannerAd()
    
    override fun createInsertAd(): AdBase? = null
    
    override fun createVideoAd(): AdBase? = null
    
    override fun createRewardAd(): AdBase? = null
    
    override fun createNativeAd(): AdBase? = null
    
    override fun destroy(context: Context) = Unit
    
    fun trackRevenue(adValue: AdValue) {
        // Example: valueMicros 2500 gives 0.0025 as a Double, and 0.0025f is used for
        // trackIaaRevenue01 and the running total.
        val microsToAmount = adValue.valueMicros / 1000000.0
        val amount = microsToAmount.toFloat()
        
        trackIaaRevenue01(amount)
        
        val firebaseAnalytics = Firebase.analytics
        val bundle = Bundle().apply {
            putDouble(StringDecryptor.decrypt("", ""), microsToAmount)
            putString(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            
            // Precision codes 0 to 3 each get their own string, and any other code gets the
            // fallback string.
            val precision = when (adValue.precisionType) {
                0 -> StringDecryptor.decrypt("", "")
                1 -> StringDecryptor.decrypt("", "")
                2 -> StringDecryptor.decrypt("", "")
                3 -> StringDecryptor.decrypt("", "")
                else -> StringDecryptor.decrypt("", "")
            }
            putString(StringDecryptor.decrypt("", ""), precision)
        }
        
        firebaseAnalytics.logEvent(StringDecryptor.decrypt("", ""), bundle)
        
        // Accumulated revenue is reported once it reaches the threshold, then reset
        val currentRevenue = PreferencesManager.obtain().getFloat(StringDecryptor.decrypt("", ""), 0f) + amount
        
        // Example: a stored 0.004 plus 0.0025 gives 0.0065, which is saved back. A next 0.0045
        // makes 0.011, which is logged and resets the total. The comparison uses Float arithmetic.
        if (currentRevenue >= 0.01f) {
            val revenueBundle = Bundle().apply {
                putDouble(StringDecryptor.decrypt("", ""), currentRevenue.toDouble())
                putString(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            }
            firebaseAnalytics.logEvent(StringDecryptor.decrypt("", ""), revenueBundle)
            PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), 0f)
        } else {
            PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), currentRevenue)
        }
    }
    
    fun createNetworkExtrasBundle(): Bundle {
        return Bundle().apply {
            // Requires ActivityHolder.mApplication to be set already; when the key is absent, the
            // default string is used instead.
            val prefs = PreferenceManager.getDefaultSharedPreferences(ActivityHolder.mApplication)
            putString(
                StringDecryptor.decrypt("", ""),
                prefs.getString(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            )
        }
    }
}
