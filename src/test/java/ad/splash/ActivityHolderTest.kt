package ad.splash

import ad.levelplay.IronSourceAdapter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.ads.AdMobNetwork
import app.consent.PrivacyConsent
import app.prefs.DeviceIdHelper
import app.prefs.Logger
import app.prefs.PreferencesManager
import app.prefs.ToastHelper
import app.remote.ConfigManager
import app.remote.NetworkClient
import com.example.ad_lib.R
import com.example.ad_lib.TestHost
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.ad.odeeo.OdeeoBusiness
import com.example.ad_lib.example.PrintingCallback
import com.example.ad_lib.firebase.MyFirebaseMessagingService
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WLogListener
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.login.LoginManager
import com.google.android.gms.ads.MobileAds
import java.io.File
import java.lang.ref.SoftReference
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import security.StringDecryptor
import ui.LoadingDialog

@RunWith(RobolectricTestRunner::class)
class ActivityHolderTest {
    private val callback = PrintingCallback()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        TestHost.app().getSharedPreferences("wsdk_prefs", 0).edit().clear().commit()
        PrivacyConsent.requestedIp = false
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityHolder.setActivityRef(SoftReference(activity))
        ActivityHolder.mWCommercialAdCallBack = callback
    }

    @After
    fun tearDown() {
        Logger.mWLogListener = null
        PrivacyConsent.ipCallback = null
    }

    private fun adInitDone() = ActivityHolder::class.java.getDeclaredField("mIsAdInit").apply { isAccessible = true }

    // Job 1: init (run by the example app) read the shipped settings and started analytics; logs reach the listener.
    @Test
    fun initReadsSettingsAndLogsToListener() {
        assertTrue(ActivityHolder.isMainProcess(TestHost.app()))
        assertEquals("exampletoken", ActivityHolder.sdkConfig!!.ajConfig.token)
        assertEquals(listOf("com.example.ad_lib"), ActivityHolder.foolPackages)
        assertTrue(ActivityHolder.mIsAdjustInitSuccess)
        assertTrue(ActivityHolder.mBillingManager != null)

        val lines = mutableListOf<String>()
        WCommercialSDK.setWLogListener(object : WLogListener {
            override fun onLog(log: String) { lines.add(log) }
        })
        WCommercialSDK.setOpenLog(false)
        WCommercialSDK.onPause(activity)
        assertFalse(ActivityHolder.isOpenLog)
        assertTrue(lines.any { it.startsWith("onPause") })
        WCommercialSDK.setOpenLog(true)
    }

    // Job 2: Adjust (started by init) told, config request -> onBMSConfigCallBack -> privacy -> each ad network of the
    // config started by its own class, AdMob's through SdkInitTask (MobileAds). US privacy off here: with it on, the
    // region check reads hidden key "", which the GAID and splash counts share (see privacyChainEndsInInitAd).
    @Test
    fun registerRequestsConfigAndStartsNetworks() {
        val config = JSONObject(File("example/config.json").readText()).getJSONObject("").put("is_show_us_privacy", 0)
        val server = TestHost.startServer(config.toString())
        try {
            ConfigManager.requesting = false
            val example = TestHost.startSdk()
            assertTrue(example.callback.calls.contains("onAdjustCallBack(true)"))
            val answer = example.callback.calls.first { it.startsWith("onBMSConfigCallBack") }
            assertEquals("onBMSConfigCallBack(true, ${NetworkClient.infoConfig})", answer)
            assertEquals(NetworkClient.infoConfig, WCommercialSDK.getOnlineConfig())
            assertSame(example.callback, ActivityHolder.mWCommercialAdCallBack)
            assertTrue(TestHost.waitUntil { IronSourceAdapter.isInitSuccess() && OdeeoBusiness.isInitSuccess() })
            assertTrue(AdMobNetwork.isInitSuccess())
            assertTrue(TestHost.waitUntil { MobileAds.isInitialized() })
        } finally {
            server.stop(0)
        }
    }

    // US privacy on: UMP, then the IP region (not a consent region) -> initAd.
    @Test
    fun privacyChainEndsInInitAd() {
        NetworkClient.isShowUSPrivacy = 1
        PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), "US")
        adInitDone().setBoolean(null, false)
        ActivityHolder.checkPrivacy()
        assertTrue(TestHost.waitUntil { adInitDone().getBoolean(null) })
        assertTrue(PrivacyConsent.ipCallback is PrivacyConsentCallback)
        NetworkClient.isShowUSPrivacy = 0
    }

    // Job 18 (LoadingDialog): one dialog at a time on the current activity; hidden again.
    @Test
    fun loadingDialogShowsOnceAndHides() {
        ShadowDialog.reset()
        ActivityHolder.showLoadingDialog()
        ActivityHolder.showLoadingDialog()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is LoadingDialog && dialog.isShowing)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        WCommercialSDK.onDestroy()
        assertFalse(dialog.isShowing)
    }

    // Job 18 (FoolAppCheckTask): the SDK runs only in the packages its settings list.
    @Test
    fun foolCheckRejectsForeignPackage() {
        val settings = ActivityHolder.sdkConfig!!
        try {
            ActivityHolder.sdkConfig = settings.copy(fool = mutableListOf("com.other.game", " com.example.ad_lib "))
            FoolAppCheckTask.check()
            ActivityHolder.sdkConfig = settings.copy(fool = mutableListOf("com.other.game"))
            assertThrows(IllegalArgumentException::class.java) { FoolAppCheckTask.check() }
            assertFalse(FoolTools.isFool(TestHost.app(), "com.other.game"))
        } finally {
            ActivityHolder.sdkConfig = settings
        }
    }

    // Job 11: Play review fails under Robolectric -> the store page; no store app -> onReviewTriggerFail.
    @Test
    fun reviewFallsBackToStorePage() {
        WCommercialSDK.requestReview(activity)
        assertTrue(TestHost.waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        // the store intent's action, URI prefix and package are hidden strings (ReviewHelper:41-43)
        assertEquals(activity.packageName, shadowOf(activity).nextStartedActivity.data.toString())

        shadowOf(TestHost.app()).checkActivities(true)
        try {
            WCommercialSDK.requestReview(activity)
            assertTrue(TestHost.waitUntil { callback.calls.any { it.startsWith("onReviewTriggerFail") } })
        } finally {
            shadowOf(TestHost.app()).checkActivities(false)
        }
    }

    // Job 12: token on request, new token from the service, the notification intent and permission.
    @Test
    fun fcmTokenAndMessageSetup() {
        WCommercialSDK.requestFCMToken()
        assertTrue(TestHost.waitUntil { callback.calls.any { it.startsWith("onFCMTokenCallBack(true, ") } })

        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("new-token")
        assertTrue(callback.calls.contains("onFCMTokenCallBack(true, new-token, null)"))

        val intent = Intent(activity, Activity::class.java)
        shadowOf(TestHost.app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        try {
            WCommercialSDK.initFirebaseMessage(activity, intent)
        } finally {
            shadowOf(TestHost.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        }
        assertSame(intent, ActivityHolder.messageIntent)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        WCommercialSDK.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
    }

    // Job 13: Facebook login cancelled without an account, then signed in (avatar key hidden: GraphResponseHandler:26-27).
    @Test
    fun facebookLoginCancelThenSuccess() {
        LoginManager::class.java.getDeclaredField("sAccount").apply { isAccessible = true }.set(null, null)
        WCommercialSDK.loginFB()
        assertTrue(TestHost.waitUntil { callback.calls.contains("onFbCancel()") })

        LoginManager.userSignsIn("1001", "Example User", "http://127.0.0.1/a.png")
        WCommercialSDK.loginFB()
        assertTrue(TestHost.waitUntil { callback.calls.any { it.startsWith("onFbSuccess") } })
        val info = WCommercialSDK.getFaceBookInfo()!!
        assertEquals("1001", info.id)
        assertEquals("Example User", info.name)
    }

    // Jobs 13 + 16: a Facebook link share succeeds; system share is started for result, and its result reaches the
    // app through onActivityResult.
    @Test
    fun shareResultComesBackThroughOnActivityResult() {
        WCommercialSDK.shareMessage("Title", "http://127.0.0.1/share", ShareMethod.Type_FaceBook)
        TestHost.idle()
        assertTrue(callback.calls.contains("onShareCallBack(true, null)"))
        callback.calls.clear()

        WCommercialSDK.shareMessage("Title", "http://127.0.0.1/share", ShareMethod.Type_System)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(999999, started.requestCode)
        assertEquals("Title\nhttp://127.0.0.1/share", started.intent.extras!!.getString(StringDecryptor.decrypt("", "")))
        WCommercialSDK.onActivityResult(started.requestCode, Activity.RESULT_OK, null)
        assertTrue(callback.calls.contains("onShareCallBack(true, null)"))
    }

    // Job 15: no Adjust attribution has arrived here, so no creative or campaign.
    @Test
    fun attributionCreativeAndCampaign() {
        assertEquals("", WCommercialSDK.getUserPropertyCreative())
        assertEquals("", WCommercialSDK.getUserPropertyCampaign())
    }

    // Job 16: onResume makes the activity current and runs the splash cool-down on the main thread.
    @Test
    fun onResumeRunsSplashCooldown() {
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        SplashManager.splashTime = 0L
        WCommercialSDK.onResume(other)
        assertSame(other, ActivityHolder.activityRef.get())
        TestHost.idle(400)
        assertTrue(SplashManager.splashTime > 0L)
    }

    // Job 18: ToastHelper's own layout; DeviceIdHelper's id is stable (its hash name is hidden: DeviceIdHelper:83).
    @Test
    fun toastAndDeviceId() {
        ToastHelper.showToast("hello")
        assertEquals("hello", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_toast)!!.text.toString())
        val id = DeviceIdHelper.generateUniqueId(TestHost.app())
        assertTrue(id.isNotEmpty())
        assertEquals(id, DeviceIdHelper.generateUniqueId(TestHost.app()))
    }
}
