/*
 * Exercises BillingManager in two ways: through the public WCommercialSDK calls on a started
 * example activity, and directly through PurchaseResultHandler. start() brings up TestHost's
 * server and the SDK, then drains the main looper so that the product and purchase queries
 * BillingClient answers there have finished before the checks. BillingClient's purchase setting is
 * static, so it is cleared before and after each test; while it is cleared, every billing flow is
 * answered as canceled.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.example.ad_lib.TestHost
import com.example.ad_lib.example.ExampleActivity
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.PurchaseInfo
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    private var server: HttpServer? = null

    @Before
    fun setUp() {
        BillingClient.setStandInPurchase(null)
    }

    @After
    fun tearDown() {
        server?.stop(0)
        BillingClient.setStandInPurchase(null)
    }

    private fun start(): ExampleActivity {
        server = TestHost.startServer()
        return TestHost.startSdk().also { TestHost.idle() }
    }

    /**
     * Builds a PurchaseInfo of the given kind whose token names that kind, for example
     * token-CONSUMABLE.
     */
    private fun purchase(type: SkuProductType, id: String = "coins_100") =
        PurchaseInfo(type, listOf(id), "GPA.1", "token-$type", 1, 0L, false)

    @Test
    fun productsOfTheAppSettingsAreFetched() {
        val calls = start().callback.calls
        val products = WCommercialSDK.getProductList()
        assertEquals(listOf("coins_100", "remove_ads", "vip_month"), products.map { it.product })
        assertEquals(SkuProductType.SUBSCRIPTION, products.last().type)
        // BillingClient prices every product at 990000 micros, which is 0.99 USD, so every id maps
        // to "0.99".
        assertEquals("0.99", PriceStore.mPriceHashMap["remove_ads"])
        assertTrue(calls.toString(), calls.contains("onProductsFetched([coins_100, remove_ads, vip_month])"))
        // No purchase is owned after setUp, so the in-app purchase query reports 0.
        assertTrue(calls.contains("onPurchasedProductsFetched(INAPP, 0)"))
        assertTrue(WCommercialSDK.getPurchaseInfoList().isEmpty())
    }

    @Test
    fun purchaseAnsweredUnpaidFails() {
        val activity = start()
        // No purchase is set up, so BillingClient answers this flow USER_CANCELED with code 1;
        // no_such_product was never fetched and fails as PRODUCT_NOT_FOUND with code 4.
        WCommercialSDK.purchase(activity, "coins_100")
        WCommercialSDK.subscribe(activity, "no_such_product")
        TestHost.idle()
        val calls = activity.callback.calls
        assertTrue(calls.toString(), calls.contains("onPurchaseFail(coins_100, 1, USER_CANCELED, User canceled)"))
        assertTrue(calls.any { it.startsWith("onPurchaseFail(no_such_product, 4, PRODUCT_NOT_FOUND") })
        // Nothing was bought, so vip_month stays an invalid subscription.
        assertFalse(WCommercialSDK.isSubscribeValid("vip_month"))
    }

    @Test
    fun checkedPurchaseIsConsumedOrAcknowledgedByItsKind() {
        // Built on its own, without the SDK, so purchase results can be fed to it by hand.
        val billing = BillingManager(TestHost.app())
        val finished = mutableListOf<String>()
        billing.callback = object : BillingManager.Callback {
            override fun onPurchaseConsumed(purchase: PurchaseInfo) { finished.add("consumed ${purchase.skuProductType}") }
            override fun onPurchaseAcknowledged(purchase: PurchaseInfo) { finished.add("acknowledged ${purchase.skuProductType}") }
            override fun onBillingError(billing: BillingManager, response: BillingResponse) {
                finished.add("error ${response.errorType} ${response.code} ${response.message}")
            }
        }
        // One verified result for each SkuProductType, in declaration order, which fixes the order
        // of the first three entries.
        for (type in SkuProductType.values()) PurchaseResultHandler(billing, purchase(type)).invoke(true, "")
        // An unverified result does not consume; it ends in onBillingError as CONSUME_ERROR with
        // code 999999 and the given message.
        PurchaseResultHandler(billing, purchase(SkuProductType.CONSUMABLE)).invoke(false, "not verified")
        // BillingClient answers on the main looper, so the callbacks are recorded only once the
        // looper is drained.
        TestHost.idle()
        assertEquals(
            listOf("consumed CONSUMABLE", "acknowledged NON_CONSUMABLE", "acknowledged SUBSCRIPTION",
                "error CONSUME_ERROR 999999 not verified"), finished
        )
    }
}
