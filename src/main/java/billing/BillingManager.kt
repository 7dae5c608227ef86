/*
 * Runs Google Play Billing for the products listed in the SDK's gpConfig. The client connects in
 * init only when the config asks for purchases, and billingReady, set from outside, loads the
 * owned purchases the first time it turns true. Product details arrive through queryProducts. A
 * purchase starts in launchFlow and returns through onPurchasesUpdated. Once paid, it is checked
 * by BillingRequester with a PurchaseResultHandler, and the Callback installed in init holds the
 * consume and acknowledge steps, which end in finishPurchase. Failures at any step go through
 * reportFail, which reports to analytics and, on the UI thread, to the app callback.
 */
package billing

import ad.splash.ActivityHolder
import android.app.Activity
import android.content.Context
import android.os.Handler
import app.prefs.AnalyticsTracker
import app.prefs.Logger
import app.prefs.ThreadUtil
import app.remote.BillingRequester
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.bean.ProduceBean
import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

/**
 * Google Play Billing for the app's products (gpConfig): connects the client, loads the products and the owned
 * purchases, runs purchase and subscribe flows, has each paid purchase checked by the server and then consumes
 * (consumable) or acknowledges (non-consumable, subscription) it. Reports to ActivityHolder.mWCommercialAdCallBack.
 */
class BillingManager(context: Context) : PurchasesUpdatedListener {

    /**
     * init installs an implementation that makes the client calls. Assigning another callback
     * replaces how purchases are consumed or acknowledged and how errors are reported.
     */
    interface Callback {
        fun onPurchaseConsumed(purchase: PurchaseInfo)
        fun onPurchaseAcknowledged(purchase: PurchaseInfo)
        fun onBillingError(billing: BillingManager, response: BillingResponse)
    }

    /**
     * The application context keeps the client from holding an Activity. The fallback covers a
     * context whose applicationContext is null.
     */
    private val mContext: Context = context.applicationContext ?: context
    /**
     * gpConfig is read once, at construction. Without it all id lists are empty, and skuTypeOf
     * treats every product as consumable.
     */
    private val mGpConfig: GpConfig? = ActivityHolder.sdkConfig?.gpConfig
    private val mConsumableIds: List<ProduceBean> = mGpConfig?.consumableIds ?: emptyList()
    private val mNonConsumableIds: List<ProduceBean> = mGpConfig?.nonConsumableIds ?: emptyList()
    private val mSubscribeIds: List<ProduceBean> = mGpConfig?.subscribeIds ?: emptyList()
    /**
     * Pending one-time purchases are delivered to onPurchasesUpdated, but handlePurchase ignores
     * them until their state is PURCHASED.
     */
    private val mBillingClient: BillingClient = BillingClient.newBuilder(mContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
    /**
     * One setup listener serves every connection attempt, including the ones from reconnect. It
     * gets the consumable and non-consumable ids together as one list and the subscription ids as
     * another.
     */
    private val mSetupListener = BillingSetupListener(
        this,
        (mConsumableIds + mNonConsumableIds).map { it.productId },
        mSubscribeIds.map { it.productId }
    )
    private val mProductList = mutableListOf<ProductInfo>()
    private val mProductDetailsMap = HashMap<String, ProductDetails>()
    /**
     * Owned purchases per type. queryPurchases replaces an entry and finishPurchase appends to
     * one. Consumables are never added, so they never count as owned.
     */
    private val mPurchaseInfoMap = HashMap<ProductType, List<PurchaseInfo>>()
    /**
     * The product of the last launched flow. onPurchasesUpdated and onBillingError report failures
     * under it because the billing result does not name the product; it is never cleared, so later
     * failures may carry an older id.
     */
    private var mPurchasingProductId: String? = null
    private var mReconnectCount = 0

    var billingReady: Boolean = false
        set(value) {
            val wasReady = field
            field = value
            // Only a change from false to true does work, so setting true twice queries purchases
            // once.
            if (value && !wasReady) {
                mReconnectCount = 0
                queryPurchases()
            }
        }

    var callback: Callback? = null

    init {
        callback = object : Callback {
            override fun onPurchaseConsumed(purchase: PurchaseInfo) {
                val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // The purchase token is consumed; a consume that fails is reported with
                // CONSUME_ERROR.
                mBillingClient.consumeAsync(params) { result, _ ->
                    finishPurchase(purchase, result, ErrorType.CONSUME_ERROR)
                }
            }

            override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                mBillingClient.acknowledgePurchase(params) { result ->
                    finishPurchase(purchase, result, ErrorType.ACKNOWLEDGE_ERROR)
                }
            }

            override fun onBillingError(billing: BillingManager, response: BillingResponse) {
                // The error is reported under the product of the last launched flow, or "" if none
                // was launched.
                reportFail(mPurchasingProductId ?: "", response)
            }
        }
        if (mGpConfig?.isNeedPurchase == true) {
            mBillingClient.startConnection(mSetupListener)
        } else {
            log("purchases not needed by the app's settings")
        }
    }

