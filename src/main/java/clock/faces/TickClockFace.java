/*
 * Draws an analogue clock face: 60 ticks around the rim, then hour, minute and second hands
 * computed from the base view's current time. updatePaints sets the colours, deriving each paint
 * from the clock font colour and brightness. Stroke widths are set at draw time, and drawHand
 * assigns the width to the shared paint on every call. The second hand is left out in power-saving
 * mode.
 */
package clock.faces;

import app.battery.AppUtils;
import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public final class TickClockFace extends BaseClockView {
    public final float scale;
    public final Paint hourHandPaint, minuteHandPaint, secondHandPaint, minorTickPaint, majorTickPaint, textPaint;

    /**
     * Sets white or light-gray initial colours, which updatePaints replaces for every paint,
     * including the alpha set on the tick paints. Hand stroke widths are not set here but in
     * drawHand.
     */
    public TickClockFace(Context context, float scale) {
        super(context, null, 0);
        this.scale = scale;

        // Initialize Paints
        hourHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourHandPaint.setStyle(Paint.Style.STROKE);
        hourHandPaint.setStrokeCap(Paint.Cap.ROUND);
        hourHandPaint.setColor(Color.WHITE);

        minuteHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minuteHandPaint.setStyle(Paint.Style.STROKE);
        minuteHandPaint.setStrokeCap(Paint.Cap.ROUND);
        minuteHandPaint.setColor(Color.WHITE);

        secondHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondHandPaint.setStyle(Paint.Style.STROKE);
        secondHandPaint.setStrokeCap(Paint.Cap.ROUND);
        secondHandPaint.setColor(Color.WHITE);

        minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setAlpha(150);
        minorTickPaint.setStrokeCap(Paint.Cap.ROUND);
        minorTickPaint.setColor(Color.LTGRAY);

        majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        majorTickPaint.setStyle(Paint.Style.STROKE);
        majorTickPaint.setAlpha(150);
        majorTickPaint.setStrokeCap(Paint.Cap.ROUND);
        majorTickPaint.setColor(Color.LTGRAY);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AppUtils.dpToPxFloat(14) * scale);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes angle in degrees clockwise from 12 o'clock. Subtracting 90 moves zero from the 3
     * o'clock direction of cos and sin to the top, and screen y growing downward makes positive
     * angles run clockwise. For example, angle 90 gives rad 0 and an end point at (centerX +
     * length, centerY).
     */
    public static void drawHand(Canvas canvas, float centerX, float centerY, float length, float angle, float strokeWidth, Paint paint) {
        paint.setStrokeWidth(strokeWidth);
        double rad = Math.toRadians(angle - 90.0);
        float x = (float) Math.cos(rad) * length + centerX;
        float y = length * (float) Math.sin(rad) + centerY;
        canvas.drawLine(centerX, centerY, x, y, paint);
    }

    @Override
    public void updatePaints() {
        // Text and the hour hand are blended 25% toward white, major ticks 25% and minor ticks 50%
        // toward black, so minor ticks are the dimmest; the minute and second hands use the font
        // colour as is.
        textPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.25f), getClockBrightness()));
        minorTickPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.BLACK, 0.5f), getClockBrightness()));
        majorTickPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.BLACK, 0.25f), getClockBrightness()));
        hourHandPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.25f), getClockBrightness()));
        secondHandPaint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
        minuteHandPaint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
    }

    public float getScale() { return scale; }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth();
        int cy = getHeight();
        // Radius is 95% of half the shorter side, which keeps the tick ends inside the view.
        float radius = (Math.min(cx, cy) / 2f) * 0.95f;
        float centerX = cx / 2f;
        float centerY = cy / 2f;

        // Draw minutes
        for (int i = 0; i < 60; i++) {
            double angle = Math.toRadians(i * 6 - 90);
            // Every fifth tick is a major one and twice as long, at 10% versus 5% of the radius;
            // each tick runs inward from the rim.
            float tickLength = (i % 5 == 0) ? radius * 0.1f : radius * 0.05f;
            float startX = (float) Math.cos(angle) * (radius - tickLength) + centerX;
            float startY = (radius - tickLength) * (float) Math.sin(angle) + centerY;
            float endX = (float) Math.cos(angle) * radius + centerX;
            float endY = (float) Math.sin(angle) * radius + centerY;
            Paint paint = (i % 5 == 0) ? majorTickPaint : minorTickPaint;
            // Five-minute ticks are drawn twice as thick
            paint.setStrokeWidth(getSizeFactor() * (scale * ((i % 5 == 0) ? 8f : 4f)));
            canvas.drawLine(startX, startY, endX, endY, paint);

            if (i % 5 == 0) {
                float textX = (float) (centerX + Math.cos(angle) * (radius - tickLength - 20));
                float textY = (float) (centerY + Math.sin(angle) * (radius - tickLength - 20));
                textY += (textPaint.getTextSize() / 3);
            }
        }

        // Current time
        int hour = getCurrentHour();
        int minute = getCurrentMinute();
        int second = getCurrentSecond();

        // Hour hand
        float hourAngle = hour * 30 + minute / 2f;
        // The hour angle is 30 degrees per hour plus half a degree per minute, e.g. 3:30 gives
        // 105. A 24-hour value is not reduced: hour 15 gives 450, which cos and sin treat like 90.
        drawHand(canvas, centerX, centerY, radius * 0.5f, hourAngle, AppUtils.dpToPxFloat(4) * scale, hourHandPaint);
        // Minute hand
        float minuteAngle = minute * 6;
        // The minute hand moves in whole 6-degree steps and ignores seconds.
        drawHand(canvas, centerX, centerY, radius * 0.7f, minuteAngle, AppUtils.dpToPxFloat(3) * scale, minuteHandPaint);
        // Second hand
        if (!getPowerSavingMode()) {
            // At 6 degrees per second; this is the only hand skipped in power-saving mode.
            float secondAngle = second * 6;
            drawHand(canvas, centerX, centerY, radius * 0.8f, secondAngle, AppUtils.dpToPxFloat(1) * scale, secondHandPaint);
        }
    }

    @Override
    public void setFont(Typeface font) {}
}
