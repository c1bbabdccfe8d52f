/*
 * Holds the state shared by the clock faces: the current time read from a Calendar, font color,
 * brightness, size factor, 12/24-hour choice, dot flag and power-saving flag. The ClockContract
 * setters store a value, then call the subclass's updatePaints and queue a redraw so onDraw sees
 * new paints. A TickRunnable on a main-looper Handler is posted on attach, on show and when
 * running turns on, and removed on detach, hide or stop; animationScheduled records whether it is
 * posted so these paths do not post it twice. Subclasses supply updatePaints and setFont and may
 * override animateSeconds and onPowerSavingAnimate.
 */
package clock.faces;

import tick.TickRunnable;

import app.battery.AppUtils;

import clock.ClockContract;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import java.util.Calendar;
import java.util.Locale;

public abstract class BaseClockView extends View implements ClockContract {

    public float sizeFactor = 1.0f;

    /**
     * Reused by updateTime, which resets it to the current time before each read.
     */
    public final Calendar calendar = Calendar.getInstance();

    public int currentHour;

    public int currentMinute;

    public int currentSecond;

    public int clockFontColor;

    public float clockBrightness;

    public boolean use24Hour;

    public boolean showDot;

    /**
     * Requested power-saving state; getPowerSavingMode also reports true when a subclass forces
     * it.
     */
    public boolean powerSaving;

    public final Handler handler;

    public final TickRunnable tickRunnable;

    /**
     * Starts true, so attaching the view begins ticking without a setIsRunning call.
     */
    public boolean running = true;

    /**
     * True while tickRunnable is posted on the handler; every path that posts or removes it
     * updates this flag.
     */
    public boolean animationScheduled;


