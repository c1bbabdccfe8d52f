/*
 * Deferred task for BatteryChargingAnimationActivity. Case 1 sets the activity's unusedFlag, which
 * ChargingTouchListener reads on release to tell a held press from a short one. Every other value
 * calls arrangeViews.
 */
package app.display.jobs;

import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

public final class ChargingRunnable implements Runnable {
    public final int commandsCount;
    public final BatteryChargingAnimationActivity activity;

    public ChargingRunnable(BatteryChargingAnimationActivity context, int operationType) {
        this.commandsCount = operationType;
        this.activity = context;
    }

    @Override
    public final void run() {
        BatteryChargingAnimationActivity binder = this.activity;
        // Case 1 only sets a flag and touches no views; 0, 2 and any other value all make the same
        // arrangeViews call.
        switch (this.commandsCount) {
            case 0:
                int param1 = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                binder.arrangeViews();
                break;
            case 1:
                // long-press delay elapsed
                binder.unusedFlag = true;
                break;
            case 2:
                int param0 = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                binder.arrangeViews();
                break;
            default:
                int param2 = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                binder.arrangeViews();
                break;
        }
    }
}
