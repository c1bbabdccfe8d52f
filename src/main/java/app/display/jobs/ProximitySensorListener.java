/*
 * Drives the charging screen from the proximity sensor. Each reading is logged, stored as
 * touchBlocked on the activity and may switch the activity's power-saving mode. A covered sensor
 * turns saving on only when a stored preference is set; uncovering turns it off on the
 * covered-to-clear step, whatever the preference.
 */
package app.display.jobs;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.battery.MediaCacheHelper;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;
import sheet.AppPreferences;

public final class ProximitySensorListener implements SensorEventListener {
    public final BatteryChargingAnimationActivity activity;

    public ProximitySensorListener(BatteryChargingAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int n) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        BatteryChargingAnimationActivity batteryChargingAnimationActivity = this.activity;
        if (sensorEvent != null) {
            // Proximity values are in centimetres, and many sensors report only 0 or their maximum
            // range, so the 1.0 threshold below separates near from far.
            float distance = sensorEvent.values[0];
            // Stays 0 when the activity has no proximitySensor; it is used only for logging.
            float maxRange = 0.0f;
            Sensor sensor2 = batteryChargingAnimationActivity.proximitySensor;
            if (sensor2 != null) {
                maxRange = sensor2.getMaximumRange();
            }
            MediaCacheHelper.logEvent("proximity_sensor_data",
                    new kotlin.Pair("proximity_distance", String.valueOf(distance)),
                    new kotlin.Pair("proximity_max_range", String.valueOf(maxRange)), 248);
            boolean wasBlocked = batteryChargingAnimationActivity.touchBlocked;
            // Below 1.0 counts as covered; e.g. 0.0 blocks and 5.0 clears.
            batteryChargingAnimationActivity.touchBlocked = distance < 1.0f;
            SharedPreferences prefs = AppPreferences.mPref;
            if ((prefs.getBoolean("jl56k8j57lkj8l76", false)) && batteryChargingAnimationActivity.touchBlocked) {
                batteryChargingAnimationActivity.setPowerSavingMode2(true);
                return;
            }
            boolean userBlocked = batteryChargingAnimationActivity.touchBlocked;
            // Only the step from covered to clear turns saving off; repeated clear readings do
            // nothing.
            if (!userBlocked && userBlocked != wasBlocked) {
                batteryChargingAnimationActivity.setPowerSavingMode2(false);
                return;
            }
            return;
        }
        // A null event clears touchBlocked without changing power saving.
        batteryChargingAnimationActivity.touchBlocked = false;
    }
}
