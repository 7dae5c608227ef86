/*
 * Receives the result of an app-open ad load. On success it stores the ad and its load time in the
 * provider and reports fill with the elapsed seconds. On failure it reports the error code and
 * message. Each paid event of the loaded ad goes to trackRevenue, which increments a stored
 * counter and reports revenue to AnalyticsTracker, AdMobNetwork.trackRevenue and Adjust.
 */
package app.ads

import ad.callback.AdListener
import app.prefs.AnalyticsTracker
import app.prefs.PreferencesManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import security.StringDecryptor

class AppOpenLoadCallback(
    private val owner: AppOpenAdProvider,
    private val listener: AdListener?
) : AppOpenAd.AppOpenAdLoadCallback() {
    
    override fun onAdLoaded(ad: AppOpenAd) {
        owner.ad = ad
        // The lambda captures the loaded ad, so paid events are still reported with this ad's unit
        // id.
        owner.ad?.setOnPaidEventListener { adValue ->
            trackRevenue(owner, ad, adValue)
        }
        owner.loadTimeMillis = Date().time
        
        // Elapsed time runs from mStartLoadTimeMills, which load sets, and changeMillToSecond
        // converts it.
        listener?.onFill(owner, owner.changeMillToSecond(System.currentTimeMillis() - owner.mStartLoadTimeMills))
    }
    
    override fun onAdFailedToLoad(error: LoadAdError) {
        listener?.onFillFailed(error.code, error.message, owner.changeMillToSecond(System.currentTimeMillis() - owner.mStartLoadTimeMills))
    }
    
    companion object {
        fun trackRevenue(owner: AppOpenAdProvider, ad: AppOpenAd, adValue: AdValue) {
            val savedCount = PreferencesManager.obtain()
                .getInt(StringDecryptor.decrypt("", "") + 4, 0)
            val impressionCount = savedCount + 1
            
            PreferencesManager.obtain().save(StringDecryptor.decrypt("", "") + 4, impressionCount)
            val adNetworkName = StringDecryptor.decrypt("", "")
            
            // Example: valueMicros 2500 gives 0.0025, times 1000 gives 2.5 for AnalyticsTracker,
            // while Adjust receives the unscaled 0.0025.
            val value = (adValue.valueMicros / 1000000.0) * 1000
            val currencyCode = adValue.currencyCode
            AnalyticsTracker.trackAdRevenue(4, adNetworkName, value, currencyCode, impressionCount)
            AdMobNetwork.trackRevenue(adValue)

            // Reads owner.ad rather than the ad argument. If owner.ad was cleared by dismissal or
            // show failure, the network name falls back to the default string.
            val loadedAdapterResponseInfo = owner.ad?.responseInfo?.loadedAdapterResponseInfo
            val adRevenue = AdjustAdRevenue(StringDecryptor.decrypt("", ""))
            
            adRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
            adRevenue.setAdRevenueNetwork(loadedAdapterResponseInfo?.adSourceName ?: StringDecryptor.decrypt("", ""))
            adRevenue.addPartnerParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            // The loaded ad's unit id is attached as a partner parameter.
            adRevenue.addPartnerParameter(StringDecryptor.decrypt("", ""), ad.adUnitId)
            Adjust.trackAdRevenue(adRevenue)
        }
    }
}
