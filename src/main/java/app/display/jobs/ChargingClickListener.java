/*
 * Handles taps on the charging screen by asking the ListenerRegistry singleton for its current
 * media session and opening that session's app, using the BatteryChargingAnimationActivity as
 * context. The listener keeps only the host activity and the option tag given at construction; all
 * work happens in onClick.
 */
package app.display.jobs;

import android.view.View;

import app.battery.AppUtils;
import app.battery.monitor.ListenerRegistry;
import media.MediaSessionInfo;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

/**
 * Click handler that opens the app of the media session in
 * ListenerRegistry.sessionInfo. Every commandsCount value does the same thing.
 */
public final class ChargingClickListener implements View.OnClickListener {
    /**
     * Only selects a switch case in onClick; nothing else in this class reads it.
     */
    public final int commandsCount;
    /**
     * Host activity that is passed to AppUtils.openApp; it is held for as long as the listener is.
     */
    public final BatteryChargingAnimationActivity activity;

    public ChargingClickListener(BatteryChargingAnimationActivity parent, int option) {
        this.commandsCount = option;
        this.activity = parent;
    }

    @Override
    public final void onClick(View view) {
        MediaSessionInfo liveResponse;
        BatteryChargingAnimationActivity host = this.activity;
        ListenerRegistry provider = ListenerRegistry.getInstance();
        // The response is read at click time, not at construction. If there is no response, or its
        // package is null, the click does nothing.
        switch (this.commandsCount) {
            case 0:
                int DEFAULT_ZERO = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                // Copying the field into a local once means the null check and getPackageName act
                // on the same object, even if the registry's field is replaced meanwhile.
                liveResponse = provider.sessionInfo;
                if (liveResponse != null) {
                    // No fallback target exists; a null package name simply ends the click.
                    String readyAction = liveResponse.getPackageName();
                    if (readyAction != null) {
                        // AppUtils.openApp gets the activity as context together with the string
                        // of the session's package.
                        AppUtils.openApp(host, readyAction);
                        return;
                    }
                    return;
                }
                return;
            // From here on, each case repeats case 0 with only its local names changed, so any
            // change to the launch path must be made in all five places.
            case 1:
                int DEFAULT_ZERO1 = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                liveResponse = provider.sessionInfo;
                if (liveResponse != null) {
                    String targetLink = liveResponse.getPackageName();
                    if (targetLink != null) {
                        AppUtils.openApp(host, targetLink);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                int DEFAULT_ZERO2 = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                liveResponse = provider.sessionInfo;
                if (liveResponse != null) {
                    String linkTarget = liveResponse.getPackageName();
                    if (linkTarget != null) {
                        AppUtils.openApp(host, linkTarget);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                int DEFAULT_ZERO3 = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                liveResponse = provider.sessionInfo;
                if (liveResponse != null) {
                    String actionString = liveResponse.getPackageName();
                    if (actionString != null) {
                        AppUtils.openApp(host, actionString);
                        return;
                    }
                    return;
                }
                return;
            default:
                int DEFAULT_ZERO4 = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                liveResponse = provider.sessionInfo;
                if (liveResponse != null) {
                    String actionPath = liveResponse.getPackageName();
                    if (actionPath != null) {
                        AppUtils.openApp(host, actionPath);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
