package com.example.ad_lib.sdk

import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

import io.odeeo.sdk.AdUnit.PlacementType

interface WCommercialSDKCallBack {


    ///激励视频广告加载成功播放
    fun onRewardVideoShow(actualAdType: Int = 1)
    ///激励视频广告数据加载失败(有可能是广告数据为空)
    fun onRewardVideoShowFail(msg: String?, actualAdType: Int = 1)

    ///激励视频广告被关闭
    fun onRewardVideoClose(actualAdType: Int = 1)

    ///激励视频广告可以发放奖励
    fun onRewardVideoFinish(actualAdType: Int = 1)


    ///插屏广告加载成功播放
    fun onInterstitialShow(actualAdType: Int = 2)
    ///插屏广告数据加载失败(有可能是广告数据为空)
    fun onInterstitialShowFail(msg: String?, actualAdType: Int = 2)
    ///插屏广告被关闭
    fun onInterstitialClose(actualAdType: Int = 2)


    ///播放窗广告加载成功播放
    fun onAudioShow(placementType: PlacementType)
    ///播放窗广告数据加载失败(有可能是广告数据为空)
    fun onAudioShowFail(placementType: PlacementType,msg: String?)
    ///播放窗广告被关闭
    fun onAudioClose(placementType: PlacementType,isUserRewarded: Boolean)


    ///banner广告展示成功
    fun onBannerShow()
    ///banner广告展示失败
    fun onBannerShowFail(msg: String?)
    ///banner广告移除
    fun onBannerRemoved()


    ///小原生广告展示成功
    fun onNativeShow()
    ///小原生广告展示失败
    fun onNativeShowFail(msg: String?)
    ///小原生广告移除
    fun onNativeRemoved()

    ///卡片广告展示成功
    fun onCardAdShow()
    ///卡片广告展示失败
    fun onCardAdShowFail(msg: String?)
    ///卡片广告移除
    fun onCardAdRemoved()


    /**
     * 请求Fb 取消
     */
    fun onFbCancel()

    /**
     * 成功返回用户信息
     *
     * @param msg 用户信息
     */
    fun onFbSuccess(msg: FaceBookInfo)

    /**
     * 请求Fb 失败
     *
     * @param msg 失败信息
     */
    fun onFbError(msg: String)


    /**
     * 回调给Unity 获取产品表列
     * @param productList 产品表列
     */
    fun onProductsFetched(productList: MutableList<ProductInfo?>)


    /**
     * 回调给Unity 获取已购买的商品
     * @param productType 产品类型
     * @param purchases 已购买的商品信息列表
     */
    fun onPurchasedProductsFetched(productType: ProductType, purchases: MutableList<PurchaseInfo?>)

    /**
     * 回调给Unity 支付所有失败结果（包含：支付失败、取消支付、关闭支付）
     * @param productId 产品Id
     * @param errorCode 错误码
     * @param errorTypeName 错误类型名称
     * @param errorMsg 错误信息
     */
    fun onPurchaseFail(
        productId: String, errorCode: Int, errorTypeName: String,
        errorMsg: String,
    )

    /**
     * 回调给Unity 支付成功
     * @param purchases 已购买的商品信息
     */
    fun onPurchaseSuccess(purchases: PurchaseInfo)





    /**
     * Adjust  回调
     * @param isSuccess Adjust 是否调用成功
     */
    fun onAdjustCallBack(isSuccess: Boolean) {

    }

    /**
     * 主动获取 FCMToken 回调
     * @param isSuccess Firebase  获取 token是否成功
     * @param token Firebase  获取的token
     * @param errorMsg Firebase  获取token的返回失败信息
     */
    fun onFCMTokenCallBack(isSuccess: Boolean, token: String?,errorMsg:String?)

    /**
     * 分享 结果回调
     * @param isSuccess   是否成功
     * @param errorMsg  失败信息
     */
    fun onShareCallBack(isSuccess: Boolean, errorMsg: String?)

    /**
     * 请求商业开关配置回调结果
     * @param isSuccess   是否成功
     * @param configJsonStr  配置信息
     */
    fun onBMSConfigCallBack(isSuccess: Boolean, configJsonStr: String?)
    /**
     * 请求商业 评价 结果回调
     * @param errorMsg  失败信息
     */
    fun onReviewTriggerFail(errorMsg: String)
}
