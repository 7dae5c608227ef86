/*
 * Gives the host app one entry point for the SDK, and every method hands its work to the shared
 * ActivityHolder.instance. The two init overloads store the Application, and registerSDKCallBack
 * stores the Activity and the listener. These are the only methods that check isMainProcess, and
 * they run their main work only when that check passes. The ad, billing, messaging, review,
 * vibration, sharing and lifecycle calls pass their arguments through unchanged. The only values
 * filled in here are the flag in requestFCMToken and the defaults in the short showAudioAd
 * overload.
 */
package com.example.ad_lib.sdk

import security.StringDecryptor

import ad.splash.ActivityHolder

import app.prefs.Logger

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ShareMethod
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

import io.odeeo.sdk.AdPosition
import io.odeeo.sdk.AdUnit.PlacementType

import java.lang.ref.SoftReference

object WCommercialSDK {

    /**
     * Does the same as the two-argument overload with isTrackCrash set to false.
     */
    fun init(application: Application) {
        val activityHolder = ActivityHolder.instance


        // The Application is stored before the process check, so it is set in every process, while
        // the holder's init runs only in the main process.
        activityHolder.setMApplication(application)

        if (activityHolder.isMainProcess(application)) {
            activityHolder.init(application, false)
        }


    }

    /**
     * isTrackCrash is passed unchanged to the holder's init, and any effect it has is decided
     * there.
     */
    fun init(application: Application, isTrackCrash: Boolean) {
        val activityHolder = ActivityHolder.instance

        activityHolder.setMApplication(application)


        if (activityHolder.isMainProcess(application)) {
            activityHolder.init(application,isTrackCrash)
        }
    }

    /**
     * 设置是否打开SDK日志
     *
     * @param isOpenLog 是否打开SDK日志
     */
    fun setOpenLog(isOpenLog: Boolean) {
        ActivityHolder.instance.setOpenLog(isOpenLog)
    }



    fun registerSDKCallBack(activity: Activity, adCallBack: WCommercialSDKCallBack) {
        val activityHolder = ActivityHolder.instance


        // The Activity is stored, wrapped in a SoftReference, before the process check, so this
        // happens in every process; the garbage collector may clear that reference when memory is
        // low.
        activityHolder.setActivityRef(SoftReference<Activity>(activity))

        // Outside the main process the callback is never passed to the holder, and only a log call
        // is made.
        if (activityHolder.isMainProcess(activity)) {
            activityHolder.registerSDKCallBack(activity, adCallBack)
        } else {
            Logger.log(StringDecryptor.decrypt("",""))
        }
    }




    fun getUserPropertyCreative(): String =  ActivityHolder.instance.getUserPropertyCreative()



    fun getUserPropertyCampaign(): String =  ActivityHolder.instance.getUserPropertyCampaign()



    fun showMediationDebugger() {
        ActivityHolder.instance.showMediationDebugger()
    }

    fun showBannerAd() {

        ActivityHolder.instance.showBannerAd()
    }

    fun showBannerAd(location: Int) {
        ActivityHolder.instance.showBannerAd(location)
    }

    fun hideBannerAd() {
        ActivityHolder.instance.hideBannerAd()
    }

    fun showNative(location: Int, leftRightPadding: Int, topBottomPadding: Int) {
        ActivityHolder.instance.showNative(location, leftRightPadding, topBottomPadding)
    }
    fun hideNative() {
        ActivityHolder.instance.hideNative()
    }

    /**
     * The return type is inferred from the holder's showRewardAd, so changing that method changes
     * what callers get here.
     */
    fun showRewardAd() =
        ActivityHolder.instance.showRewardAd()



    fun showInterAd() =
        ActivityHolder.instance.showInterAd()


    /**
     * Returns null whenever the holder returns null, so callers must handle a missing config.
     */
    fun getOnlineConfig(): String? = ActivityHolder.instance.getOnlineConfig()


    fun purchase(activity: Activity, productId: String) {
        ActivityHolder.instance.purchase(activity, productId)
    }

    fun subscribe(activity: Activity, productId: String) {
        ActivityHolder.instance.subscribe(activity, productId)
    }

