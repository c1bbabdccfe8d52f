/*
 * Routes each paywall button's click to the activity by the kind fixed at construction. Plan
 * buttons store a product id on the activity; the purchase button reads the selected id from the
 * view model's flow, looks the plan up in its product map and launches the store's billing flow
 * with the parameters built from it. The other kinds leave the screen.
 */
package app.billing2;

import android.content.Intent;
import android.view.View;

import app.billing.BaseProductItem;
import app.billing.SubscriptionViewModel;

import com.android.billingclient.api.BillingFlowParams;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity;

/**
 * Clicks on the paywall: 0 closes it, 1 skips it at the end of onboarding (on to the home screen),
 * 2-4 select the yearly, monthly or one-time plan, 5 starts the purchase of the selected plan, 6
 * ("not now") leaves as skip or close would.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final UpgradeActivity activity;
    public final int kind;

    public UpgradeClickListener(UpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 2:
                activity.selectProduct("product_yearly");
                return;
            case 3:
                activity.selectProduct("product_monthly");
                return;
            case 4:
                activity.selectProduct("product_one_time");
                return;
            case 5: {
                UpgradeViewModel viewModel = activity.getViewModel();
                // A selected id missing from the map, or parameters that come back null, launches
                // nothing, so the click has no effect.
                BaseProductItem item = viewModel.products.get(viewModel.selectedProductFlow.getValue());
                BillingFlowParams params = item == null ? null : SubscriptionViewModel.flowParams(item);
                if (params != null) {
                    activity.billingClient.launchBillingFlow(activity, params);
                }
                return;
            }
            // Outside onboarding, "not now" only finishes. From onboarding it falls through to
            // default, like kind 1, so the home screen opens.
            case 6:
                if (!activity.fromOnboarding) {
                    activity.finish();
                    return;
                }
            default:
                // NEW_TASK with CLEAR_TASK starts the home screen in a fresh task and drops the
                // activities beneath it, so back does not return to onboarding or the paywall.
                activity.startActivity(new Intent(activity, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finish();
        }
    }
}
