/*
 * Turns horizontal flings on the charging-animation screen into stepping through
 * ClockDesigns.clockDesigns, wrapping at both ends. The new index is saved through AppPreferences,
 * then the activity updates its clock view and the currently selected font is applied to it.
 * Flings that are mostly vertical, too short or too slow are not handled.
 */
package app.battery;

import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.fonts.list.PremiumFontItem;

import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

import sheet.AppPreferences;

import clock.ClockContract;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final BatteryChargingAnimationActivity activity;
    /**
     * Distance threshold in pixels, because it is compared with MotionEvent coordinate
     * differences.
     */
    public final int minSwipeDistance;
    /**
     * Compared against the horizontal fling velocity, which is in pixels per second.
     */
    public final int minSwipeVelocity;

    public SwipeGestureListener(BatteryChargingAnimationActivity batteryChargingAnimationActivity) {
        this.activity = batteryChargingAnimationActivity;
        this.minSwipeDistance = 100;
        this.minSwipeVelocity = 100;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // The down event can be null, and then no swipe is recognised.
        if (motionEvent == null) {
            return false;
        }
        float x = motionEvent2.getX() - motionEvent.getX();
        float y = motionEvent2.getY() - motionEvent.getY();
        // A fling counts only when horizontal movement exceeds vertical, exceeds 100 px, and the
        // horizontal velocity exceeds 100. All three comparisons are strict. For example, dx 150,
        // dy 40 and velocity 300 pass, while dx 150 with dy 200 is rejected as vertical. Only the
        // horizontal velocity f is checked, so its sign does not matter.
        if (Math.abs(x) <= Math.abs(y) || Math.abs(x) <= this.minSwipeDistance || Math.abs(f) <= this.minSwipeVelocity) {
            return false;
        }
        if (x > 0.0f) {
            // swipe right: previous clock design, wrapping to the last
            BatteryChargingAnimationActivity batteryChargingAnimationActivity = this.activity;
            // Using <= 0 also wraps a negative stored index to the end. With 22 designs, index 0
            // becomes 21.
            if (AppPreferences.getClockIndex() <= 0) {
                AppPreferences.setClockIndex(ClockDesigns.clockDesigns.size() - 1);
            } else {
                AppPreferences.setClockIndex(AppPreferences.getClockIndex() - 1);
            }
            // The index is saved before updateClockView is called. The font is applied afterwards,
            // to whatever clockView the activity holds at that point.
            batteryChargingAnimationActivity.updateClockView();
            // An out-of-range font index would throw from get(). A null typeface, meaning the font
            // failed to load, leaves the view's font unchanged.
            Typeface typeface = TypefaceCache.getTypeface(batteryChargingAnimationActivity, ((PremiumFontItem) AppUtils.getIconItems().get(AppPreferences.getFontIndex())).resId);
            if (typeface != null) {
                View view = batteryChargingAnimationActivity.clockView;
                if (view != null) {
                    ((ClockContract) view).setFont(typeface);
                }
            }
        } else {
            // swipe left: next clock design, wrapping to the first
            BatteryChargingAnimationActivity batteryChargingAnimationActivity2 = this.activity;
            // Using >= size-1 also wraps an index past the end back to 0. With 22 designs, index
            // 21 becomes 0.
            if (AppPreferences.getClockIndex() >= ClockDesigns.clockDesigns.size() - 1) {
                AppPreferences.setClockIndex(0);
            } else {
                AppPreferences.setClockIndex(AppPreferences.getClockIndex() + 1);
            }
            batteryChargingAnimationActivity2.updateClockView();
            Typeface typeface2 = TypefaceCache.getTypeface(batteryChargingAnimationActivity2, ((PremiumFontItem) AppUtils.getIconItems().get(AppPreferences.getFontIndex())).resId);
            if (typeface2 != null) {
                View view = batteryChargingAnimationActivity2.clockView;
                if (view != null) {
                    ((ClockContract) view).setFont(typeface2);
                }
            }
        }
        // Returns true to consume the fling once a swipe has been handled.
        return true;
    }
}
