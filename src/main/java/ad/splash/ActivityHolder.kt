/*
 * Keeps the SDK's shared state in one object (the application, a soft reference to the current
 * activity, the app's callback, the asset settings and the billing manager) and carries out the
 * calls the public SDK hands on. init must come first. registerSDKCallBack then stores the
 * callback and starts the IP and online config requests, and checkPrivacy and initAd follow from
 * their answer. Results reach the app through mWCommercialAdCallBack with ?., so anything reported
 * before registration is dropped.
 */
package ad.splash

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.avatar.FaceBookAvatarCallback
import app.avatar.GraphResponseHandler
import app.consent.PrivacyConsent
import app.prefs.AnalyticsTracker
import app.prefs.DeviceIdHelper
import app.prefs.Logger
import app.prefs.PreferencesManager
import app.prefs.ShareHelper
import app.prefs.ThreadUtil
import app.prefs.VibratorHelper
import app.remote.ConfigManager
import app.remote.NetworkClient
import app.review.ReviewHelper
import billing.BillingManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.WLogListener
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.enums.ShareMethod
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.ironsource.mediationsdk.IronSource
import consent.ConsentManager
import io.odeeo.sdk.AdPosition
import io.odeeo.sdk.AdUnit
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkMonitor
import org.json.JSONObject
import security.StringDecryptor
import ui.LoadingDialog

/** The SDK's hub: its state (application, activity, app callback, settings) and the calls WCommercialSDK hands on. */
object ActivityHolder {
    const val SDK_VERSION_NAME = "1.0.0"
    private const val CONFIG_FILE = "wsdk_config.json"
    /**
     * Keys under which Adjust's attribution creative and campaign are saved;
     * getUserPropertyCreative and getUserPropertyCampaign read them back.
     */
    private const val KEY_CREATIVE = "adjust_creative"
    private const val KEY_CAMPAIGN = "adjust_campaign"
    /**
     * Tags the notification permission request, so onRequestPermissionsResult can pick its result
     * out of those the activity forwards.
     */
    private const val REQUEST_CODE_NOTIFICATION = 10001

    val instance get() = this

    /**
     * Set by init or setMApplication. initAdjust, vibrate and showMediationDebugger's fallback
     * read it, and reading it before either setter runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mApplication: Application
        private set
    /**
     * The garbage collector may clear this soft reference, so every reader here checks get() for
     * null; registerSDKCallBack and onResume replace it with the newest activity.
     */
    var activityRef: SoftReference<Activity> = SoftReference<Activity>(null)
        private set
    /**
     * Null until registerSDKCallBack; Adjust's start is the one result that is replayed on
     * registration.
     */
    var mWCommercialAdCallBack: WCommercialSDKCallBack? = null
    var sdkConfig: SDKConfig? = null
    val foolPackages: List<String>? get() = sdkConfig?.fool
    var mBillingManager: BillingManager? = null
    var messageIntent: Intent? = null
    /**
     * Set only after Adjust.initSdk, so initAdjust starts Adjust at most once and
     * registerSDKCallBack knows whether to replay onAdjustCallBack.
     */
    var mIsAdjustInitSuccess = false
        private set
    var isOpenLog = false
        private set

    private var mIsRemoveAd = false
    /**
     * Checked and set inside initAd's UI-thread block, so the ad networks are started at most once
     * per process.
     */
    private var mIsAdInit = false
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Created on the first loginFB and reused afterwards; until then, onActivityResult has nothing
     * to pass Facebook results to.
     */
    private var mCallbackManager: CallbackManager? = null
    /**
     * The last successful login's info; getFaceBookInfo returns null before there is one.
     */
    private var mFaceBookInfo: FaceBookInfo? = null

    fun setMApplication(application: Application) {
        mApplication = application
    }

    fun setActivityRef(ref: SoftReference<Activity>) {
        activityRef = ref
    }

    fun setOpenLog(open: Boolean) {
        isOpenLog = open
    }

    fun setRemoveAd(removeAd: Boolean) {
        mIsRemoveAd = removeAd
    }

    fun isRemoveAd(): Boolean = mIsRemoveAd

    fun setWLogListener(listener: WLogListener) {
        Logger.mWLogListener = listener
    }

