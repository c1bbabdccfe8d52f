/*
 * Draws a digital face with the hour stacked above the minute, both centered horizontally with one
 * paint, and optionally two dots side by side. updatePaints picks typeface, text size and color
 * from the default font, the dot flag, scale, size factor and brightness; onDraw places both lines
 * around a point 24 dp × scale below the center, moved down further by downShift × scale. The face
 * always reports power-saving mode through getForceEnablePowerSaving.
 */
package clock.faces;

import com.prilanix.alwaysondisplay.R;

import app.battery.AppUtils;
import app.battery.TypefaceCache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.jetbrains.annotations.NotNull;

public final class DigitalClockView extends BaseClockView {

    public final float scale;

    /**
     * Extra pixels, multiplied by scale, added to the minute's baseline.
     */
    public final int minuteOffset;

    public final Paint hourPaint;

    public final Paint dotPaint;

    public final Integer defaultFont;

    public final float downShift;

    public DigitalClockView(
            Context context,
            float scale,
            int minuteOffset,
            Integer defaultFont) {
        super(context, null, 0);
        this.scale = scale;
        this.minuteOffset = minuteOffset;
        this.defaultFont = defaultFont;

        // 28 dp, which onDraw multiplies by scale again before moving every element down by it.
        this.downShift = AppUtils.dpToPxFloat(28);

        Paint hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setColor(Color.WHITE);
        hourPaint.setTextAlign(Paint.Align.CENTER);
        this.hourPaint = hourPaint;

        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        this.dotPaint = dotPaint;
    }

    @Override
    public final void updatePaints() {
        Paint paint = hourPaint;
        Context context = getContext();
        // A null default font falls back to the bundled clock font resource.
        Integer num = defaultFont;
        paint.setTypeface(TypefaceCache.getTypeface(
                context,
                (num == null) ? R.font.google_sans_clock : num)
        );
        // Showing the dots halves the text: 64 dp instead of 128 dp, both times scale and size
        // factor.
        paint.setTextSize(getShowDot() ? AppUtils.dpToPxFloat(64) * scale * getSizeFactor() : AppUtils.dpToPxFloat(128) * scale * getSizeFactor());
        paint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
        dotPaint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
    }

    public final Integer getDefaultFont() {
        return defaultFont;
    }

    public final float getDownShift() {
        return downShift;
    }

    @Override
    public boolean getForceEnablePowerSaving() {
        return true;
    }

    public final float getScale() {
        return scale;
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
        float centerX = ((float) getWidth()) / 2.0f;
        float centerY = ((float) getHeight()) / 2.0f;
        float topY = centerY + (AppUtils.dpToPxFloat(24) * scale);
        Paint.FontMetrics fontMetrics = hourPaint.getFontMetrics();
        // Ascent-to-descent height spaces the lines: the hour baseline is half a height above topY
        // and the minute baseline half a height below, so a 150-pixel height puts them 150 pixels
        // apart plus minuteOffset × scale.
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        String formatedHour = getFormatedHour();
        canvas.drawText(
                formatedHour,
                centerX,
                (topY - (textHeight / 2.0f)) + (downShift * scale),
                hourPaint
        );

        float radius = AppUtils.dpToPxFloat(8) * scale * getSizeFactor();
        float offsetY = AppUtils.dpToPxFloat(48) * scale * getSizeFactor();
        float offsetX = AppUtils.dpToPxFloat(50) * scale * getSizeFactor();
        // The dots are offsetX apart, centered on the view's middle, 48 dp × scale × size factor
        // above topY before the down shift.
        if (getShowDot()) {
            canvas.drawCircle(
                    centerX - (offsetX / 2.0f),
                    (topY - offsetY) + (downShift * scale),
                    radius,
                    dotPaint
            );
            canvas.drawCircle(
                    centerX + (offsetX / 2.0f),
                    (topY - offsetY) + (downShift * scale),
                    radius,
                    dotPaint
            );
        }
        canvas.drawText(
                getFormatedMinute(),
                centerX,
                (minuteOffset * scale) + ((downShift * scale) + (topY + (textHeight / 2.0f))),
                hourPaint
        );
    }

    // This face keeps the typeface chosen from its default font.
    @Override
    public void setFont(@NotNull Typeface font) {
    }
}
