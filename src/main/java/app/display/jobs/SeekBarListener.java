/*
 * Lets the user scrub playback from the charging screen. In case 0, progress changes made by the
 * user become seek positions for the MediaController that the activity's BatteryService returns.
 * Progress set from code is ignored, so the activity can move the bar without seeking back, and
 * the tracking callbacks and private helpers do nothing.
 */
package app.display.jobs;

import android.media.session.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prilanix.alwaysondisplay.services.BatteryService;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

/**
 * commandsCount 0 seeks media playback from the charging screen. Any other value does nothing.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int commandsCount;
    /**
     * Must be a BatteryChargingAnimationActivity for case 0; it is cast only when a user change
     * arrives, so a wrong type fails only then.
     */
    public final Object activity;

    public SeekBarListener(int option, Object object) {
        this.commandsCount = option;
        this.activity = object;
    }

    private final void onBarStart(SeekBar seekBar) {
    }

    private final void onBarEnd(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
        switch (this.commandsCount) {
            case 0: {
                // fromUser is false for setProgress calls from code, which keeps playback position
                // updates from causing seeks.
                if (bl) {
                    BatteryChargingAnimationActivity batteryChargingAnimationActivity = (BatteryChargingAnimationActivity) this.activity;
                    BatteryService batteryService = batteryChargingAnimationActivity.batteryService;
                    if (batteryService != null) {
                        // Progress is passed straight to seekTo, which takes milliseconds, so the
                        // bar's range is in ms; e.g. progress 90000 seeks to 1:30.
                        long position = n;
                        // A null service, controller or transport controls each skip the seek
                        // without any message.
                        MediaController controller = batteryService.getMediaController();
                        if (controller != null) {
                            MediaController.TransportControls transportControls = controller.getTransportControls();
                            if (transportControls != null) {
                                transportControls.seekTo(position);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.commandsCount) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar statbar) {
        switch (this.commandsCount) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
