/*
 * Routes clicks on the upgrade sheet to the BillingRepository that owns it, using an action code
 * fixed when the handler is created. The buying actions go through the repository's view model.
 * Codes 0 to 2 select a plan first so that launchPurchase reads the new plan, and code 3 buys
 * whichever plan is already selected. Every other code ends by dismissing the sheet.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.battery.ActivityHost;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

import java.lang.ref.WeakReference;

/** Clicks on the upgrade sheet: 0-2 buy the yearly, monthly or one-time plan, 3 buys the selected plan, 4 closes. */
public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final BillingRepository owner;

    public ClickHandler(BillingRepository owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BillingRepository owner = this.owner;
        switch (this.action) {
            // selectPlan must run before launchPurchase, because launchPurchase picks the product
            // from selectedPlan.
            case 0:
                owner.getViewModel().selectPlan(PlanType.ANNUAL);
                owner.getViewModel().launchPurchase();
                return;
            case 1:
                owner.getViewModel().selectPlan(PlanType.MONTHLY);
                owner.getViewModel().launchPurchase();
                return;
            case 2:
                owner.getViewModel().selectPlan(PlanType.ONE_TIME);
                owner.getViewModel().launchPurchase();
                return;
            case 3:
                owner.getViewModel().launchPurchase();
                return;
            // The sheet is dismissed on every path through this case. The checks before dismiss
            // only look at whether there is an unlock item and whether the host is at least
            // started.
            case 4: {
                InitModel initModel = owner.initModel;
                if (!(initModel == null || initModel.unlockItem == null)) {
                    ActivityHost invokerActivity = owner.host;
                    if (invokerActivity != null) {
                        MainActivity activity = (MainActivity) invokerActivity;
                        // Lifecycle.State is ordered, so a comparison of at least zero means
                        // STARTED or RESUMED.
                        if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                            new WeakReference<>(activity);
                        }
                    }
                }
                owner.dismiss();
                return;
            }
            // An unknown code behaves like the close action, except that it skips the checks.
            default: {
                owner.dismiss();
                return;
            }
        }
    }
}
