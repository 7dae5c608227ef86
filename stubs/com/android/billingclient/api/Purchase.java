// Stand-in for Google Play Billing (com.android.billingclient:billing 9.x): only what the SDK calls.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String mProductId;
    final String mType;
    private final String mPurchaseToken;
    private final String mOrderId;
    private final long mPurchaseTime = System.currentTimeMillis();
    volatile boolean mAcknowledged;

    Purchase(String productId, String type, String purchaseToken, String orderId) {
        mProductId = productId;
        mType = type;
        mPurchaseToken = purchaseToken;
        mOrderId = orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    /**
     * Always 1 here, though real purchases can carry a larger quantity.
     */
    public int getQuantity() {
        return 1;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    /**
     * Always PURCHASED here; a real purchase can also be pending.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }
}
