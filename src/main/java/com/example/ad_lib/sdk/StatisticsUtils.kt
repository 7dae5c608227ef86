/*
 * Wraps the ThinkingData SDK instance supplied by AnalyticsTracker for user properties, custom
 * events and level events. Each call reads the instance afresh and does nothing when it is null,
 * so events sent before the tracker is ready are lost. JSON parse failures are printed and
 * swallowed, not thrown. Every level event sends the level as level + 100000 under a key from
 * StringDecryptor.
 */
package com.example.ad_lib.sdk

import security.StringDecryptor

import app.prefs.AnalyticsTracker

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

object StatisticsUtils {

    /**
     * Computed on every access rather than cached, so it reflects AnalyticsTracker.instance at the
     * moment of each call.
     */
    val thinkingAnalyticsSDK: ThinkingAnalyticsSDK?
        get() = AnalyticsTracker.instance

    fun trackUserProperty(jsonStr: String) {
        try {
            // A malformed jsonStr throws here, and the property update is skipped.
            val properties = JSONObject(jsonStr)
            val sdk = thinkingAnalyticsSDK
            // user_setOnce only sets properties the user does not already have, so a later call
            // cannot overwrite an earlier value.
            sdk?.user_setOnce(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun trackUserProperty(jsonObject: JSONObject) {
        try {
            val sdk = thinkingAnalyticsSDK
            sdk?.user_setOnce(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * @param eventName 事件的名称
     * @param jsonStr   事件的自定义属性
     */
    fun trackEvent(eventName: String, jsonStr: String) {
        try {
            // An invalid jsonStr skips the event entirely rather than sending it without
            // properties.
            val properties = JSONObject(jsonStr)
            val sdk = thinkingAnalyticsSDK
            sdk?.track(eventName, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * @param eventName 事件的名称
     */
    fun trackEvent(eventName: String) {
        // The event is sent with an empty property object rather than null.
        val properties = JSONObject()
        val sdk = thinkingAnalyticsSDK
        sdk?.track(eventName, properties)
    }

    /**
     * 进入关卡,事件关卡参数:等级 + 100000
     *
     * @param level 等级
     */
    fun trackLevelEnter(level: Int) {
        val properties = JSONObject()
        try {
            // Example: level 7 is sent as 100007. Levels 0 to 899999 map to six-digit values, and
            // Int addition wraps for levels above 2147383647.
            properties.put(StringDecryptor.decrypt("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // If put failed, the event is still tracked, with an empty property object.
        val sdk = thinkingAnalyticsSDK
        sdk?.track(StringDecryptor.decrypt("", ""), properties)
    }

    /**
     * 开始关卡,事件关卡参数:等级 + 100000
     *
     * @param level 等级
     */
    fun trackLevelStart(level: Int) {
        val properties = JSONObject()
        try {
            // Same offset as trackLevelEnter: level 1 becomes 100001.
            properties.put(StringDecryptor.decrypt("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val sdk = thinkingAnalyticsSDK
        sdk?.track(StringDecryptor.decrypt("", ""), properties)
    }

    /**
     * 胜利关卡,事件关卡参数:等级 + 100000
     *
     * @param level 等级
     */
    fun trackLevelWin(level: Int) {
        val properties = JSONObject()
        try {
            // Same offset as trackLevelEnter: level 1 becomes 100001.
            properties.put(StringDecryptor.decrypt("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val sdk = thinkingAnalyticsSDK
        sdk?.track(StringDecryptor.decrypt("", ""), properties)
    }

    /**
     * 失败关卡,事件关卡参数:等级 + 100000
     *
     * @param level 等级
     */
    fun trackLevelFail(level: Int) {
        val properties = JSONObject()
        try {
            // Same offset as trackLevelEnter: level 1 becomes 100001.
            properties.put(StringDecryptor.decrypt("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val sdk = thinkingAnalyticsSDK
        sdk?.track(StringDecryptor.decrypt("", ""), properties)
    }

    /**
     * 复活关卡,事件关卡参数:等级 + 100000
     *
     * @param level 等级
     */
    fun trackLevelRevive(level: Int) {
        val properties = JSONObject()
        try {
            // Same offset as trackLevelEnter: level 1 becomes 100001.
            properties.put(StringDecryptor.decrypt("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val sdk = thinkingAnalyticsSDK
        sdk?.track(StringDecryptor.decrypt("", ""), properties)
    }

    /**
     * 重试关卡,事件关卡参数:等级 + 100000
     *
     * @param level 等级
     */
    fun trackLevelRetry(level: Int) {
        val properties = JSONObject()
        try {
            // Same offset as trackLevelEnter: level 1 becomes 100001.
            properties.put(StringDecryptor.decrypt("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val sdk = thinkingAnalyticsSDK
        sdk?.track(StringDecryptor.decrypt("", ""), properties)
    }

    /**
     * 事件关卡参数:等级 + 100000
     *
     * @param level 等级
     */
    fun trackLevelProp(level: Int) {
        val properties = JSONObject()
        try {
            // Same offset as trackLevelEnter: level 1 becomes 100001.
            properties.put(StringDecryptor.decrypt("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val sdk = thinkingAnalyticsSDK
        sdk?.track(StringDecryptor.decrypt("", ""), properties)
    }

    fun getTimeByTimeMillis(time: Long): String {
        // Formatting is delegated entirely to AnalyticsTracker, and this method only re-exposes it
        // on StatisticsUtils.
        return AnalyticsTracker.getTimeByTimeMillis(time)
    }

    fun getTimeByDate(date: Date): String {
        return AnalyticsTracker.getTimeByDate(date)
    }

}
