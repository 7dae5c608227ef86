// Stand-in for Google Play Billing (com.android.billingclient:billing 9.x): only what the SDK calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects at once and answers on the main looper. Product details are given for every id asked (title = id,
 * "$0.99", 990000 micros, USD). A billing flow is answered USER_CANCELED with no purchase, unless
 * {@link #setStandInPurchase} named its product: then it answers one PURCHASED purchase, owned until consumed.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final List<Purchase> sOwned = Collections.synchronizedList(new ArrayList<>());
    private static String sPaidProductId;
    private static int sOrderCount;

    /** Stand-in only: the next billing flow for productId is paid. null clears it and every owned purchase. */
    public static void setStandInPurchase(String productId) {
        sPaidProductId = productId;
        if (productId == null) sOwned.clear();
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The params are ignored, and build never checks that this was called; Play Billing's
         * builder throws on build without it.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Builds even with a null listener, which Play Billing's builder rejects with an
         * exception.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void startConnection(BillingClientStateListener listener) {
        mMain.post(() -> listener.onBillingSetupFinished(ok()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.mProducts) list.add(new ProductDetails(p.mProductId, p.mProductType));
        mMain.post(() -> listener.onProductDetailsResponse(ok(), new QueryProductDetailsResult(list)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        boolean subs = ProductType.SUBS.equals(params.mProductType);
        List<Purchase> list = new ArrayList<>();
        synchronized (sOwned) {
            for (Purchase p : sOwned) if (ProductType.SUBS.equals(p.mType) == subs) list.add(p);
        }
        mMain.post(() -> listener.onQueryPurchasesResponse(ok(), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.mProductDetailsParamsList.get(0).mProductDetails;
        String id = details.getProductId();
        if (id.equals(sPaidProductId)) {
            sPaidProductId = null;
            sOrderCount++;
            Purchase purchase = new Purchase(id, details.getProductType(), "stand-in-token-" + sOrderCount,
                    "GPA.0000-" + sOrderCount);
            sOwned.add(purchase);
            mMain.post(() -> mListener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        } else {
            mMain.post(() -> mListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        }
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        synchronized (sOwned) {
            sOwned.removeIf(p -> p.getPurchaseToken().equals(params.mPurchaseToken));
        }
        mMain.post(() -> listener.onConsumeResponse(ok(), params.mPurchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        synchronized (sOwned) {
            for (Purchase p : sOwned) if (p.getPurchaseToken().equals(params.mPurchaseToken)) p.mAcknowledged = true;
        }
        mMain.post(() -> listener.onAcknowledgePurchaseResponse(ok()));
    }
}
