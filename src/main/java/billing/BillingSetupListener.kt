/*
 * Reacts to the billing client's connection callbacks by updating BillingManager's billingReady
 * flag and, after a successful setup, starting the product queries. A disconnect or any non-OK
 * setup result calls BillingManager.reconnect, so connection retries start from this listener.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

import security.StringDecryptor

/**
 * Tracks the billing connection state; once connected it queries the in-app and
 * subscription products, otherwise it reconnects.
 */
class BillingSetupListener(
    private val billing: BillingManager,
    private val inAppList: List<String>,
    private val subsList: List<String>
) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        billing.billingReady = false
        billing.log(StringDecryptor.decrypt("", ""))
        billing.reconnect()
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // The flag is cleared first so any non-OK result leaves billing marked not ready; only the
        // OK branch sets it back to true.
        billing.billingReady = false
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                billing.billingReady = true
                billing.log(StringDecryptor.decrypt("", ""))
                // Each list is queried only when it is non-empty, so an empty list skips its
                // query; the two calls differ only in their decrypted first argument.
                if (inAppList.isNotEmpty()) billing.queryProducts(StringDecryptor.decrypt("", ""), inAppList)
                if (subsList.isNotEmpty()) billing.queryProducts(StringDecryptor.decrypt("", ""), subsList)
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                billing.log(StringDecryptor.decrypt("", ""))
                billing.reconnect()
            }
            else -> {
                billing.log(StringDecryptor.decrypt("", ""))
                billing.reconnect()
            }
        }
    }
}
