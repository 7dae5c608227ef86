/*
 * Sets up the IronSource/LevelPlay mediation SDK and sends ad revenue events to local counters, an
 * app analytics tracker, Adjust and Firebase. init registers onImpressionData as the impression
 * listener, starts the ad-quality SDK, then starts LevelPlay with the advertiser id as the user
 * id. Impression callbacks and NativeAdListener both lead into trackAdRevenue, which keeps
 * per-format counts and a running revenue total in PreferencesManager. The create methods return
 * the concrete ad object for each format this network serves and null for the others.
 */
package ad.levelplay

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.prefs.AnalyticsTracker
import app.prefs.Logger
import app.prefs.PreferencesManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.example.ad_lib.ad.ironSource.IsNativeAd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import security.StringDecryptor
import ad.callback.AdBase
import ad.callback.AdNetworkBase

object IronSourceAdapter : AdNetworkBase() {

    /**
     * Guards init against repeated setup; isInitSuccess reports the same flag.
     */
    @JvmField
    var sdkInitialized = false

    /**
     * Wraps onImpressionData as the SDK listener so one instance can be both added and referred to
     * later.
     */
    val impressionDataListener = ImpressionDataListener(::onImpressionData)

    override fun init(activity: Activity, appKey: String) {
        if (sdkInitialized) return

        // The advertiser id is used both for IronSource.setUserId and for the LevelPlay request
        // below.
        val deviceId = IronSource.getAdvertiserId(activity)
        IronSource.setUserId(deviceId)

        // The impression listener is registered before LevelPlay.init is called.
        IronSource.addImpressionDataListener(impressionDataListener)
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true)

        val config = ISAdQualityConfig.Builder()
            .setTestMode(false)
            .setAdQualityInitListener(AdQualityInitListener())
            .build()

        IronSourceAdQuality.getInstance().initialize(activity, appKey, config)

        val legacyFormats = listOf(
            LevelPlay.AdFormat.INTERSTITIAL,
            LevelPlay.AdFormat.REWARDED,
            LevelPlay.AdFormat.BANNER,
            LevelPlay.AdFormat.NATIVE_AD,
        )

        val request = LevelPlayInitRequest.Builder(appKey)
            .withLegacyAdFormats(legacyFormats)
            .withUserId(deviceId!!)
            .build()

        LevelPlay.init(
            activity,
            request,
            InitListener(activity, appKey)
        )

