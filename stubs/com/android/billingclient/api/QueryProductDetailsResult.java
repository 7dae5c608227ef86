// Stand-in for Google Play Billing (com.android.billingclient:billing 9.x): only what the SDK calls.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> mProductDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        mProductDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return mProductDetailsList;
    }
}
