package purchases;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

// Scaffold: stands in for a missing class (purchases) until it is written.
public final class BillingStateListener implements BillingClientStateListener {
    public BillingStateListener(int kind, Object target) {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
