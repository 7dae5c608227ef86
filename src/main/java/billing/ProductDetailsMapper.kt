package billing

import com.android.billingclient.api.ProductDetails
import com.example.ad_lib.sdk.models.ProductInfo

/**
 * Maps a loaded ProductDetails to the ProductInfo used across the SDK.
 */
class ProductDetailsMapper(private val billing: BillingManager) : (ProductDetails) -> ProductInfo {
    override fun invoke(details: ProductDetails): ProductInfo = billing.toProductInfo(details)
}
