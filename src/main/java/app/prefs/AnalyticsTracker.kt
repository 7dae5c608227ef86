/*
 * Sends analytics events and user properties through the ThinkingData SDK and attaches identifiers
 * to Adjust callbacks. Setup runs either through initThinkingAnalyticsSDK or lazily through the
 * instance getter. It sets the shared isSdkReady flag and stores the SDK handle, and Adjust is
 * started whether or not the config is usable. The tracking methods return early while the flag is
 * false. They send through instance, so a missing handle drops the event instead of throwing. Each
 * tracker fills a JSONObject, prints and swallows JSONException, and then calls track or
 * user_setOnce.
 */
package app.prefs

import ad.splash.ActivityHolder
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.remote.NetworkClient
import billing.PriceStore
import cn.thinkingdata.analytics.TDAnalytics
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.example.ad_lib.sdk.bean.ThinkingConfig
import java.util.Date
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject
import security.StringDecryptor

/**
 * 埋点上报
 */
object AnalyticsTracker {
    /**
     * Handle looked up from TDAnalytics.sInstances after init; it can stay null even when
     * isSdkReady is true, in which case every instance?.track call is skipped.
     */
    private var thinkingSdk: ThinkingAnalyticsSDK? = null
    /**
     * Becomes true as soon as the config passes validation, before the SDK object is created, and
     * is the gate checked first by every tracking method.
     */
    private var isSdkReady = false
    var sdkStartTimeMills: Long = 0L

