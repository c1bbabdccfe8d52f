package app.display.jobs;

import android.media.session.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.prilanix.alwaysondisplay.services.BatteryService;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

/**
 * commandsCount 0 seeks media playback from the charging screen. Any other value drives a
 * SeekBarPreference, and the object must be of that type.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int commandsCount;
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
                // Only user drags seek; progress set from code is ignored. Progress goes straight
                // to seekTo, which takes milliseconds. A missing service, controller or transport
                // controls drops the seek.
                if (bl) {
                    BatteryChargingAnimationActivity batteryChargingAnimationActivity = (BatteryChargingAnimationActivity) this.activity;
                    BatteryService batteryService = batteryChargingAnimationActivity.batteryService;
                    if (batteryService != null) {
                        long position = n;
                        MediaController controller = batteryService.mediaController;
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
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.activity;
                if (bl) {
                    boolean bl2 = seekBarPreference.w0;
                    // r0 is true while the thumb is being dragged. A user change is committed
                    // through z at once when w0 is set or no drag is in progress; otherwise only
                    // the label updates until release.
                    if (bl2 || !seekBarPreference.r0) {
                        seekBarPreference.z(seekBar);
                        return;
                    }
                }
                // The label shows progress plus o0, so progress 5 with an o0 of 10 shows 15.
                int value = n + seekBarPreference.o0;
                TextView textView = seekBarPreference.t0;
                if (textView != null) {
                    String string2 = String.valueOf(value);
                    textView.setText(string2);
                    return;
                }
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
                ((SeekBarPreference) this.activity).r0 = true;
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
                SeekBarPreference bar = (SeekBarPreference) this.activity;
                bar.r0 = false;
                // On release the value is committed only when progress plus o0 differs from n0.
                if (statbar.getProgress() + bar.o0 != bar.n0) {
                    bar.z(statbar);
                }
                return;
            }
        }
    }
}
