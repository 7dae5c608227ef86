// Stand-in for Google Play Billing (com.android.billingclient:billing 9.x): only what the SDK calls.
package com.android.billingclient.api;

public final class ConsumeParams {
    final String mPurchaseToken;

    private ConsumeParams(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String mPurchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * A missing token builds here; the real build() throws.
         */
        public ConsumeParams build() {
            return new ConsumeParams(mPurchaseToken);
        }
    }
}
