/*
 * One listener class serves two screens, told apart by kind, and target is cast to match. The
 * paywall path fans out two product queries whose results are moved onto the UI thread; the home
 * path starts a coroutine on the activity's lifecycle scope.
 */
package purchases;

import androidx.lifecycle.LifecycleOwnerKt;

import app.dispatch.DispatchRunnable;

import app.billing.SubscriptionViewModel;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Hears when the billing connection is ready. kind 10: the paywall queries its products and shows
 * their prices (DispatchRunnable opcode 15); kind 26: MainActivity checks the purchases the store holds.
 */
public final class BillingStateListener implements BillingClientStateListener {
    public final int kind;
    public final Object target;

    public BillingStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A failed setup does nothing here, so no query runs.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        if (kind == 10) {
            UpgradeActivity activity = (UpgradeActivity) target;
            // Subscriptions and one-time products are separate product types, so each needs its
            // own query; their two results arrive independently.
            for (String productType : new String[]{"subs", "inapp"}) {
                activity.billingClient.queryProductDetailsAsync(SubscriptionViewModel.productQuery(productType),
                        (result, list) -> activity.runOnUiThread(new DispatchRunnable(activity, 15, new ArrayList<>(list))));
            }
        } else {
            MainActivity activity = (MainActivity) target;
            // The lifecycle scope cancels queryPurchases if the activity is destroyed first.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, continuation) -> activity.queryPurchases(continuation));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
