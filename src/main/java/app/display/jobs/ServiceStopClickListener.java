/*
 * Dialog button handler for the charging screen that calls stopAlarm on the activity's
 * BatteryService when one is set. Both switch cases do the same, so neither the tag nor the
 * pressed button index changes the outcome.
 */
package app.display.jobs;

import android.content.DialogInterface;

import com.prilanix.alwaysondisplay.services.BatteryService;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

public final class ServiceStopClickListener implements DialogInterface.OnClickListener {
    public final int commandsCount;
    public final BatteryChargingAnimationActivity activity;

    public ServiceStopClickListener(BatteryChargingAnimationActivity activity, int option) {
        this.commandsCount = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.commandsCount) {
            case 0: {
                BatteryService batteryService = this.activity.batteryService;
                // The service is read at click time; if it is null, the click does nothing.
                if (batteryService != null) {
                    batteryService.stopAlarm();
                }
                return;
            }
            default: {
                BatteryService batteryService = this.activity.batteryService;
                if (batteryService != null) {
                    batteryService.stopAlarm();
                }
                return;
            }
        }
    }
}
