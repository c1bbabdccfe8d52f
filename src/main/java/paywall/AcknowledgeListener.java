/*
 * Runs after the paywall asks the store to acknowledge a purchase, and routes the result into the
 * paywall's view model, whose billingState drives the screen.
 */
package paywall;

import app.billing2.BillingError;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity;

/** The store's answer to the paywall's acknowledgement: OK confirms the purchase, else the error shows. */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final UpgradeActivity activity;

    public AcknowledgeListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            activity.getViewModel().onPurchaseConfirmed();
        } else {
            // Every non-OK code maps to the same message string, so the specific code is never
            // shown.
            activity.getViewModel().billingState.setValue(new BillingError(activity.getString(R.string.upgrade_purchase_error)));
        }
    }
}
