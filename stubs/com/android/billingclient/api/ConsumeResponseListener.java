// Stand-in for Google Play Billing (com.android.billingclient:billing 9.x): only what the SDK calls.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
