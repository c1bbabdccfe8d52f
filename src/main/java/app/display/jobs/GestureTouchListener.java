/*
 * Forwards every touch on a view to a GestureDetector, which recognises the gesture and calls its
 * own listener. All three switch cases run the same code, so commandsCount does not change
 * behaviour.
 */
package app.display.jobs;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    public final int commandsCount;
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector gestureDetector, int option) {
        this.commandsCount = option;
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector;
        switch (this.commandsCount) {
            case 0: {
                int n = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                gestureDetector = this.detector;
                gestureDetector.onTouchEvent(motionEvent);
                // Returning true whatever onTouchEvent reports keeps the view receiving the rest
                // of the gesture after ACTION_DOWN, which the detector needs in order to see taps
                // and flings.
                return true;
            }
            case 1: {
                int n = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                gestureDetector = this.detector;
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
            default: {
                int n = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                gestureDetector = this.detector;
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        }
    }
}
