/*
 * Implements every method of the SDK's app callback by turning the method's name and arguments
 * into one text line, printing it and appending it to a shared list. Nothing is answered or
 * changed. The list only grows, so its size after a run is the total number of callbacks received,
 * repeats included.
 */
package com.example.ad_lib.example

import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo
import io.odeeo.sdk.AdUnit.PlacementType

/** The example app's callback: prints every call it gets and keeps it in [calls]. */
class PrintingCallback : WCommercialSDKCallBack {
    /**
     * A synchronized list, so adds arriving from any thread and ExampleRun's final read of its
     * size each run under the list's lock.
     */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * The single sink for every override below: each call prints one "callback: ..." line and then
     * stores the same text.
     */
    private fun got(call: String) {
        println("callback: $call")
        calls.add(call)
    }

    /**
     * The ad type arrives as a raw Int and is printed as that number; the audio callbacks print
     * the PlacementType's name instead.
     */
    override fun onRewardVideoShow(actualAdType: Int) = got("onRewardVideoShow($actualAdType)")
    override fun onRewardVideoShowFail(msg: String?, actualAdType: Int) = got("onRewardVideoShowFail($msg, $actualAdType)")
    override fun onRewardVideoClose(actualAdType: Int) = got("onRewardVideoClose($actualAdType)")
    override fun onRewardVideoFinish(actualAdType: Int) = got("onRewardVideoFinish($actualAdType)")
    override fun onInterstitialShow(actualAdType: Int) = got("onInterstitialShow($actualAdType)")
    override fun onInterstitialShowFail(msg: String?, actualAdType: Int) = got("onInterstitialShowFail($msg, $actualAdType)")
    override fun onInterstitialClose(actualAdType: Int) = got("onInterstitialClose($actualAdType)")
    override fun onAudioShow(placementType: PlacementType) = got("onAudioShow($placementType)")
    override fun onAudioShowFail(placementType: PlacementType, msg: String?) = got("onAudioShowFail($placementType, $msg)")
    override fun onAudioClose(placementType: PlacementType, isUserRewarded: Boolean) = got("onAudioClose($placementType, $isUserRewarded)")
    override fun onBannerShow() = got("onBannerShow()")
    override fun onBannerShowFail(msg: String?) = got("onBannerShowFail($msg)")
    override fun onBannerRemoved() = got("onBannerRemoved()")
    override fun onNativeShow() = got("onNativeShow()")
    override fun onNativeShowFail(msg: String?) = got("onNativeShowFail($msg)")
    override fun onNativeRemoved() = got("onNativeRemoved()")
    override fun onCardAdShow() = got("onCardAdShow()")
    override fun onCardAdShowFail(msg: String?) = got("onCardAdShowFail($msg)")
    override fun onCardAdRemoved() = got("onCardAdRemoved()")
    override fun onFbCancel() = got("onFbCancel()")
    /**
     * The FaceBookInfo is printed through its own toString.
     */
    override fun onFbSuccess(msg: FaceBookInfo) = got("onFbSuccess($msg)")
    override fun onFbError(msg: String) = got("onFbError($msg)")
    /**
     * Only product ids are printed, and a null entry shows as null, e.g. [coins_100, null].
     */
    override fun onProductsFetched(productList: MutableList<ProductInfo?>) = got("onProductsFetched(${productList.map { it?.product }})")
    override fun onPurchasedProductsFetched(productType: ProductType, purchases: MutableList<PurchaseInfo?>) =
        got("onPurchasedProductsFetched($productType, ${purchases.size})")
    override fun onPurchaseFail(productId: String, errorCode: Int, errorTypeName: String, errorMsg: String) =
        got("onPurchaseFail($productId, $errorCode, $errorTypeName, $errorMsg)")
    override fun onPurchaseSuccess(purchases: PurchaseInfo) = got("onPurchaseSuccess(${purchases.skuProductType})")
    override fun onAdjustCallBack(isSuccess: Boolean) = got("onAdjustCallBack($isSuccess)")
    override fun onFCMTokenCallBack(isSuccess: Boolean, token: String?, errorMsg: String?) = got("onFCMTokenCallBack($isSuccess, $token, $errorMsg)")
    override fun onShareCallBack(isSuccess: Boolean, errorMsg: String?) = got("onShareCallBack($isSuccess, $errorMsg)")
    override fun onBMSConfigCallBack(isSuccess: Boolean, configJsonStr: String?) = got("onBMSConfigCallBack($isSuccess, $configJsonStr)")
    override fun onReviewTriggerFail(errorMsg: String) = got("onReviewTriggerFail($errorMsg)")
}
