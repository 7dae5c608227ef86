/*
 * Decides when to load or show an app-open splash ad, as one process-wide object that observes the
 * app's process lifecycle. Each onStart marks a cold or warm start and calls triggerSplash, which
 * runs loadSplashWithConfig on the main dispatcher. That gate checks ad removal, a disable flag,
 * any full-screen ad already showing, and a remote integer config array, then either preloads
 * through loadSplashAd or shows through showAdIfAvailable. If the config array is still too short,
 * it records when waiting began, so checkSplashWaitConfig can retry within 3 seconds. The mutable
 * flags are shared by all of these calls.
 */
package com.example.ad_lib.ad

import security.StringDecryptor

import ad.splash.SplashAdListener
import ad.splash.ActivityHolder

import app.ads.AdMobNetwork
import app.ads.AppOpenAdProvider

import app.remote.NetworkClient

import app.prefs.AdEventType
import app.prefs.Logger
import app.prefs.AnalyticsTracker
import app.prefs.ThreadUtil
import app.prefs.PreferencesManager

import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.gson.Gson

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * 开屏广告管理类
 */
object SplashManager : DefaultLifecycleObserver {
    val instance get() = this

    /**
     * Each showAdIfAvailable call overwrites this, and the removal check there reads it back.
     */
    var lastFromType: String = StringDecryptor.decrypt("", "")
    /**
     * onPause sets this and onStart reads then clears it, so the first onStart after the process
     * starts sees false and counts as a cold start.
     */
    var isBackground: Boolean = false
    var isColdStart: Boolean = true // 标记是否为冷启动

    var splashTime: Long = 0L
    /**
     * Holds at most one provider; every loadSplashAd that reaches the load step replaces it,
     * dropping any earlier provider that was not ready.
     */
    internal var splashAd: AppOpenAdProvider? = null

    /**
     * Set to true when the load comes from a failed show attempt, and false when it comes from the
     * config gate.
     */
    var pendingLoad: Boolean = false

    // 标记当前是否有全屏广告正在显示
    var hasFullAdShowing: Boolean = false

    // 标记开屏广告是否停用
    var splashDisabled: Boolean = false

    // 等待 Splash 配置的标志及开始等待的时间
    private var waitingConfig: Boolean = false
    /**
     * Only meaningful while waitingConfig is true; checkSplashWaitConfig measures the 3000 ms
     * retry window from this value.
     */
    private var waitStartTime: Long = 0L

    /**
     * 注册生命周期观察者
     */
    fun registerLifecycleObserver(manager: SplashManager) {
        // Observing ProcessLifecycleOwner makes onStart and onPause fire for the app process as a
        // whole, not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(manager)
    }

