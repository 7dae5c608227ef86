// Stand-in for Google Play Billing (com.android.billingclient:billing 9.x): only what the SDK calls.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
