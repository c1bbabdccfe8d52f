package app.battery;

import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

// Scaffold: stands in for the first commit's class until it is built.
public class TorchController {
    public TorchController(BatteryChargingAnimationActivity activity) {
    }
}