    /**
     * 加载开屏广告
     */
    fun loadSplashAd(pendingLoad: Boolean) {
        // Recorded before the early returns, so the flag is updated even when no load happens.
        this.pendingLoad = pendingLoad

        // 检查是否去广告
        if (ActivityHolder.isRemoveAd()) {
            Logger.log(StringDecryptor.decrypt("", ""))
            AnalyticsTracker.trackAdSplash(
                AdEventType.LOAD,
                null,
                999999,
                StringDecryptor.decrypt("", ""),
                null
            )
            return
        }

        // 如果广告已经存在且准备就绪，不需要重复加载
        if (splashAd?.isReady() == true) {
            Logger.log(StringDecryptor.decrypt("", ""))
            AnalyticsTracker.trackAdSplash(
                AdEventType.LOAD,
                null,
                999999,
                StringDecryptor.decrypt("", ""),
                null
            )
            return
        }

        val splashIdList = NetworkClient.mSplashIdList
        // Returning on an empty list also keeps the modulo below from dividing by zero.
        if (splashIdList.isNullOrEmpty()) {
            Logger.log(StringDecryptor.decrypt("", ""))
            AnalyticsTracker.trackAdSplash(
                AdEventType.LOAD,
                null,
                999999,
                StringDecryptor.decrypt("", ""),
                null
            )
            return
        }

        // 轮流使用配置中的广告位 ID
        val index = PreferencesManager.obtain().getInt(StringDecryptor.decrypt("", ""), 0)
        val position = index % splashIdList.size
        PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), index + 1)

        val splashId = splashIdList[position].splashId
        if (TextUtils.isEmpty(splashId)) {
            Logger.log(StringDecryptor.decrypt("", ""))
            AnalyticsTracker.trackAdSplash(
                AdEventType.LOAD,
                null,
                999999,
                StringDecryptor.decrypt("", ""),
                null
            )
            return
        }

        Logger.log(StringDecryptor.decrypt("", "") + splashId)
        splashAd = AppOpenAdProvider()
        // The listener created here receives the provider's load results; the ID is trimmed of
        // surrounding whitespace first.
        splashAd?.load(splashId.trim(), SplashAdListener())
    }

    /**
     * 生命周期：进入前台
     */
    override fun onStart(owner: LifecycleOwner) {
        if (isBackground) {
            isColdStart = false // 热启动：从后台切回前台
            Logger.log(StringDecryptor.decrypt("", ""))
        } else {
            Logger.log(StringDecryptor.decrypt("", ""))
            isColdStart = true // 冷启动：进程刚创建
        }
        // triggerSplash only launches a coroutine, so isColdStart is already set when
        // loadSplashWithConfig later reads it; isBackground is cleared afterwards for the next
        // onStart.
        triggerSplash()
        isBackground = false
    }

    /**
     * 生命周期：进入后台
     */
    override fun onPause(owner: LifecycleOwner) {
        // The background mark is set on pause, not on stop, so any pause before the next start
        // makes that start count as warm.
        isBackground = true
        Logger.log(StringDecryptor.decrypt("", ""))
    }

    /**
     * 在 UI 线程注册生命周期观察者
     */
    fun registerActivityLifecycleCallbacks() {
        // Lifecycle observers must be added on the main thread, so registration is posted to the
        // UI thread.
        ThreadUtil.runOnUIThread {
            registerLifecycleObserver(this)
        }
    }

    /**
     * 触发开屏广告流程
     */
    fun triggerSplash() {
        // If the ad network has not initialized, nothing is tracked or loaded for this foreground
        // event.
        if (AdMobNetwork.isInitSuccess()) {
            AnalyticsTracker.trackAdSplash(
                AdEventType.TRIGGER,
                null,
                null,
                null,
                null
            )
            // A fresh scope is created on each trigger and is not tied to any lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                loadSplashWithConfig()
            }
        }
    }

    /**
     * 显示开屏广告（内部静默检查，外部不需要判断）
     */
    fun showAdIfAvailable(fromType: String, isFromTimeOut: Boolean = false) {
        this.lastFromType = fromType

        if (isFromTimeOut) {
            Logger.log(StringDecryptor.decrypt("", ""))
        }

        // Ad removal blocks the show only for one specific fromType; other sources fall through to
        // the readiness check.
        if (StringDecryptor.decrypt("", "") == lastFromType && ActivityHolder.isRemoveAd()) {
            Logger.log(StringDecryptor.decrypt("", ""))
            AnalyticsTracker.trackAdSplash(
                AdEventType.SHOW,
                null,
                999999,
                StringDecryptor.decrypt("", ""),
                null
            )
            return
        }

        if (isReady()) {
            splashAd?.show(fromType)
        } else {
            // When no ad is ready, the call starts a load with pendingLoad set to true instead of
            // showing anything.
            loadSplashAd(true)
        }
    }

    /**
     * 检查开屏广告是否准备就绪
     */
    fun isReady(): Boolean {
        return splashAd?.isReady() == true
    }

    /**
     * 检查是否等待 Splash 配置并尝试加载
     */
    fun checkSplashWaitConfig() {
        // The retry happens only within 3000 ms of the wait start. After that it just logs, and
        // waitingConfig stays true until loadSplashWithConfig clears it.
        if (waitingConfig && System.currentTimeMillis() - waitStartTime < 3000) {
            Logger.log(StringDecryptor.decrypt("", ""))
            loadSplashWithConfig()
        } else if (waitingConfig) {
            Logger.log(StringDecryptor.decrypt("", ""))
        }
    }

    /**
     * 按配置检查并加载开屏广告
     */
    fun loadSplashWithConfig() {
        if (ActivityHolder.isRemoveAd()) {
            Logger.log(StringDecryptor.decrypt("", ""))
            AnalyticsTracker.trackAdSplash(
                AdEventType.LOAD,
                null,
                999999,
                StringDecryptor.decrypt("", ""),
                null
            )
            return
        }

        if (splashDisabled) {
            Logger.log(StringDecryptor.decrypt("", ""))
            AnalyticsTracker.trackAdSplash(
                AdEventType.LOAD,
                null,
                999999,
                StringDecryptor.decrypt("", ""),
                null
            )
            return
        }

        if (hasFullAdShowing) {
            Logger.log(StringDecryptor.decrypt("", ""))
            AnalyticsTracker.trackAdSplash(
                AdEventType.LOAD,
                null,
                999999,
                StringDecryptor.decrypt("", ""),
                null
            )
            return
        }

        // 获取广告频率计数
        var adIndex = PreferencesManager.obtain().getInt(StringDecryptor.decrypt("", ""), 0)

        val configs = NetworkClient.mSplashConfig
        // Cleared before the size check, and set again below if the config is still too short.
        waitingConfig = false

        // Config layout: type, interval, vIntervalCount, perUserMaxDaily, then optional entries:
        // background enabled when the fifth is 0, A/B enabled when the sixth is 0, and aRate,
        // which defaults to 100.
        if (configs.size >= 4) {
            Logger.log(StringDecryptor.decrypt("", "") + Gson().toJson(configs))

            val type = configs[0]
            val interval = configs[1]
            val vIntervalCount = configs[2]
            val perUserMaxDaily = configs[3]

            var enableBackground = true
            if (configs.size >= 5) {
                enableBackground = configs[4] == 0
            }

            var enableAb = false
            if (configs.size >= 6) {
                enableAb = configs[5] == 0
            }

            var aRate = 100
            if (configs.size >= 7) {
                aRate = configs[6]
            }

            if (enableAb) {
                Logger.log(StringDecryptor.decrypt("", ""))
                var group = PreferencesManager.obtain()
                    .getString(StringDecryptor.decrypt("", ""), "")

                // 首次分组：按 aRate 随机分配并上报用户属性
                if (TextUtils.isEmpty(group)) {
                    // The range gives 0 to 100 inclusive, so with aRate 30 the first group gets 31
                    // of 101 values, and with aRate 100 every user lands in it.
                    val randomNum = Random.nextInt(0, 101)
                    Logger.log(StringDecryptor.decrypt("", "") + randomNum)

                    group = if (randomNum <= aRate) {
                        StringDecryptor.decrypt("", "")
                    } else {
                        StringDecryptor.decrypt("", "")
                    }

                    // The group is persisted, so the assignment and the user property report
                    // happen only once per stored value.
                    PreferencesManager.obtain()
                        .save(StringDecryptor.decrypt("", ""), group)

                    val splashPlanProperties = JSONObject()
                    splashPlanProperties.put(StringDecryptor.decrypt("", ""), group)
                    AnalyticsTracker.instance?.user_set(splashPlanProperties)
                }

                Logger.log(StringDecryptor.decrypt("", "") + group)
                if (StringDecryptor.decrypt("", "") == group) {
                    Logger.log(StringDecryptor.decrypt("", ""))
                    AnalyticsTracker.trackAdSplash(
                        AdEventType.LOAD,
                        null,
                        999999,
                        StringDecryptor.decrypt("", ""),
                        null
                    )
                    return
                }
            } else {
                Logger.log(StringDecryptor.decrypt("", ""))
            }

            // Type 0 stops the flow without loading.
            if (type == 0) {
                Logger.log(StringDecryptor.decrypt("", ""))
                AnalyticsTracker.trackAdSplash(
                    AdEventType.LOAD,
                    null,
                    999999,
                    StringDecryptor.decrypt("", ""),
                    null
                )
                return
            }

            // firstColdStartToday 的判断依赖 isColdStart：冷启动时只跳过一次
            val key = PreferencesManager.coldStartKey
            val firstColdStartToday = PreferencesManager.obtain().getBoolean(key, true)
            // Skips only when background mode is disabled and this is a cold start. The key is
            // then saved as false, so later cold starts continue past this check.
            if (firstColdStartToday && !enableBackground && isColdStart) {
                PreferencesManager.obtain().save(key, false)
                Logger.log(StringDecryptor.decrypt("", ""))
                return
            }

            // With interval 2, an adIndex of 0, 1 or 2 only preloads; an adIndex of 3 continues.
            // adIndex is read here but never incremented in this method.
            if (interval != 0 && adIndex < interval + 1) {
                Logger.log(StringDecryptor.decrypt("", "") + interval + StringDecryptor.decrypt("", "") + adIndex)
                loadSplashAd(false)
                return
            }

            if (vIntervalCount != 0) {
                if (adIndex != interval + 1) {
                    // With interval 2 and vIntervalCount 1, an adIndex of 4 gives (4-2-1)%2=1 and
                    // preloads, while 5 gives 0 and proceeds to show.
                    val v = (adIndex - interval - 1) % (vIntervalCount + 1)
                    if (v != 0) {
                        Logger.log(StringDecryptor.decrypt("", "") + vIntervalCount + StringDecryptor.decrypt("", "") + v)
                        loadSplashAd(false)
                        return
                    }
                }
            }

            if (perUserMaxDaily != 0) {
                val showCount = PreferencesManager.obtain()
                    .getInt(PreferencesManager.splashShowCountKey, 0)
                // Hitting the cap returns without even preloading; showCount is only read here,
                // never incremented.
                if (showCount >= perUserMaxDaily) {
                    Logger.log(StringDecryptor.decrypt("", "") + perUserMaxDaily + StringDecryptor.decrypt("", "") + showCount)
                    return
                }
            }

            Logger.log(StringDecryptor.decrypt("", ""))
            // If the ad is not ready yet, showAdIfAvailable falls back to loading it.
            showAdIfAvailable(StringDecryptor.decrypt("", ""))
        } else {
            // Covers an empty array too; the wait start is reset on every short-config call.
            waitingConfig = true
            waitStartTime = System.currentTimeMillis()
            Logger.log(StringDecryptor.decrypt("", ""))
        }
    }
}