    // 构建包含时区信息的 JSON 对象
    private fun buildTimeZoneJson(): JSONObject {
        // Holds one property with the device's short, non-daylight zone name; for a Pacific time
        // device in summer this gives "PST", not "PDT". Because it is registered as a dynamic
        // super property, it is rebuilt for each event and follows a zone change.
        val timeZoneProperties = JSONObject()
        try {
            timeZoneProperties.put(
                StringDecryptor.decrypt("", ""),
                TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return timeZoneProperties
    }

    /**
     * sdk 获取，避免空对象
     */
    val instance: ThinkingAnalyticsSDK?
        get() {
            // Lazy setup only runs while no handle exists. After a failed setup the handle is
            // still null, so every later access tries again.
            if (thinkingSdk == null) {
                try {
                    // When either sdkConfig or its thConfig is null, no setup is attempted and the
                    // getter falls through to the readiness check.
                    val thinkingConfig = ActivityHolder.sdkConfig?.thConfig
                    if (thinkingConfig != null) {
                        // A live Activity is preferred as the context, and the application is used
                        // when the weak reference has been cleared.
                        val activity: Activity? = ActivityHolder.activityRef.get()
                        if (activity != null) {
                            initThinkingAnalyticsSDK(activity, thinkingConfig)
                        } else {
                            initThinkingAnalyticsSDK(ActivityHolder.mApplication, thinkingConfig)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from setup is printed and swallowed, so callers only ever see
                    // a null result.
                    e.printStackTrace()
                }
            }
            // 初始化未成功时不返回 sdk
            return if (!isSdkReady) null else thinkingSdk
        }

    /**
     * 外部调用，sdk初始化
     */
    fun initThinkingAnalyticsSDK(context: Context, config: ThinkingConfig?) {
        // TextUtils.isEmpty is true for null and for zero length only, so a whitespace value such
        // as "  " passes here and becomes empty after the trim below. A rejected config still
        // starts Adjust, so attribution runs without analytics.
        if (config == null || TextUtils.isEmpty(config.app_id) || TextUtils.isEmpty(config.server_url)) {
            isSdkReady = false
            Logger.log(StringDecryptor.decrypt("", ""))
            ActivityHolder.initAdjust()
            return
        }
        // The flag is set before the SDK object exists, which lets the helper calls below
        // (checkTaLog, login) pass their own readiness checks.
        isSdkReady = true
        // Both ids are trimmed, so " abc " is sent as "abc".
        val tdConfig = TDConfig.getInstance(
            context,
            config.app_id.trim(),
            config.server_url.trim()
        )
        // 设置默认时区
        tdConfig.setDefaultTimeZone(TimeZone.getTimeZone(StringDecryptor.decrypt("", "")))
        // NORMAL mode reports to the server URL rather than a debug endpoint.
        tdConfig.setMode(TDConfig.ModeEnum.NORMAL)
        TDAnalytics.init(tdConfig)
        // The instance map is keyed by the config name, so the handle can only be fetched after
        // TDAnalytics.init has registered it.
        val instances = TDAnalytics.sInstances
        thinkingSdk = instances[tdConfig.name]
        Logger.log(StringDecryptor.decrypt("", ""))
        trackSDKInit(StringDecryptor.decrypt("", ""))
        // Log output is decided here, after init, because checkTaLog calls TDAnalytics.enableLog
        // directly.
        checkTaLog()
        // Time calibration uses the device clock, so events are timestamped relative to local
        // system time.
        TDAnalytics.calibrateTime(System.currentTimeMillis())

        // The distinct id is added as a global Adjust callback parameter before initAdjust runs
        // below, so it is already in place when Adjust starts.
        Adjust.addGlobalCallbackParameter(
            StringDecryptor.decrypt("", ""),
            TDAnalytics.getDistinctId()
        )

        ActivityHolder.initAdjust()

        // Account login runs after init because it needs the ready flag and the initialized
        // TDAnalytics.
        login()
        //添加时区信息作为动态公共属性
        TDAnalytics.setDynamicSuperProperties { buildTimeZoneJson() }
    }


    /**
     * 设置账户id
     */
    fun login() {
        // With no ready SDK the call does nothing, and nothing is queued for later.
        if (!isSdkReady) {
            return
        }
        val gaId = DeviceIdHelper.gaId
        // An empty or null advertising id skips both the login and the Adjust parameter, so a
        // later call to login is needed once DeviceIdHelper has the id.
        if (!TextUtils.isEmpty(gaId)) {
            TDAnalytics.login(gaId)
            // 设置全局参数
            Adjust.addGlobalCallbackParameter(
                StringDecryptor.decrypt("", ""),
                gaId
            )
        }
    }


    /**
     * 判断是否开启日志输出
     */
    fun checkTaLog() {
        if (!isSdkReady) {
            return
        }
        // Logging is on if the local flag is set or the remote switch equals exactly 1. A remote
        // value of 0 or 2 leaves it off unless isOpenLog is true.
        TDAnalytics.enableLog(ActivityHolder.isOpenLog || NetworkClient.taLogSwitch == 1)
    }

    /**
     * @return 将时间戳转化为时间
     */
    fun getTimeByTimeMillis(timeMillis: Long): String {
        // Formatting goes through getTimeByDate, so it inherits that method's empty result when
        // the SDK is not ready.
        val date = Date(timeMillis)
        return getTimeByDate(date)
    }

    /**
     * @return 将时间戳转化为时间
     */
    fun getTimeByDate(date: Date): String {
        // Returns "" when instance is null, for example before setup or after a rejected config.
        // Otherwise it returns the string the SDK formats.
        return instance?.getTimeString(date).orEmpty()
    }

    /**
     * 开启自动采集
     */
    fun enableAutoTrack() {
        if (!isSdkReady) {
            return
        }
        // The remote list holds bit flags that are OR-ed together: [1, 2, 8] gives 11. An empty
        // list gives 0 and is still passed to enableAutoTrack.
        var autoEvents = 0
        for (autoTrackType in NetworkClient.mAutoTrackTypeList) {
            autoEvents = autoEvents or autoTrackType
        }
        Logger.log(StringDecryptor.decrypt("", "") + autoEvents)
        TDAnalytics.enableAutoTrack(autoEvents)
    }

    // ==========================================================================================
    // **                                  插屏广告
    // ==========================================================================================
    /**
     * 插屏广告埋点，仅上报序号为 5 的事件类型
     */
    fun trackInterAd(
        interEventType: AdEventType,
        price: Float?,
        code: Int?,
        message: String?,
        bellowType: Int? = 2
    ) {
        if (!isSdkReady) {
            return
        }
        val interAdEvent = JSONObject()
        val eventId: String
        try {
            // Dispatch uses the enum's ordinal position, so only the sixth AdEventType constant is
            // reported, and reordering that enum changes which event is sent.
            when (interEventType.ordinal) {
                5 -> {
                    eventId = StringDecryptor.decrypt("", "")
                    // The bellowType default is 2 for interstitial. If a caller passes null,
                    // org.json's put removes the key, so the event is sent without that property.
                    interAdEvent.put(StringDecryptor.decrypt("", ""), bellowType)
                    instance?.track(eventId, interAdEvent)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // ==========================================================================================
    // **                                  激励广告
    // ==========================================================================================
    /**
     * 激励广告埋点，仅上报序号为 5 的事件类型
     */
    fun trackRVAd(
        rvEventType: AdEventType,
        price: Float?,
        code: Int?,
        message: String?,
        bellowType: Int? = 1
    ) {
        if (!isSdkReady) {
            return
        }
        val rvAdEvent = JSONObject()
        val eventId: String
        try {
            // As with the interstitial tracker, only ordinal 5 is reported. The default bellowType
            // here is 1.
            when (rvEventType.ordinal) {
                5 -> {
                    eventId = StringDecryptor.decrypt("", "")
                    rvAdEvent.put(StringDecryptor.decrypt("", ""), bellowType)
                    instance?.track(eventId, rvAdEvent)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // ==========================================================================================
    // **                                  开屏广告
    // ==========================================================================================
    /**
     * 开屏广告埋点，仅上报序号为 5 的事件类型
     */
    fun trackAdSplash(
        openEventType: AdEventType,
        price: Float? = 0f,
        code: Int? = 0,
        message: String? = StringDecryptor.decrypt("", ""),
        bellowType: Int? = 4
    ) {
        if (!isSdkReady) {
            return
        }
        val openAdEvent = JSONObject()
        val eventId: String
        try {
            // Only ordinal 5 is reported, with a default bellowType of 4. The other defaults are
            // not read by this method.
            when (openEventType.ordinal) {
                5 -> {
                    eventId = StringDecryptor.decrypt("", "")
                    openAdEvent.put(StringDecryptor.decrypt("", ""), bellowType)
                    instance?.track(eventId, openAdEvent)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // ==========================================================================================
    // **                                  原生广告
    // ==========================================================================================
    /**
     * 原生广告埋点，仅上报序号为 5 的事件类型
     */
    fun trackAdNative(
        nativeEventType: AdEventType,
        price: Float? = 0f,
        code: Int? = 0,
        message: String? = StringDecryptor.decrypt("", ""),
        bellowType: Int? = 5
    ) {
        if (!isSdkReady) {
            return
        }
        val nativeAdEvent = JSONObject()
        val eventId: String
        try {
            // Only ordinal 5 is reported, with a default bellowType of 5.
            when (nativeEventType.ordinal) {
                5 -> {
                    eventId = StringDecryptor.decrypt("", "")
                    nativeAdEvent.put(StringDecryptor.decrypt("", ""), bellowType)
                    instance?.track(eventId, nativeAdEvent)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // ==========================================================================================
    // **                                  Banner广告
    // ==========================================================================================
    /**
     * Banner广告埋点（当前不上报任何事件）
     */
    fun trackBannerAd(
        bannerEventType: AdEventType
    ) {
        // Apart from this readiness check, the method builds and sends nothing.
        if (!isSdkReady) {
            return
        }
    }

    // ==========================================================================================
    // **                                  Audios
    // ==========================================================================================
    /**
     * Audios 埋点，上报序号为 4、5、6 的事件类型
     */
    fun trackAudioAd(
        audioEventType: AdEventType,
        id: String,
        duration: Double? = 0.0,
        playRate: Int? = 0,
        originCpm: Int? = 0,
        source: String? = ""
    ) {
        if (!isSdkReady) {
            return
        }
        val audioEvent = JSONObject()
        var eventId: String
        try {
            // Three ordinals map to three events, and every one of them carries the id. Any other
            // ordinal sends nothing.
            when (audioEventType.ordinal) {
                4 -> {
                    eventId = StringDecryptor.decrypt("", "")
                    audioEvent.put(StringDecryptor.decrypt("", ""), id)
                    instance?.track(eventId, audioEvent)
                }
                5 -> {
                    eventId = StringDecryptor.decrypt("", "")
                    audioEvent.put(StringDecryptor.decrypt("", ""), id)
                    // A null duration or playRate leaves that key out, while the defaults of 0.0
                    // and 0 are still sent.
                    if (duration != null) {
                        audioEvent.put(StringDecryptor.decrypt("", ""), duration)
                    }
                    if (playRate != null) {
                        audioEvent.put(StringDecryptor.decrypt("", ""), playRate)
                    }
                    instance?.track(eventId, audioEvent)
                }
                6 -> {
                    eventId = StringDecryptor.decrypt("", "")
                    audioEvent.put(StringDecryptor.decrypt("", ""), id)
                    if (originCpm != null) {
                        audioEvent.put(StringDecryptor.decrypt("", ""), originCpm)
                    }
                    // The default source is "" rather than null, so the property is present with
                    // an empty value unless the caller passes null.
                    if (source != null) {
                        audioEvent.put(StringDecryptor.decrypt("", ""), source)
                    }
                    instance?.track(eventId, audioEvent)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // ==========================================================================================
    // **                                  广告价值
    // ==========================================================================================

    fun trackAdRevenue(
        adType: Int,
        adNetworkName: String,
        revenue: Double,
        currency: String,
        adCount: Int
    ) {
        if (!isSdkReady) {
            return
        }
        val adRevenue = JSONObject()
        try {
            // If a put throws, for example when revenue is NaN or infinite, which org.json
            // rejects, the keys after it are skipped. The event is still logged and sent with only
            // the keys already added.
            adRevenue.put(StringDecryptor.decrypt("", ""), adType)
            adRevenue.put(StringDecryptor.decrypt("", ""), adNetworkName)
            adRevenue.put(StringDecryptor.decrypt("", ""), revenue)
            adRevenue.put(StringDecryptor.decrypt("", ""), currency)
            adRevenue.put(StringDecryptor.decrypt("", ""), adCount)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.log(StringDecryptor.decrypt("", "") + adRevenue)
        instance?.track(StringDecryptor.decrypt("", ""), adRevenue)
    }

    // ==========================================================================================
    // **                                  内购请求
    // ==========================================================================================
    fun trackBillingPurchaseRequest(productID: String) {
        if (!isSdkReady) {
            return
        }
        // The request event carries only the product id, under the same readiness gate as the
        // other billing events.
        val productPurchaseRequestEvent = JSONObject()
        try {
            productPurchaseRequestEvent.put(StringDecryptor.decrypt("", ""), productID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val eventId = StringDecryptor.decrypt("", "")
        instance?.track(eventId, productPurchaseRequestEvent)
    }

    // ==========================================================================================
    // **                                  内购成功
    // ==========================================================================================
    fun trackBillingPurchaseSuccess(productID: String) {
        if (!isSdkReady) {
            return
        }
        // The success event mirrors the request event with a different event id.
        val productPurchaseSuccessEvent = JSONObject()
        try {
            productPurchaseSuccessEvent.put(StringDecryptor.decrypt("", ""), productID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val eventId = StringDecryptor.decrypt("", "")
        instance?.track(eventId, productPurchaseSuccessEvent)
    }

    // ==========================================================================================
    // **                                  内购失败
    // ==========================================================================================
    fun trackBillingPurchaseFailed(productID: String, message: String, code: String) {
        if (!isSdkReady) {
            return
        }
        // Message and code are both sent as strings, exactly as received.
        val productPurchaseFailedEvent = JSONObject()
        try {
            productPurchaseFailedEvent.put(StringDecryptor.decrypt("", ""), productID)
            productPurchaseFailedEvent.put(StringDecryptor.decrypt("", ""), message)
            productPurchaseFailedEvent.put(StringDecryptor.decrypt("", ""), code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val eventId = StringDecryptor.decrypt("", "")
        instance?.track(eventId, productPurchaseFailedEvent)
    }

    // ==========================================================================================
    // **                                  内购价值上报
    // ==========================================================================================
    fun trackBillingPurchaseRevenue(
        productId: String,
        currency: String,
        quantity: Int,
        amount: Double,
        orderId: String
    ) {
        if (!isSdkReady) {
            return
        }
        val productPurchaseRevenueEvent = JSONObject()
        try {
            productPurchaseRevenueEvent.put(StringDecryptor.decrypt("", ""), productId)
            productPurchaseRevenueEvent.put(StringDecryptor.decrypt("", ""), currency)
            productPurchaseRevenueEvent.put(StringDecryptor.decrypt("", ""), quantity)
            productPurchaseRevenueEvent.put(StringDecryptor.decrypt("", ""), amount)
            productPurchaseRevenueEvent.put(StringDecryptor.decrypt("", ""), orderId)

            // The catch below is widened to Exception because the String-to-Float conversions in
            // this block can throw NumberFormatException.
            val storePrices: MutableMap<String, String> = PriceStore.mPriceHashMap
            // 优先取 mBmsPriceHashMap 中的价格
            val bmsPrices = NetworkClient.mBmsPriceHashMap
            // The server price map wins over the store price map. For example, a server value of
            // "4.99" is sent as 4.99f even if the store map also has the product. With neither map
            // holding it, no price key is added.
            if (bmsPrices.containsKey(productId)) {
                val bmsPrice = bmsPrices[productId]
                // A mapped null price, or one that fails to parse, leaves the price key out. A
                // parse failure is caught below and the event is still tracked.
                productPurchaseRevenueEvent.put(StringDecryptor.decrypt("", ""), bmsPrice?.toFloat())
            } else if (storePrices.containsKey(productId)) {
                val priceItem = storePrices[productId]
                productPurchaseRevenueEvent.put(StringDecryptor.decrypt("", ""), priceItem?.toFloat())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val eventId = StringDecryptor.decrypt("", "")
        // The event is sent even if the price block threw part way, so it may lack the later
        // properties.
        instance?.track(eventId, productPurchaseRevenueEvent)
    }

    /**
     * SDK 初始化埋点（当前不上报）
     */
    fun trackSDKInit(sdkName: String) {
    }

    /**
     * adjust 归因信息，只上报一次用户属性
     */
    fun trackAdjustProperty(trackerToken: String, trackerName: String, revenue: String) {
        // A persisted boolean makes this a one-time report per install. The flag is read and saved
        // through the same PreferencesManager key.
        if (!isSdkReady) {
            return
        }
        //已上报过则不再上报
        if (PreferencesManager.obtain()
                .getBoolean(StringDecryptor.decrypt("", ""), false)
        ) {
            return
        }
        val adjustProperty = JSONObject()
        try {
            adjustProperty.put(StringDecryptor.decrypt("", ""), trackerToken)
            adjustProperty.put(StringDecryptor.decrypt("", ""), trackerName)
            // Revenue is only included when it is non-null and non-empty.
            if (!TextUtils.isEmpty(revenue)) {
                adjustProperty.put(StringDecryptor.decrypt("", ""), revenue)
            }
            adjustProperty.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))

            //标记已上报，后续不再上报
            PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // user_setOnce keeps the first value the server receives for each property, so repeats are
        // ignored server-side as well.
        instance?.user_setOnce(adjustProperty)
    }

    /**
     * 分享请求
     */
    fun trackSDKShareRequest(shareTo: Int) {
        if (!isSdkReady) {
            return
        }
        // shareTo is sent as the Int passed in, and the code here gives it no meaning.
        val shareRequestEvent = JSONObject()
        try {
            shareRequestEvent.put(StringDecryptor.decrypt("", ""), shareTo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val eventId = StringDecryptor.decrypt("", "")
        instance?.track(eventId, shareRequestEvent)
    }

    /**
     * 分享成功
     */
    fun trackSDKShareSuccess(shareTo: Int) {
        if (!isSdkReady) {
            return
        }
        val shareSuccessEvent = JSONObject()
        try {
            // This records the same shareTo property as the request event, under its own event id.
            shareSuccessEvent.put(StringDecryptor.decrypt("", ""), shareTo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val eventId = StringDecryptor.decrypt("", "")
        instance?.track(eventId, shareSuccessEvent)
    }

    /**
     * 分享失败
     */
    fun trackSDKShareFail(shareTo: Int, message: String) {
        if (!isSdkReady) {
            return
        }
        val shareFailEvent = JSONObject()
        try {
            // The failure event adds the message next to shareTo. If that put throws, the event is
            // still sent with shareTo alone.
            shareFailEvent.put(StringDecryptor.decrypt("", ""), shareTo)
            shareFailEvent.put(StringDecryptor.decrypt("", ""), message)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val eventId = StringDecryptor.decrypt("", "")
        instance?.track(eventId, shareFailEvent)
    }
}
