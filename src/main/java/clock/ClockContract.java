/*
 * Lets screens build and restyle any clock face through one set of calls. getClockView supplies
 * the view to add, and the width and height getters give its size. The setters change running
 * state, visibility and styling.
 */
package clock;

import android.graphics.Typeface;
import android.view.View;

/**
 * A clock face as the screens drive it: the view to add, its size, and its style settings.
 */
public interface ClockContract {
    View getClockView();

    int getClockWidth();

    int getClockHeight();

    void setBrightness(float brightness);

    void setFont(Typeface font);

    void setFontColor(int color);

    void setIsRunning(boolean isRunning);

    void setPowerSavingMode(boolean enable);

    void setShowDot(boolean showDot);

    void setSize(float size);

    void setTimeFormat(boolean is24Hour);

    void setVisible(boolean visible);
}