    public BaseClockView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(
                context,
                attrs,
                defStyleAttr
        );
        // These reads are replaced by updateTime at the end of the constructor, which also applies
        // the 12-hour mapping.
        currentHour = calendar.get(Calendar.HOUR);
        currentMinute = calendar.get(Calendar.MINUTE);
        currentSecond = calendar.get(Calendar.SECOND);
        handler = new Handler(
                Looper.getMainLooper()
        );
        tickRunnable = new TickRunnable(10, this);
        updateTime();
    }

    public void animateSeconds() {
    }


    public void onPowerSavingAnimate(boolean powerSaving) {
    }

    public final void setSizeFactor(float f) {
        sizeFactor = f;
    }

    public final Calendar getCalendar() {
        return calendar;
    }

    public final int getCurrentHour() {
        return currentHour;
    }

    public final void setCurrentHour(int i) {
        currentHour = i;
    }

    public final int getCurrentMinute() {
        return currentMinute;
    }

    public final void setCurrentMinute(int i) {
        currentMinute = i;
    }

    public final int getCurrentSecond() {
        return currentSecond;
    }

    public final void setCurrentSecond(int i) {
        currentSecond = i;
    }

    /**
     * Locale.ROOT with %02d pads to two digits, so hour 7 becomes "07".
     */
    public final String getFormatedHour() {
        return String.format(
                Locale.ROOT,
                "%02d",
                new Object[]{Integer.valueOf(this.currentHour)}
        );
    }

    public final void setFormatedHour(@NotNull String str) {
    }

    public final String getFormatedMinute() {
        return String.format(
                Locale.ROOT,
                "%02d",
                new Object[]{Integer.valueOf(this.currentMinute)}
        );
    }

    public final void setFormatedMinute(@NotNull String str) {
    }

    public final String getFormatedSecond() {
        return String.format(
                Locale.ROOT,
                "%02d",
                new Object[]{Integer.valueOf(this.currentSecond)}
        );
    }

    public final void setFormatedSecond(@NotNull String str) {
    }

    public final float getClockBrightness() {
        return clockBrightness;
    }

    public final void setClockBrightness(float f) {
        clockBrightness = f;
    }

    public final int getClockFontColor() {
        return clockFontColor;
    }

    public final void setClockFontColor(int i) {
        clockFontColor = i;
    }

    public final float getSizeFactor() {
        return sizeFactor;
    }

    public boolean getForceEnablePowerSaving() {
        return false;
    }

    public boolean getPowerSavingMode() {
        // Forced mode wins: a subclass returning true from getForceEnablePowerSaving is in power
        // saving whatever setPowerSavingMode stored.
        return getForceEnablePowerSaving() || powerSaving;
    }

    public boolean getShowDot() {
        return showDot;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts only when running and not already posted, so reattaching does not queue a second
        // tick.
        if (running && !animationScheduled) {
            handler.post(tickRunnable);
            animationScheduled = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tickRunnable);
        animationScheduled = false;
    }

    public final void updateTime() {
        // In 12-hour mode Calendar.HOUR runs 0–11, so 0 becomes 12: 00:30 shows 12 and 13:05 shows
        // 1; 24-hour mode reads HOUR_OF_DAY, 0–23.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour;
        if (this.use24Hour) {
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            hour = calendar.get(Calendar.HOUR);
            if (hour == 0) {
                hour = 12;
            }
        }
        currentHour = hour;
        currentMinute = calendar.get(Calendar.MINUTE);
        currentSecond = calendar.get(Calendar.SECOND);
    }

    public abstract void updatePaints();

    @Override
    public void setBrightness(float brightness) {
        clockBrightness = brightness;
        updatePaints();
        postInvalidate();
    }

    @Override
    public abstract void setFont(@NotNull Typeface font);

    /**
     * Sets the font color for the clock view.
     */
    @Override
    public void setFontColor(int color) {
        clockFontColor = color;
        updatePaints();
        postInvalidate();
    }

    /**
     * Starts or stops the clock animation.
     */
    @Override
    public void setIsRunning(boolean run) {
        running = run;
        // Passing true posts a tick only on an attached, visible face; otherwise ticks resume on
        // the next attach or setVisible(true).
        if (!run) {
            handler.removeCallbacks(tickRunnable);
            animationScheduled = false;
        } else if (!animationScheduled && isAttachedToWindow() && getVisibility() == View.VISIBLE) {
            handler.post(tickRunnable);
            animationScheduled = true;
        }
    }

    /**
     * Toggles power-saving mode, updating the clock accordingly.
     */
    @Override
    public void setPowerSavingMode(boolean enable) {
        // Repeating the current value returns early. Only while a tick is posted does a change
        // re-post the tick, start the subclass transition and redraw after 5 ms; otherwise just
        // the flag changes and the next draw reads it.
        if (powerSaving == enable) return;
        powerSaving = enable;
        if (animationScheduled) {
            handler.removeCallbacks(tickRunnable);
            animationScheduled = false;
            handler.post(tickRunnable);
            animationScheduled = true;
            onPowerSavingAnimate(powerSaving);
            postInvalidateDelayed(5);
        }
    }

    /**
     * Sets whether the dot between hour and minute should be shown.
     */
    @Override
    public void setShowDot(boolean show) {
        showDot = show;
        updatePaints();
        postInvalidate();
    }

    /**
     * Sets the size multiplier for the clock text.
     */
    @Override
    public void setSize(float f) {
        sizeFactor = f;
        updatePaints();
        postInvalidate();
    }

    /**
     * Enables 24-hour time format, or 12-hour format when false.
     */
    @Override
    public void setTimeFormat(boolean is24Hour) {
        use24Hour = is24Hour;
        updateTime();
        postInvalidate();
    }

    /**
     * Shows or hides the clock view.
     */
    @Override
    public void setVisible(boolean visible) {
        // 0 is View.VISIBLE; showing restarts ticks if running, hiding stops them and uses GONE so
        // the view takes no layout space.
        int i = 0;
        if (visible) {
            if (running && !animationScheduled) {
                handler.post(tickRunnable);
                animationScheduled = true;
            }
        } else {
            handler.removeCallbacks(tickRunnable);
            animationScheduled = false;
            i = View.GONE;
        }
        setVisibility(i);
    }

    /**
     * The View instance representing the clock.
     */
    @Override
    public View getClockView() {
        return this;
    }

    @Override
    public int getClockHeight() {
        // Width and height are both a fixed 300 dp, whatever the face draws.
        return AppUtils.dpToPx(300);
    }

    @Override
    public int getClockWidth() {
        return AppUtils.dpToPx(300);
    }
}
