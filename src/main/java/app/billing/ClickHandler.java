package app.billing;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.p_2;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

import java.lang.ref.WeakReference;

import sheets.SheetDialog;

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
            case 4: {
                InitModel initModel = owner.initModel;
                if (!(initModel == null || initModel.unlockItem == null)) {
                    PurchaseHost invokerActivity = owner.host;
                    if (invokerActivity != null) {
                        MainActivity activity = (MainActivity) invokerActivity;
                        if (activity.A.d.compareTo(p_2.STARTED) >= 0) {
                            new WeakReference<>(activity);
                        }
                    }
                }
                Dialog dialog = owner.dialog;
                if (dialog instanceof SheetDialog) {
                    SheetDialog progressDialog = (SheetDialog) dialog;
                    if (progressDialog.behavior == null) {
                        progressDialog.ensureBehavior();
                    }
                    boolean hideable = progressDialog.behavior.hideable;
                }
                owner.dismiss(false, false);
                return;
            }
            default: {
                Dialog dialog = owner.dialog;
                if (dialog instanceof SheetDialog) {
                    SheetDialog progressDialog = (SheetDialog) dialog;
                    if (progressDialog.behavior == null) {
                        progressDialog.ensureBehavior();
                    }
                    boolean hideable = progressDialog.behavior.hideable;
                }
                owner.dismiss(false, false);
                return;
            }
        }
    }
}
