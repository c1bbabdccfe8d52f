/*
 * Draws an analog face with just an hour hand, a minute hand and a small center dot. Each hand
 * goes through drawHand, which strokes a colored line and then a narrower black line along the
 * same path. updatePaints tints the hands and the dot from the font color and brightness. onDraw
 * sizes everything from the smaller half-dimension of the view.
 */
package clock.faces;

import app.battery.AppUtils;
import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

public final class HandsClockView extends BaseClockView {
    public final Paint outlinePaint;
    public final Paint minuteHandPaint;
    public final Paint hourHandPaint;
    public final Paint centerPaint;

    public final float scale;

    public HandsClockView(Context context, float scale) {
        super(context, null, 0);

        this.scale = scale;

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeWidth(AppUtils.dpToPxFloat(14) * scale);
        outlinePaint.setColor(Color.BLACK);
        // Puts the view on a software layer, with this paint used when the layer is composited.
        setLayerType(LAYER_TYPE_SOFTWARE, outlinePaint);

        minuteHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minuteHandPaint.setStyle(Paint.Style.STROKE);
        minuteHandPaint.setStrokeCap(Paint.Cap.ROUND);
        minuteHandPaint.setColor(Color.WHITE);
        minuteHandPaint.setStrokeWidth(AppUtils.dpToPxFloat(20) * scale);

        hourHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourHandPaint.setStyle(Paint.Style.STROKE);
        hourHandPaint.setStrokeCap(Paint.Cap.ROUND);
        hourHandPaint.setColor(Color.WHITE);
        hourHandPaint.setStrokeWidth(AppUtils.dpToPxFloat(20) * scale);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Green only until updatePaints replaces it with the blended font color.
        centerPaint.setColor(Color.GREEN);
        centerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The angle is in degrees clockwise from 12 o'clock, and subtracting 90 turns it into a
     * standard math angle on a canvas whose y axis grows downward. For example, 90 degrees gives
     * rad 0, so the end lies length pixels right of the center, at 3 o'clock.
     */
    public static void drawHand(Canvas canvas, float cx, float cy, float length, float angle, Paint paint, Paint outlinePaint) {
        double rad = Math.toRadians(angle - 90.0);
        float endX = (float) Math.cos(rad) * length + cx;
        float endY = length * (float) Math.sin(rad) + cy;
        canvas.drawLine(cx, cy, endX, endY, paint);
        // The black line is 14dp wide against a 20dp hand, so it leaves a 3dp colored rim on each
        // side of a dark core.
        canvas.drawLine(cx, cy, endX, endY, outlinePaint);
    }

    @Override
    public final void updatePaints(){
        // Each part is lightened by its own amount: the dot is blended 85% toward white, the hour
        // hand 50% and the minute hand 30%.
        centerPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.85f), getClockBrightness()));
        hourHandPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.5f), getClockBrightness()));
        minuteHandPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.3f), getClockBrightness()));
    }

    @Override
    public boolean getForceEnablePowerSaving(){
        return true;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 90% of the smaller half-size; the minute hand reaches 95% of this and the hour hand 70%.
        float radius = Math.min(cx, cy) * 0.9f;

        // --- Lancette
        drawHand(canvas, cx, cy, radius * 0.95f, getCurrentMinute() * 6f, minuteHandPaint, outlinePaint); // lancetta minuti
        // The hour angle adds the minute fraction; for example, 3:30 gives (3 + 0.5) * 30 = 105
        // degrees. Hours past 12 only add a full 360-degree turn, so the hand points the same way.
        drawHand(canvas, cx, cy, radius * 0.7f, (getCurrentHour() + getCurrentMinute() / 60f) * 30f, hourHandPaint, outlinePaint); // lancetta ore
        // --- Centro
        canvas.drawCircle(cx, cy, AppUtils.dpToPxFloat(3) * scale, centerPaint);
    }

    @Override
    public void setFont(@NonNull Typeface font) {
        // No numbers on this clock view, so there is no font
    }
}