    fun log(msg: String) {
        Logger.log("BillingManager: $msg")
    }

    fun findUiHandler(): Handler = ThreadUtil.mainHandler

    /** Connects again after a growing delay (1 s doubling up to 32 s). */
    fun reconnect() {
        // The count is read, then incremented, so calls 1 to 5 wait 1, 2, 4, 8 and 16 s. From the
        // sixth call the shift stays at 5. The count is reset only when billingReady turns true.
        val delay = 1000L shl minOf(mReconnectCount++, 5)
        findUiHandler().postDelayed({
            // The attempt is skipped if a connection came up during the wait.
            if (!billingReady) mBillingClient.startConnection(mSetupListener)
        }, delay)
    }

    fun queryProducts(productType: String, ids: List<String>) {
        val products = ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        mBillingClient.queryProductDetailsAsync(params) { result, detailsResult ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                log("product details failed: ${result.responseCode} ${result.debugMessage}")
                return@queryProductDetailsAsync
            }
            val mapper = ProductDetailsMapper(this)
            // Each fetched product replaces any entry picked by ProductSkuFilter for its id, and
            // its details replace any earlier ones, so a repeat query does not duplicate entries.
            for (details in detailsResult.productDetailsList) {
                val info = mapper(details)
                mProductDetailsMap[info.product] = details
                mProductList.removeAll(ProductSkuFilter(info.product))
                mProductList.add(info)
                // The price is stored in major units as a decimal string, so 1990000 micros
                // becomes "1.99".
                PriceStore.mPriceHashMap[info.product] = (info.priceAmountMicros / 1_000_000.0).toString()
            }
            // The app gets a copy of the list, so later changes to mProductList do not reach it.
            val list: MutableList<ProductInfo?> = ArrayList(mProductList)
            ThreadUtil.runOnUIThread { ActivityHolder.mWCommercialAdCallBack?.onProductsFetched(list) }
        }
    }

    fun toProductInfo(details: ProductDetails): ProductInfo {
        val oneTime = details.oneTimePurchaseOfferDetails
        // Subscriptions have no one-time offer, so their price comes from the first pricing phase
        // of their first offer. With neither, the price is "" and 0.
        val phase = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
        return ProductInfo(
            details.productId,
            skuTypeOf(details.productId),
            details.title,
            details.description,
            oneTime?.formattedPrice ?: phase?.formattedPrice ?: "",
            oneTime?.priceAmountMicros ?: phase?.priceAmountMicros ?: 0L,
            oneTime?.priceCurrencyCode ?: phase?.priceCurrencyCode ?: ""
        )
    }

    fun getProductList(): List<ProductInfo> = ArrayList(mProductList)

    fun getPurchaseInfoList(): List<PurchaseInfo> = mPurchaseInfoMap.values.flatten()

    /**
     * Counts only purchases loaded by queryPurchases or finished during this session.
     */
    fun isNonConsumablePurchased(productId: String): Boolean =
        mPurchaseInfoMap[ProductType.INAPP]?.any { productId in it.productIds } == true

    fun isSubscribeValid(productId: String): Boolean =
        mPurchaseInfoMap[ProductType.SUBS]?.any { productId in it.productIds } == true

    fun purchase(activity: Activity, productId: String) {
        launchFlow(activity, productId)
    }

    fun subscribe(activity: Activity, productId: String) {
        launchFlow(activity, productId)
    }

    private fun launchFlow(activity: Activity, productId: String) {
        // Tracked before the checks, so launches that fail at once are counted as requests too.
        AnalyticsTracker.trackBillingPurchaseRequest(productId)
        val details = mProductDetailsMap[productId]
        if (!billingReady) {
            reportFail(productId, BillingResponse(ErrorType.BILLING_UNAVAILABLE, "billing not connected",
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE))
            return
        }
        if (details == null) {
            reportFail(productId, BillingResponse(ErrorType.PRODUCT_NOT_FOUND, "product not loaded: $productId",
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE))
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // A subscription uses the token of its first offer. One-time products have no subscription
        // offers and pass no token.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        // Stored before the launch so that onPurchasesUpdated can name the product.
        mPurchasingProductId = productId
        val result = mBillingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            reportFail(productId, BillingResponse(ErrorType.PURCHASE_ERROR, result.debugMessage, result.responseCode))
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val productId = mPurchasingProductId ?: ""
        when (result.responseCode) {
            // OK with a null purchase list does nothing, and nothing is reported.
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { handlePurchase(it) }
            BillingClient.BillingResponseCode.USER_CANCELED ->
                reportFail(productId, BillingResponse(ErrorType.USER_CANCELED, result.debugMessage, result.responseCode))
            else ->
                reportFail(productId, BillingResponse(ErrorType.PURCHASE_ERROR, result.debugMessage, result.responseCode))
        }
    }

    /** A paid purchase goes to the server check; PurchaseResultHandler then has it consumed or acknowledged. */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            log("purchase not paid yet: ${purchase.products}")
            return
        }
        val info = toPurchaseInfo(purchase)
        // Only the first product of a purchase is used for the check, its title and its price.
        val productId = info.productIds.firstOrNull() ?: ""
        val product = mProductList.firstOrNull(ProductSkuFilter(productId))
        // The price is sent in major units, 4990000 micros as 4.99. A product not loaded by
        // queryProducts is sent with its id as title, price 0 and currency "".
        BillingRequester.checkBillingData(
            mContext.packageName,
            purchase.purchaseToken,
            productId,
            purchase.quantity,
            product?.title ?: productId,
            purchase.orderId,
            (product?.priceAmountMicros ?: 0L) / 1_000_000.0,
            product?.currencyCode ?: "",
            PurchaseResultHandler(this, info)
        )
    }

    private fun finishPurchase(purchase: PurchaseInfo, result: BillingResult, errorType: ErrorType) {
        val productId = purchase.productIds.firstOrNull() ?: ""
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            reportFail(productId, BillingResponse(errorType, result.debugMessage, result.responseCode))
            return
        }
        // Subscriptions are stored under SUBS and non-consumables under INAPP, marked
        // acknowledged. The append does not look for an entry with the same token.
        if (purchase.skuProductType != SkuProductType.CONSUMABLE) {
            val type = if (purchase.skuProductType == SkuProductType.SUBSCRIPTION) ProductType.SUBS else ProductType.INAPP
            mPurchaseInfoMap[type] = (mPurchaseInfoMap[type] ?: emptyList()) + purchase.copy(isAcknowledged = true)
        }
        val product = mProductList.firstOrNull(ProductSkuFilter(productId))
        // Success and revenue are tracked only after the client has confirmed the consume or the
        // acknowledge.
        AnalyticsTracker.trackBillingPurchaseSuccess(productId)
        AnalyticsTracker.trackBillingPurchaseRevenue(
            productId,
            product?.currencyCode ?: "",
            purchase.quantity,
            (product?.priceAmountMicros ?: 0L) / 1_000_000.0,
            purchase.orderId ?: ""
        )
        ThreadUtil.runOnUIThread { ActivityHolder.mWCommercialAdCallBack?.onPurchaseSuccess(purchase) }
    }

    private fun reportFail(productId: String, response: BillingResponse) {
        log("purchase failed: $productId ${response.errorType} ${response.code} ${response.message}")
        // The response code is sent to analytics as a string.
        AnalyticsTracker.trackBillingPurchaseFailed(productId, response.message, response.code.toString())
        ThreadUtil.runOnUIThread {
            ActivityHolder.mWCommercialAdCallBack?.onPurchaseFail(
                productId, response.code, response.errorType.name, response.message
            )
        }
    }

    private fun queryPurchases() {
        // SUBS is queried as subscriptions; every other ProductType value is queried as in-app.
        for (type in ProductType.values()) {
            val billingType = if (type == ProductType.SUBS) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
            val params = QueryPurchasesParams.newBuilder().setProductType(billingType).build()
            mBillingClient.queryPurchasesAsync(params) { result, purchases ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    log("owned purchases failed: ${result.responseCode} ${result.debugMessage}")
                    return@queryPurchasesAsync
                }
                val list = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.map { toPurchaseInfo(it) }
                // Replaces the stored list for that type with paid purchases only, so pending ones
                // are dropped.
                mPurchaseInfoMap[type] = list
                val reported: MutableList<PurchaseInfo?> = ArrayList(list)
                // Each type is reported on its own as its query returns, so the app gets one call
                // per ProductType value.
                ThreadUtil.runOnUIThread { ActivityHolder.mWCommercialAdCallBack?.onPurchasedProductsFetched(type, reported) }
            }
        }
    }

    /**
     * The SKU type follows the first product of the purchase.
     */
    private fun toPurchaseInfo(purchase: Purchase): PurchaseInfo = PurchaseInfo(
        skuTypeOf(purchase.products.firstOrNull() ?: ""),
        purchase.products,
        purchase.orderId,
        purchase.purchaseToken,
        purchase.quantity,
        purchase.purchaseTime,
        purchase.isAcknowledged
    )

    /**
     * Subscription ids are checked first, then non-consumable ids. Any other id, including one not
     * in the config, counts as consumable.
     */
    private fun skuTypeOf(productId: String): SkuProductType = when {
        mSubscribeIds.any { it.productId == productId } -> SkuProductType.SUBSCRIPTION
        mNonConsumableIds.any { it.productId == productId } -> SkuProductType.NON_CONSUMABLE
        else -> SkuProductType.CONSUMABLE
    }
}