    /**
     * The answer comes straight from the holder's state, and nothing is cached here.
     */
    fun isNonConsumablePurchased(productId: String): Boolean =  ActivityHolder.instance.isNonConsumablePurchased(productId)



    fun isSubscribeValid(productId: String): Boolean =  ActivityHolder.instance.isSubscribeValid(productId)



    fun getProductList(): List<ProductInfo> =  ActivityHolder.instance.getProductList()



    fun getPurchaseInfoList(): List<PurchaseInfo> = ActivityHolder.instance.getPurchaseInfoList()



    /**
     * 请求 Google Store 应用评价
     */
    fun requestReview(activity: Activity){
        ActivityHolder.instance.requestReview(activity)
    }



    /**
     * Always passes true to the holder, so callers cannot change that flag through this method.
     */
    fun requestFCMToken() {
        ActivityHolder.instance.requestFCMToken(true)
    }

    fun initFirebaseMessage(activity: Activity, messageIntent: Intent) {
        ActivityHolder.instance.initFirebaseMessage(activity, messageIntent)
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The request code, permissions and results are relayed unchanged to the holder.
        ActivityHolder.instance.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // data may be null, and the holder receives it as is.
        ActivityHolder.instance.onActivityResult(requestCode, resultCode, data)
    }

    fun onResume(activity: Activity) {
        ActivityHolder.instance.onResume(activity)
    }

    fun onPause(activity: Activity) {
        ActivityHolder.instance.onPause(activity)
    }

    /**
     * Unlike onResume and onPause, this takes no Activity, so the holder cannot tell which
     * Activity is being destroyed.
     */
    fun onDestroy() {
        ActivityHolder.instance.onDestroy()
    }

    fun vibrate(milliseconds: Long) {
        ActivityHolder.instance.vibrate(milliseconds)
    }

    fun vibrate(pattern: LongArray, repeat: Int) {
        ActivityHolder.instance.vibrate(pattern, repeat)
    }

    fun vibrateCancel() {
        ActivityHolder.instance.vibrateCancel()
    }

    fun getGaId(): String? = ActivityHolder.instance.getGaId()




    fun loginFB() {
        ActivityHolder.instance.loginFB()
    }

    fun getFaceBookInfo(): FaceBookInfo? = ActivityHolder.instance.getFaceBookInfo()


    /**
     * 设置开屏广告的是否禁用
     *
     * @param isRemoveAd
     */
    fun setSplashAdDisable(isRemoveAd: Boolean) {
        // The public name refers to the splash ad, but the value goes to the holder's removeAd
        // flag, and isSplashAdDisable reads the same flag back.
        ActivityHolder.instance.setRemoveAd(isRemoveAd)
    }
    /**
     * @return 获取开屏广告的是否禁用
     */
    fun isSplashAdDisable(): Boolean = ActivityHolder.instance.isRemoveAd()

    fun shareMessage(shareTitle: String, shareUrl: String, shareMethod: ShareMethod) {
        ActivityHolder.instance.shareMessage(shareTitle, shareUrl,shareMethod)
    }

    /**
     * 获取SDK版本号
     *
     * @param context 上下文
     * @return SDK 版本号
     */
    fun getSDKVersionName(context: Context): String = ActivityHolder.instance.getSDKVersionName(context)


    fun getCountryCode(): String = ActivityHolder.instance.getCountryCode()



    fun setWLogListener(listener: WLogListener) {
        ActivityHolder.instance.setWLogListener(listener)
    }


    fun showAudioAd(placementType: PlacementType, adPosition: AdPosition) {
       // Fills in size 84 and x and y offsets of 0, then calls the full overload, so both
       // overloads reach the holder the same way.
       showAudioAd(placementType, adPosition, 84, 0,0)
    }

    fun showAudioAd(
        placementType: PlacementType, adPosition: AdPosition,
        size: Int, xOffset: Int, yOffset: Int,
    ) {
        // The placement, position, size and offsets are passed on unchanged, and no range check is
        // done here.
        ActivityHolder.instance.showAudioAd(placementType, adPosition, size, xOffset,yOffset)
    }
}
