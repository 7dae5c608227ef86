/*
 * Handles the result of the remote config request for ConfigManager. A 200 response has one nested
 * JSON object extracted and parsed as the active config, with ConfigManager.localInfoConfig parsed
 * instead when the extract is empty or the network call fails. A non-200 status or a missing body
 * only sets useLocalConfig. Outcomes are kept in ConfigManager's shared fields (requesting,
 * useLocalConfig, retryCount, lastSuccessTime, remoteConfigJson) and reported through
 * ConfigManager.callback. A failed call also schedules another request on the main thread with a
 * growing delay.
 */
package app.remote

import app.prefs.Logger
import app.prefs.ThreadUtil
import android.text.TextUtils
import com.example.ad_lib.ad.SplashManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import security.StringDecryptor

class ConfigCallback : Callback {
    companion object {
        private fun retryRequestInfo() {
            ConfigManager.requestInfoConfig()
        }

        private fun checkSplashWait() {
            SplashManager.checkSplashWaitConfig()
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        Logger.log(StringDecryptor.decrypt("", "") + e.message)
        ConfigManager.useLocalConfig = true
        val localConfig = ConfigManager.localInfoConfig
        Logger.log(StringDecryptor.decrypt("", "") + localConfig)
        ConfigManager.parseConfig(localConfig)

        ConfigManager.callback?.onCall(false)
        ConfigManager.requesting = false

        // Exponential backoff, capped at 2^4 seconds
        ConfigManager.retryCount++
        val delaySeconds = 2.0.pow(min(4.0, ConfigManager.retryCount)).toLong()

        ThreadUtil.mainHandler.postDelayed(::retryRequestInfo, TimeUnit.SECONDS.toMillis(delaySeconds))
    }

    override fun onResponse(call: Call, response: Response) {
        ConfigManager.requesting = false
        if (response.code == 200) {
            ConfigManager.lastSuccessTime = System.currentTimeMillis()
            // After this reset, the next failure starts the backoff again at 2 seconds.
            ConfigManager.retryCount = 0.0

            val body = response.body?.bytes()
            if (body != null) {
                var jsonStr: String? = null
                val stringBody = String(body)
                try {
                    val jsonObject = JSONObject(stringBody)
                    // If the body isn't JSON or lacks that key, the exception is swallowed and
                    // jsonStr stays null, which the empty check below treats like an empty config.
                    jsonStr = jsonObject.getJSONObject(StringDecryptor.decrypt("", "")).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                Logger.log(StringDecryptor.decrypt("", "") + jsonStr)
                ConfigManager.remoteConfigJson = jsonStr
                var config = jsonStr
                if (TextUtils.isEmpty(jsonStr)) {
                    ConfigManager.useLocalConfig = true
                    config = ConfigManager.localInfoConfig
                    Logger.log(StringDecryptor.decrypt("", ""))
                    Logger.log(StringDecryptor.decrypt("", "") + config)
                } else {
                    ConfigManager.useLocalConfig = false
                }
                ConfigManager.parseConfig(config)

                ThreadUtil.runOnUIThread(::checkSplashWait)
            } else {
                ConfigManager.useLocalConfig = true
            }
        } else {
            ConfigManager.useLocalConfig = true
            response.close()
        }

        // Reports true only when a non-empty remote config was parsed; every fallback path reports
        // false.
        ConfigManager.callback?.onCall(!ConfigManager.useLocalConfig)
    }
}
