/*
 * Draws the time as a single centred line of text, joining hour and minute with " : " or a space
 * according to the inherited dot setting. The typeface comes from the font resource given at
 * construction. updatePaints then sets the colour with brightness and recomputes the size from
 * scale and size factor.
 */
package clock.faces;

import app.battery.AppUtils;
import com.prilanix.alwaysondisplay.R;
import app.battery.TypefaceCache;
import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class DigitalTimeView extends BaseClockView {
    public final float scale;
    public final Paint textPaint;
    public final Paint backgroundPaint;
    public final boolean compact;
    public final boolean landscape;
    /**
     * A font resource id; null selects raleway_semibold.
     */
    public final Integer defaultFont;

    public DigitalTimeView(Context context, float scale, Integer defaultFont, boolean compact) {
        super(context, null, 0);
        this.scale = scale;
        this.defaultFont = defaultFont;
        this.compact = compact;
        // Digital time paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AppUtils.dpToPxFloat(64) * scale);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(TypefaceCache.getTypeface(context, defaultFont != null ? defaultFont : R.font.raleway_semibold));
        // The size factor is applied here as well, so the size is already right before
        // updatePaints first runs.
        textPaint.setTextSize(textPaint.getTextSize() * getSizeFactor());
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Background paint
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float centerX = (float) getWidth() / 2;
        float centerY = (float) getHeight() / 2;
        // Draw the time digital
        String timeText = getShowDot() ? getFormatedHour() + " : " + getFormatedMinute() : getFormatedHour() + " " + getFormatedMinute();
        // Compact puts the baseline 4dp below the centre, landscape puts it on the centre, and
        // otherwise it sits one text size from the top, so the digits start near the top of the
        // 100dp view.
        float timePosY = compact ? centerY + AppUtils.dpToPx(4) : landscape ? centerY : textPaint.getTextSize();
        canvas.drawText(timeText, centerX, timePosY, textPaint);
    }

    @Override
    public void updatePaints() {
        // The font colour blended halfway toward white.
        int alphaColor = ColorUtils.blendARGB(this.getClockFontColor(), Color.WHITE, 0.5f); // Lighter Glow Color
        backgroundPaint.setColor(AppUtils.withAlpha(alphaColor, getClockBrightness()));
        textPaint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
        textPaint.setTextSize(AppUtils.dpToPxFloat(64) * scale * getSizeFactor());
    }

    @Override
    public boolean getForceEnablePowerSaving() {
        return true;
    }

    @Override
    public int getClockWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getClockHeight() {
        return AppUtils.dpToPx(100);
    }

    @Override
    public void setFont(Typeface typeface) {
    }

    public Integer getDefaultFont() {
        return defaultFont;
    }

    public float getScale() {
        return scale;
    }
}