    /**
     * On API 28 and up this asks Application.getProcessName; below that, it looks for this pid
     * among the running processes. If none matches, the name is null and the result is false.
     */
    fun isMainProcess(context: Context): Boolean {
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                ?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        return context.packageName == processName
    }

    /**
     * Settings are read first because the analytics start below takes its thConfig from them.
     * Billing is created here, so billing calls made before init only log or return false or empty
     * results.
     */
    fun init(application: Application, isTrackCrash: Boolean) {
        mApplication = application
        Logger.log("init $SDK_VERSION_NAME, isTrackCrash=$isTrackCrash")
        sdkConfig = readSdkConfig(application)
        FoolAppCheckTask.check()
        AnalyticsTracker.initThinkingAnalyticsSDK(application, sdkConfig?.thConfig)
        DeviceIdHelper.getAdvertisingIdInfoAsync(application)
        mBillingManager = BillingManager(application)
        SplashManager.registerActivityLifecycleCallbacks()
    }

    // The settings the app ships: SDKConfig's JSON plus "server_url", where the SDK's requests go.
    private fun readSdkConfig(context: Context): SDKConfig? = try {
        val json = context.assets.open(CONFIG_FILE).bufferedReader().use { it.readText() }
        // A non-empty server_url replaces NetworkClient.serverUrl before Gson parses the same text
        // into SDKConfig; otherwise serverUrl is left as it was.
        JSONObject(json).optString("server_url").takeIf { it.isNotEmpty() }?.let { NetworkClient.serverUrl = it }
        Gson().fromJson(json, SDKConfig::class.java)
    } catch (e: Exception) {
        Logger.log("no SDK settings in assets/$CONFIG_FILE: ${e.message}")
        null
    }

