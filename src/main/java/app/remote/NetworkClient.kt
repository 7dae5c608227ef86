/*
 * requestInfoConfig posts the app's request config as JSON to /config on serverUrl, and
 * ConfigCallback handles the answer using the request state fields below. parseConfig turns the
 * JSON into the lists, price map and switches that other code reads; AdCache, for one, walks
 * mAdConfigList. appendParams builds request URLs, either relative to serverUrl or from a full
 * URL. ConfigManager is another name for this same object, so both names share one state.
 */
package app.remote

import ad.splash.ActivityHolder
import app.prefs.AnalyticsTracker
import app.prefs.GsonHelper
import app.prefs.Logger
import com.example.ad_lib.sdk.bean.AdConfigBean
import com.example.ad_lib.sdk.bean.SplashIdBean
import com.example.ad_lib.sdk.bean.WCallback
import com.google.gson.Gson
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

// ConfigCallback's name for the same object: the request state and the parsed config live together.
typealias ConfigManager = NetworkClient

/** The SDK's remote configuration: where requests go, the config request and the values parsed from it. */
object NetworkClient {
    val instance get() = this

    var serverUrl = "http://127.0.0.1:8089"

    /**
     * One client with 10 s connect and read timeouts, shared by the requests here.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    // Config request state (ConfigCallback)
    var callback: WCallback<Boolean>? = null
    /**
     * The flag is marked volatile because it is set on the caller's thread and read again by a
     * later requestInfoConfig call. While it is true, requestInfoConfig returns without sending,
     * so the answer handling must clear it before another request can go out.
     */
    @Volatile var requesting = false
    var retryCount = 0.0
    var lastSuccessTime = 0L
    var useLocalConfig = false
    var remoteConfigJson: String? = null

    // The app's shipped copy of the config, used when the server fails
    var localInfoConfig: String? = null
        get() {
            // The file is read from assets on first access. A missing or unreadable file gives
            // null, and since null is not kept, the next access reads the file again.
            if (field == null) {
                field = try {
                    ActivityHolder.mApplication.assets.open("wsdk_local_config.json").bufferedReader().use { it.readText() }
                } catch (e: Exception) {
                    null
                }
            }
            return field
        }

    // Values parsed from the config
    var infoConfig: String? = null
    var isShowUSPrivacy = 0
    var taLogSwitch = 0
    var mAutoTrackTypeList: List<Int> = emptyList()
    var mSplashConfig: List<Int> = emptyList()
    var mSplashIdList: List<SplashIdBean>? = null
    var mBmsPriceHashMap: Map<String, String> = emptyMap()
    var sdk_native_refresh_second = 0
    var mAdConfigList: List<AdConfigBean> = emptyList()

    fun requestInfoConfig() {
        if (requesting) return
        requesting = true
        // Without an SDK config, or without its request config, the body sent is "{}".
        val json = GsonHelper.toJson(ActivityHolder.sdkConfig?.requestConfig) ?: "{}"
        val request = Request.Builder()
            .url(appendParams("/config", HashMap()))
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        Logger.log("requestInfoConfig: ${request.url} $json")
        // enqueue sends the request off the calling thread, and ConfigCallback runs on an OkHttp
        // thread.
        okHttpClient.newCall(request).enqueue(ConfigCallback())
    }

    fun parseConfig(json: String?) {
        // Null or empty input changes nothing; infoConfig is left as it was too.
        if (json.isNullOrEmpty()) {
            Logger.log("parseConfig: no config, previous values kept")
            return
        }
        try {
            // Every value is parsed into a local first and the fields are assigned only after
            // parsing succeeds. A malformed config therefore leaves all fields as they were rather
            // than half updated.
            val o = JSONObject(json)
            val gson = Gson()
            val splashIds = o.optJSONArray("splash_id_list")?.let {
                gson.fromJson(it.toString(), Array<SplashIdBean>::class.java).toList()
            }
            val adConfigs = o.optJSONArray("ad_configs")?.let {
                gson.fromJson(it.toString(), Array<AdConfigBean>::class.java).toList()
            } ?: emptyList()
            val prices = HashMap<String, String>()
            // getString also accepts numbers, so a price of 0.99 is kept as "0.99".
            o.optJSONObject("bms_prices")?.let { p -> p.keys().forEach { prices[it] = p.getString(it) } }
            val splashConfig = ints(o.optJSONArray("splash_config"))
            val autoTrack = ints(o.optJSONArray("auto_track_types"))
            val usPrivacy = o.optInt("is_show_us_privacy", 0)
            val taLog = o.optInt("ta_log_switch", 0)
            val refresh = o.optInt("sdk_native_refresh_second", 0)

            mSplashIdList = splashIds
            mAdConfigList = adConfigs
            mBmsPriceHashMap = prices
            mSplashConfig = splashConfig
            mAutoTrackTypeList = autoTrack
            isShowUSPrivacy = usPrivacy
            taLogSwitch = taLog
            sdk_native_refresh_second = refresh
            infoConfig = json
            // The tracker checks run only after the new switch values are in place.
            AnalyticsTracker.enableAutoTrack()
            AnalyticsTracker.checkTaLog()
        } catch (e: Exception) {
            Logger.log("parseConfig: malformed config, previous values kept: ${e.message}")
        }
    }

    /**
     * getInt throws on a non-numeric element, which aborts the whole parse through the catch
     * above.
     */
    private fun ints(a: JSONArray?): List<Int> = if (a == null) emptyList() else List(a.length()) { a.getInt(it) }

    // A full URL stays as it is; a relative or empty path is appended to serverUrl.
    fun appendParams(url: String, params: HashMap<String, String>): String {
        // "/config" becomes serverUrl without its trailing slashes plus "/config". "v1/x" gets a
        // slash inserted between them. An empty path yields serverUrl without its trailing
        // slashes.
        val base = when {
            url.contains("://") -> url
            url.isEmpty() || url.startsWith("/") -> serverUrl.trimEnd('/') + url
            else -> serverUrl.trimEnd('/') + "/" + url
        }
        if (params.isEmpty()) return base
        val query = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        // Keys and values are form-encoded, so {a="b c"} gives "a=b+c". A base that already holds
        // '?' gets the pairs appended after '&'.
        return base + (if (base.contains('?')) "&" else "?") + query
    }
}
