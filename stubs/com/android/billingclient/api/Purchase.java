// Stand-in for the Play Billing library's Purchase (not served by any registry here).
package com.android.billingclient.api;

import java.util.List;

/** A purchase as the store reports it. Only a test's own call makes one (BillingClient.addTestPurchase). */
public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final List<String> products;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(List<String> products, String purchaseToken, boolean acknowledged) {
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        // Always PURCHASED, where the library also reports PENDING.
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        // Holds only ids and token, unlike the library's full Play purchase record.
        return "{\"productIds\":" + products + ",\"purchaseToken\":\"" + purchaseToken + "\"}";
    }

    /** No store signs this purchase. */
    public String getSignature() {
        return "";
    }
}