    fun initAdjust() {
        // Without a token nothing is started and the flag stays false, so a later call tries
        // again.
        if (mIsAdjustInitSuccess) return
        val token = sdkConfig?.ajConfig?.token
        if (token.isNullOrEmpty()) {
            Logger.log("Adjust not started: no token in the SDK settings")
            return
        }
        val config = AdjustConfig(mApplication, token, AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.setOnAttributionChangedListener { attribution ->
            Logger.log("Adjust attribution: $attribution")
            // A null attribution saves empty strings, so the getters then return empty text
            // instead of an older value.
            PreferencesManager.obtain().save(KEY_CREATIVE, attribution?.creative ?: "")
            PreferencesManager.obtain().save(KEY_CAMPAIGN, attribution?.campaign ?: "")
            AnalyticsTracker.trackAdjustProperty(attribution?.trackerToken ?: "", attribution?.trackerName ?: "", "")
        }
        Adjust.initSdk(config)
        mIsAdjustInitSuccess = true
        // An app that has registered by now hears of it here; one that registers later gets it
        // from registerSDKCallBack.
        mWCommercialAdCallBack?.onAdjustCallBack(true)
    }

    fun getUserPropertyCreative(): String = PreferencesManager.obtain().get(KEY_CREATIVE, "")

    fun getUserPropertyCampaign(): String = PreferencesManager.obtain().get(KEY_CAMPAIGN, "")

    fun registerSDKCallBack(activity: Activity, callback: WCommercialSDKCallBack) {
        // The registering activity becomes current, and the IP lookup and online config request
        // start again on every call; the config answer goes to BmsConfigCallback.
        activityRef = SoftReference(activity)
        mWCommercialAdCallBack = callback
        if (mIsAdjustInitSuccess) callback.onAdjustCallBack(true)
        PrivacyConsent.requestIpInfo()
        ConfigManager.callback = BmsConfigCallback()
        ConfigManager.requestInfoConfig()
    }

    // After the config answer: UMP consent, then US privacy / IP region (UsPrivacyCallback), then initAd.
    fun checkPrivacy() {
        ThreadUtil.runOnUIThread {
            val activity = activityRef.get()
            // Without an activity, this call does not run the consent step or the privacy and ad
            // start that follow it.
            if (activity == null) {
                Logger.log("checkPrivacy: no activity")
            } else {
                ConsentManager.requestConsentInfoUpdate(activity, UsPrivacyCallback(activity))
            }
        }
    }

    fun initAd() {
        ThreadUtil.runOnUIThread {
            val activity = activityRef.get()
            // A null activity leaves mIsAdInit false, so a later initAd can still start the
            // networks.
            if (!mIsAdInit && activity != null) {
                mIsAdInit = true
                AdConfig.initAdNetworks(activity)
            }
        }
    }

    fun getOnlineConfig(): String? = NetworkClient.infoConfig

    fun showLoadingDialog() {
        ThreadUtil.runOnUIThread {
            val activity = activityRef.get()
            // No dialog is shown on a finishing activity and no second one while one is showing;
            // isShowing != true also covers a null dialog.
            if (activity != null && !activity.isFinishing && mLoadingDialog?.isShowing != true) {
                mLoadingDialog = LoadingDialog(activity).also { it.show() }
            }
        }
    }

    fun hideLoadingDialog() {
        ThreadUtil.runOnUIThread {
            try {
                mLoadingDialog?.dismiss()
            } catch (e: Exception) {
                Logger.log("hideLoadingDialog: ${e.message}")
            }
            mLoadingDialog = null
        }
    }

    fun showRewardAd() = AdConfig.showRewardAd()

    fun showInterAd() = AdConfig.showInterAd()

    fun showBannerAd() = AdConfig.showBannerAd(AdConfig.bannerLocation)

    fun showBannerAd(location: Int) = AdConfig.showBannerAd(location)

    fun hideBannerAd() = AdConfig.hideBannerAd()

    fun showNative(location: Int, leftRightPadding: Int, topBottomPadding: Int) =
        AdConfig.showNative(location, leftRightPadding, topBottomPadding)

    fun hideNative() = AdConfig.hideNative()

    fun showAudioAd(placementType: AdUnit.PlacementType, adPosition: AdPosition, size: Int, xOffset: Int, yOffset: Int) =
        AdConfig.showAudioAd(placementType, adPosition, size, xOffset, yOffset)

    fun showMediationDebugger() {
        // The test suite opens on the current activity, or on the application when there is none.
        IronSource.launchTestSuite(activityRef.get() ?: mApplication)
    }

    fun purchase(activity: Activity, productId: String) {
        // The log runs only when billing has not started, that is, when init has not run;
        // purchase's Unit result is never null.
        mBillingManager?.purchase(activity, productId) ?: Logger.log("purchase: billing not started")
    }

    fun subscribe(activity: Activity, productId: String) {
        mBillingManager?.subscribe(activity, productId) ?: Logger.log("subscribe: billing not started")
    }

    fun isNonConsumablePurchased(productId: String): Boolean =
        mBillingManager?.isNonConsumablePurchased(productId) ?: false

    fun isSubscribeValid(productId: String): Boolean = mBillingManager?.isSubscribeValid(productId) ?: false

    fun getProductList(): List<ProductInfo> = mBillingManager?.getProductList() ?: emptyList()

    fun getPurchaseInfoList(): List<PurchaseInfo> = mBillingManager?.getPurchaseInfoList() ?: emptyList()

    fun requestReview(activity: Activity) {
        ReviewHelper.requestReviewFlow(activity)
    }

    fun requestFCMToken(isFromUser: Boolean) {
        Logger.log("requestFCMToken fromUser=$isFromUser")
        // The token arrives later on the task's listener and is reported to the app with either
        // the token or the failure's message.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                mWCommercialAdCallBack?.onFCMTokenCallBack(true, task.result, null)
            } else {
                mWCommercialAdCallBack?.onFCMTokenCallBack(false, null, task.exception?.message)
            }
        }
    }

    // Keeps the intent a notification opens and asks for the notification permission where it is needed.
    fun initFirebaseMessage(activity: Activity, intent: Intent) {
        messageIntent = intent
        // Only API 33 and up has a runtime notification permission, so older devices are not
        // asked, and a permission already granted is not asked for again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE_NOTIFICATION
            )
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Logger.log("onRequestPermissionsResult $requestCode ${permissions.joinToString()} ${grantResults.joinToString()}")
        if (requestCode == REQUEST_CODE_NOTIFICATION) {
            // An empty result, as when the request is interrupted, counts as denied.
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            Logger.log("notification permission granted: $granted")
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Facebook's login result reaches loginFB's callback only through this forwarding, so the
        // activity must pass onActivityResult on.
        mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        ShareHelper.onActivityResult(requestCode, resultCode, data)
    }

    fun onResume(activity: Activity) {
        activityRef = SoftReference(activity)
        // The activity is back in front, so a full-screen ad that covered it has closed: the flag is cleared once
        // this resume's app-open check has seen it.
        CoroutineScope(Dispatchers.Main).launch {
            SplashCooldownTask.run()
            SplashManager.hasFullAdShowing = false
        }
    }

    fun onPause(activity: Activity) {
        Logger.log("onPause ${activity.localClassName}")
    }

    fun onDestroy() {
        // Stops network monitoring and closes any loading dialog; nothing else is released here.
        NetworkMonitor.unregisterNetworkCallBack()
        hideLoadingDialog()
    }

    fun vibrate(milliseconds: Long) {
        VibratorHelper.vibrate(mApplication, milliseconds)
    }

    fun vibrate(pattern: LongArray, repeat: Int) {
        VibratorHelper.vibrate(mApplication, pattern, repeat)
    }

    fun vibrateCancel() {
        VibratorHelper.vibrateCancel(mApplication)
    }

    fun getGaId(): String? = DeviceIdHelper.gaId

    // Facebook login, then the user's id and name ("me") and avatar ("/me/picture", GraphResponseHandler).
    fun loginFB() {
        val activity = activityRef.get() ?: return Logger.log("loginFB: no activity")
        // The Facebook SDK is started on the first login if the app has not started it already.
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(activity)
        val callbackManager = mCallbackManager ?: CallbackManager.Factory.create().also { mCallbackManager = it }
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val token = result.accessToken
                // Login alone gives only a token. The user's id and name come from the Graph "me"
                // request, and the avatar from a second request chained inside its answer.
                GraphRequest.newMeRequest(token) { json, response ->
                    if (json == null) {
                        // Missing user JSON is reported as an error, with the Graph error message
                        // or a fixed text.
                        mWCommercialAdCallBack?.onFbError(response?.error?.errorMessage ?: "no user info")
                        return@newMeRequest
                    }
                    val id = json.optString("id")
                    val name = json.optString("name")
                    // redirect=false makes /me/picture answer with JSON holding the picture URL
                    // instead of the image itself, and GraphResponseHandler turns that into the
                    // url below.
                    val params = Bundle().apply { putBoolean("redirect", false) }
                    GraphRequest(token, "/me/picture", params, HttpMethod.GET, GraphResponseHandler(
                        object : FaceBookAvatarCallback {
                            override fun onFailed(msg: String) {
                                Logger.log("loginFB avatar: $msg")
                                mWCommercialAdCallBack?.onFbError(msg)
                            }

                            override fun onCompleted(url: String) {
                                val info = FaceBookInfo(id, name, url)
                                // Stored before the app hears of success, so getFaceBookInfo
                                // already returns it inside onFbSuccess.
                                mFaceBookInfo = info
                                mWCommercialAdCallBack?.onFbSuccess(info)
                            }
                        })
                    ).executeAsync()
                }.executeAsync()
            }

            override fun onCancel() {
                mWCommercialAdCallBack?.onFbCancel()
            }

            override fun onError(error: FacebookException) {
                mWCommercialAdCallBack?.onFbError(error.message ?: "")
            }
        })
        // Only the public_profile read permission is asked for, which covers the id, name and
        // picture requested above.
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))
    }

    fun getFaceBookInfo(): FaceBookInfo? = mFaceBookInfo

    fun shareMessage(title: String, url: String, method: ShareMethod) {
        val activity = activityRef.get() ?: return Logger.log("shareMessage: no activity")
        ShareHelper.shareMessage(activity, title, url, method)
    }

    fun getSDKVersionName(context: Context): String = SDK_VERSION_NAME

    // The region IpInfoCallback saved, under the key PrivacyConsent reads it by.
    fun getCountryCode(): String = PreferencesManager.obtain().get(StringDecryptor.decrypt("", ""), "")
}
