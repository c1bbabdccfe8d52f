// Stand-in for the Play Billing library's BillingClient (not served by any registry here). There is
// no store behind it: its products come from a small catalogue, it holds no purchases unless a test
// adds one, and a purchase flow ends with no purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** The store's products with their prices in US dollars. */
    static final List<ProductDetails> catalogue = Arrays.asList(
            ProductDetails.subscription("product_yearly",
                    new ProductDetails.SubscriptionOfferDetails(null, new ProductDetails.PricingPhase("P1Y", 19_990_000L)),
                    new ProductDetails.SubscriptionOfferDetails("free-trial", new ProductDetails.PricingPhase("P1W", 0L),
                            new ProductDetails.PricingPhase("P1Y", 19_990_000L))),
            ProductDetails.subscription("product_monthly",
                    new ProductDetails.SubscriptionOfferDetails(null, new ProductDetails.PricingPhase("P1M", 2_990_000L))),
            ProductDetails.inApp("product_one_time", 29_990_000L),
            ProductDetails.inApp("strikethrough_price", 59_990_000L));

    static final List<Purchase> purchases = new ArrayList<>();

    /** A test's own call: the store then holds this purchase. */
    public static void addTestPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    /** A test's own call: the store holds no purchase again. */
    public static void clearTestPurchases() {
        purchases.clear();
    }

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * Reports OK at once on the calling thread and never calls onBillingServiceDisconnected,
     * whereas the library first binds to the Play Store service and can report a lost connection
     * later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        connected = false;
    }

    private BillingResult state() {
        return connected ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            for (ProductDetails details : catalogue) {
                if (connected && details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        // Answers from the fixed catalogue, on the calling thread, before this call returns,
        // whereas the library asks Play and answers later.
        responseListener.onProductDetailsResponse(state(), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            for (ProductDetails details : catalogue) {
                if (connected && purchase.getProducts().contains(details.getProductId()) && details.getProductType().equals(params.productType) && !found.contains(purchase)) {
                    found.add(purchase);
                }
            }
        }
        responseListener.onQueryPurchasesResponse(state(), found);
    }

    /** No store can take a payment here: the flow ends at once with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens: the listener hears the result, with a null list, before this
        // call returns.
        BillingResult result = connected ? new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No store to buy from") : state();
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchases) {
            // Matches the token only against the test purchases, and acknowledging changes
            // nothing, so a later query still shows isAcknowledged as the purchase was built.
            if (connected && purchase.getPurchaseToken().equals(params.purchaseToken)) {
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(connected ? new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase") : state());
    }
}
