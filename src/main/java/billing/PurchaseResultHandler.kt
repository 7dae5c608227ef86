/*
 * Turns the outcome of finishing a purchase into a callback. On success it reports consumption or
 * acknowledgement, chosen by the purchase's SkuProductType. On failure it logs the message and
 * reports a billing error.
 */
package billing

import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.PurchaseInfo

import security.StringDecryptor

/**
 * Reports the result of finishing a purchase to the billing callback.
 */
class PurchaseResultHandler(private val billing: BillingManager, private val purchase: PurchaseInfo) :
    (Boolean, String) -> Any {
    override fun invoke(success: Boolean, msg: String): Any {
        if (success) {
            // Callbacks are posted to the UI handler.
            if (purchase.skuProductType == SkuProductType.CONSUMABLE) {
                // Only CONSUMABLE purchases report consumption; every other SkuProductType is
                // reported as acknowledged.
                billing.findUiHandler().post { notifyConsumed(billing, purchase) }
            } else {
                billing.findUiHandler().post { notifyAcknowledged(billing, purchase) }
            }
        } else {
            billing.log(StringDecryptor.decrypt("", "") + msg)
            billing.findUiHandler().post { notifyError(billing, msg) }
        }
        // Returns true whatever the outcome, so the return value carries no success information.
        return true
    }

    companion object {
        private fun notifyConsumed(billing: BillingManager, purchase: PurchaseInfo) {
            billing.callback?.onPurchaseConsumed(purchase)
        }

        private fun notifyAcknowledged(billing: BillingManager, purchase: PurchaseInfo) {
            billing.callback?.onPurchaseAcknowledged(purchase)
        }

        private fun notifyError(billing: BillingManager, msg: String) {
            // If no callback is set, nothing is reported. The error always carries
            // ErrorType.CONSUME_ERROR, the fixed code 999999 and the failure message.
            billing.callback?.onBillingError(billing, BillingResponse(ErrorType.CONSUME_ERROR, msg, 999999))
        }
    }
}