        IronSource.shouldTrackNetworkState(activity, true)
    }

    override fun isInitSuccess() = sdkInitialized

    @JvmStatic
    fun onImpressionData(impressionData: ImpressionData) {
        // Logs the impression fields with revenue scaled by 1000, so a revenue of 0.002 is printed
        // as 2.0; a null revenue prints 0.0.
        Logger.log(
            "${StringDecryptor.decrypt("", "")}${impressionData.adUnit}${
                StringDecryptor.decrypt(
                    "", ""
                )
            }${impressionData.instanceName}${StringDecryptor.decrypt("", "")}${impressionData.placement}${
                StringDecryptor.decrypt(
                    "", ""
                )
            }${impressionData.adNetwork}${StringDecryptor.decrypt("", "")}${(impressionData.revenue ?: 0.0) * 1000}"
        )

        // Impressions whose ad unit maps to code 1 are logged but not passed to trackAdRevenue;
        // nulls fall back to strings from StringDecryptor.
        if (1 != getAdFormatCode(impressionData.adUnit)) {
            trackAdRevenue(
                impressionData.adNetwork ?: StringDecryptor.decrypt("", ""),
                impressionData.revenue ?: 0.0,
                impressionData.adUnit ?: StringDecryptor.decrypt("", ""),
                impressionData.placement ?: StringDecryptor.decrypt("", ""),
                impressionData.instanceName,
            )
        }
    }

    // Maps an ad unit name to the numeric format code used for revenue tracking; 0 when unknown.
    @JvmStatic
    fun getAdFormatCode(adUnit: String): Int {
        // A when takes the first matching branch, so two branches yield 1; an unmatched name
        // yields 0.
        return when (adUnit) {
            StringDecryptor.decrypt("", "") -> 3
            StringDecryptor.decrypt("", "") -> 1
            StringDecryptor.decrypt("", "") -> 2
            StringDecryptor.decrypt("", "") -> 1
            StringDecryptor.decrypt("", "") -> 6
            StringDecryptor.decrypt("", "") -> 5
            else -> 0
        }
    }

    fun trackAdRevenue(
        adNetwork: String,
        revenue: Double,
        adUnit: String,
        placement: String,
        instanceName: String
    ) {
        val adFormatCode = getAdFormatCode(adUnit)
        // The counter is kept per format code, e.g. a stored 4 for code 3 becomes 5, is saved back
        // and reported.
        val adCount =
            PreferencesManager.obtain().getInt("${StringDecryptor.decrypt("", "")}${adFormatCode}", 0) + 1

        PreferencesManager.obtain().save("${StringDecryptor.decrypt("", "")}${adFormatCode}", adCount)
        // The tracker receives revenue times 1000, while Adjust and Firebase below receive the raw
        // value.
        AnalyticsTracker.trackAdRevenue(adFormatCode, adNetwork, revenue * 1000, StringDecryptor.decrypt("", ""), adCount)

        val amount = revenue.toFloat()
        trackIaaRevenue01(amount)


        // Builds an Adjust revenue record carrying network, unit and placement, with the ad unit
        // also added as a partner parameter.
        val adjustAdRevenue = AdjustAdRevenue(StringDecryptor.decrypt("", ""))
        adjustAdRevenue.setRevenue(revenue, StringDecryptor.decrypt("", ""))
        adjustAdRevenue.setAdRevenueNetwork(adNetwork)
        adjustAdRevenue.setAdRevenueUnit(adUnit)
        adjustAdRevenue.setAdRevenuePlacement(placement)
        adjustAdRevenue.addPartnerParameter(StringDecryptor.decrypt("", ""), adUnit)
        Adjust.trackAdRevenue(adjustAdRevenue)


        val firebaseAnalytics = Firebase.analytics
        val bundle = Bundle().apply {
            putString(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            putString(StringDecryptor.decrypt("", ""), adNetwork)
            putString(StringDecryptor.decrypt("", ""), adUnit)
            putString(StringDecryptor.decrypt("", ""), instanceName)
            putString(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            putDouble(StringDecryptor.decrypt("", ""), revenue)
        }

        // The same bundle is logged twice through logEvent.
        firebaseAnalytics.logEvent(StringDecryptor.decrypt("", ""), bundle)
        firebaseAnalytics.logEvent(StringDecryptor.decrypt("", ""), bundle)

        // Revenue is accumulated and only reported once the total reaches 0.01.
        val oldValue = PreferencesManager.obtain().getFloat(StringDecryptor.decrypt("", ""), 0f)
        // Sums in Float: with 0.006 stored and 0.005 arriving, 0.011 reaches the threshold, is
        // logged and the stored total resets to 0; otherwise the sum is saved for the next
        // impression.
        val totalRevenue = oldValue + amount
        if (totalRevenue >= 0.01f) {
            val valueBundle = Bundle().apply {
                putDouble(StringDecryptor.decrypt("", ""), totalRevenue.toDouble())
                putString(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            }
            firebaseAnalytics.logEvent(StringDecryptor.decrypt("", ""), valueBundle)


            PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), 0f)
        } else {
            PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), totalRevenue)
        }
    }

    override fun destroy(context: Context) {

    }

    override fun createBannerAd(): AdBase {
        return IronSourceBannerAd()
    }

    /**
     * Null tells the caller this network provides no ad of this kind.
     */
    override fun createAudioBannerAd(): AdBase? {
        return null
    }

    override fun createAudioIconAd(): AdBase? {
        return null
    }

    override fun createAudioRewardedBannerAd(): AdBase? {
        return null
    }

    override fun createAudioRewardedIconAd(): AdBase? {
        return null
    }

    override fun createNativeAd(): AdBase {
        return IsNativeAd()
    }

    override fun createInsertAd(): AdBase {
        return InterstitialAd()
    }

    override fun createCustomAd(): AdBase? {
        return null
    }

    override fun createRewardAd(): AdBase {
        return RewardedAd()
    }

    override fun createVideoAd(): AdBase? {
        return null
    }
}
