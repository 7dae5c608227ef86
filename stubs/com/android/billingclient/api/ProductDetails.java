// Stand-in for Google Play Billing (com.android.billingclient:billing 9.x): only what the SDK calls.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** Title = the id; one price of "$0.99" (990000 micros, USD): one-time, or the one offer of a subscription. */
public final class ProductDetails {
    private final String mProductId;
    private final String mProductType;

    ProductDetails(String productId, String productType) {
        mProductId = productId;
        mProductType = productType;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }

    /**
     * Returns the product id, not a Play Console title.
     */
    public String getTitle() {
        return mProductId;
    }

    public String getDescription() {
        // Always empty here.
        return "";
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(mProductType) ? null : new OneTimePurchaseOfferDetails();
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(mProductType)
                ? Collections.singletonList(new SubscriptionOfferDetails(mProductId)) : null;
    }

    public static final class OneTimePurchaseOfferDetails {
        /**
         * Every one-time product gets this fixed price in this stub, not its Play Console price.
         */
        public String getFormattedPrice() {
            return "$0.99";
        }

        public long getPriceAmountMicros() {
            return 990000L;
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String mOfferToken;

        SubscriptionOfferDetails(String productId) {
            // A token made from the product id; real offer tokens come from Play and have no such
            // form.
            mOfferToken = "stand-in-offer-" + productId;
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public static final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public static final class PricingPhase {
        public String getFormattedPrice() {
            return "$0.99";
        }

        public long getPriceAmountMicros() {
            return 990000L;
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }
    }
}
