/*
 * Predicate that matches a ProductInfo whose product equals sku; null input throws.
 */
package billing

import com.example.ad_lib.sdk.models.ProductInfo

class ProductSkuFilter(private val sku: String) : (ProductInfo?) -> Boolean {
    override fun invoke(info: ProductInfo?): Boolean = info!!.product == sku
}
