// Stand-in for the Play Billing library's BillingClientStateListener (not served by any registry here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
