/*
 * Draws an analog clock face: a wavy rim, the date curved over the top, a dot for the current
 * second, and round-capped minute and hour hands. The constructor builds every paint once. onDraw
 * rebuilds the rim path and recomputes all positions from the view size and the inherited time
 * getters on each pass. updatePaints re-derives the rim colour and the date size from the
 * inherited font colour, brightness and size factor.
 */
package clock.faces;

import app.battery.AppUtils;
import com.prilanix.alwaysondisplay.R;
import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class AnalogClockView2 extends BaseClockView {
    public final Paint numberPaint;
    public final Paint minuteHandPaint;
    public final Paint hourHandPaint;
    public final Paint secondHandPaint;
    public final float scale;
    public final Path wavePath;
    public final Paint rimPaint;
    public final SimpleDateFormat dateFormat;
    public double secondHandAngle;

    public AnalogClockView2(Context context, float scale) {
        super(context, null, 0);
        this.scale = scale;
        // Number paint
        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextSize(AppUtils.dpToPxFloat(12) * scale);
        numberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Minute Hand
        minuteHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minuteHandPaint.setStyle(Paint.Style.STROKE);
        minuteHandPaint.setStrokeCap(Paint.Cap.ROUND);
        minuteHandPaint.setColor(context.getColor(R.color.shadowy_gray));
        minuteHandPaint.setStrokeWidth(AppUtils.dpToPxFloat(14) * scale);
        minuteHandPaint.setShadowLayer(4.0F * scale, 0, 4.0F * scale, Color.DKGRAY);
        // Puts the view in a software layer, which older Android releases need to draw shadow
        // layers under lines rather than only under text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, minuteHandPaint);
        // Hour paint
        hourHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourHandPaint.setStyle(Paint.Style.STROKE);
        hourHandPaint.setStrokeCap(Paint.Cap.ROUND);
        hourHandPaint.setColor(context.getColor(R.color.bluey));
        hourHandPaint.setStrokeWidth(AppUtils.dpToPxFloat(14) * scale);
        hourHandPaint.setShadowLayer(4.0F * scale, 0, 4.0F * scale, Color.DKGRAY);
        setLayerType(View.LAYER_TYPE_SOFTWARE, hourHandPaint);
        // Second
        secondHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondHandPaint.setColor(context.getColor(R.color.shadowy_gray));
        secondHandPaint.setStrokeWidth(AppUtils.dpToPxFloat(8) * scale);
        wavePath = new Path();
        rimPaint = new Paint();
        rimPaint.setAntiAlias(true);
        rimPaint.setStrokeWidth(AppUtils.dpToPxFloat(2));
        rimPaint.setStyle(Paint.Style.FILL);
        rimPaint.setColor(Color.parseColor("#FF333333")); // Dark gray color
        dateFormat = new SimpleDateFormat("E dd", Locale.getDefault());
    }

    /**
     * The angle is in degrees clockwise from 12 o'clock. Subtracting 90 moves zero from cos/sin's
     * 3 o'clock up to 12, and because screen y grows downward, larger angles turn clockwise. For
     * example, angle 90 gives 0 radians, so the hand ends at (centerX + length, centerY).
     */
    public static void drawHand(Canvas canvas, float centerX, float centerY, float length, float angle, Paint paint) {
        double angleInRadians = Math.toRadians((double) angle - 90);
        canvas.drawLine(centerX, centerY, centerX + (float) Math.cos(angleInRadians) * length, centerY + (float) Math.sin(angleInRadians) * length, paint);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float centerX = (float) getWidth() / 2;
        float centerY = (float) getHeight() / 2;
        // The rim's outward bulges reach 1.06 × radius, about 95% of the half-side, so they stay
        // inside the view.
        float radius = Math.min(centerX, centerY) * 0.9f; // Leave some margin
        // Draw wave rim
        wavePath.reset();
        int numberOfWaves = 24; // Number of wave segments around the circle
        // Start point
        wavePath.moveTo(centerX + (float) (Math.sin(Math.toRadians(15)) * radius),
                centerY + (float) (Math.cos(Math.toRadians(15)) * radius));
        // Draw the wave pattern
        int direction = 1;
        // Since 360 / 24 = 15, i steps 0, 15, …, 360 and adds 25 quadratic segments. Each segment
        // ends on the base circle 15° past i, with its control point at i + 7.5° pushed out to
        // 1.06 × radius or in to 0.94 × radius as direction flips. x uses sin and y uses cos, so
        // 0° is straight below the centre; for i = 30 the control point sits at 37.5° and the
        // segment ends at 45°.
        for (int i = 0; i <= 360; i += (360 / numberOfWaves)) {
            float nextX = centerX + (float) (Math.sin(Math.toRadians(i + (360 / numberOfWaves / 2.0f))) * ((direction * 0.06f + 1) * radius));
            float nextY = centerY + (float) (Math.cos(Math.toRadians(i + (360 / numberOfWaves / 2.0f))) * ((direction * 0.06f + 1) * radius));
            float endX = centerX + (float) (Math.sin(Math.toRadians(i + (360 / numberOfWaves))) * radius);
            float endY = centerY + (float) (Math.cos(Math.toRadians(i + (360 / numberOfWaves))) * radius);
            wavePath.quadTo(nextX, nextY, endX, endY);
            direction *= -1; // Alternate wave direction
        }
        // In power-saving mode only the rim outline is stroked; otherwise the wavy shape is
        // filled.
        rimPaint.setStyle(getPowerSavingMode() ? Paint.Style.STROKE : Paint.Style.FILL);
        canvas.drawPath(wavePath, rimPaint);
        // Draw date
        float dateRadius = radius * 0.80f; // Adjust this value to position text correctly
        Path textPath = new Path();
        RectF oval = new RectF(centerX - dateRadius, centerY - dateRadius, centerX + dateRadius, centerY + dateRadius);
        // Android arc angles start at 3 o'clock and run clockwise, so a start of -180 with a sweep
        // of 180 traces the upper half from 9 o'clock over 12 to 3, and the date is laid along it.
        textPath.addArc(oval, -180, 180);
        String dateText = dateFormat.format(getCalendar().getTime());
        numberPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawTextOnPath(dateText, textPath, 0, 0, numberPaint);
        // Draw seconds dot
        if (!getPowerSavingMode()) {
            float radiusOffset = radius * 0.85f;
            float ballRadius = AppUtils.dpToPxFloat(8) * scale;
            // As in drawHand, 90° is subtracted, so second 0 puts the dot at 12 o'clock.
            double angleInRadian = Math.toRadians(getCurrentSecond() * 6 - 90);
            // The dot sits at 85% of the radius; at second 15 the angle is 0 radians and the dot
            // lands at 3 o'clock.
            float ballCenterX = centerX + (radiusOffset * (float) Math.cos(angleInRadian));
            float ballCenterY = centerY + (radiusOffset * (float) Math.sin(angleInRadian));
            canvas.drawCircle(ballCenterX, ballCenterY, ballRadius, secondHandPaint);
        }
        // Draw minutes
        double entry = getCurrentMinute();
        // Folding in the seconds moves the hand between minutes: at 20 min 30 s it points at (20 +
        // 0.5) × 6 = 123°.
        float valueMinute = (float) ((entry + getCurrentSecond() / 60.0) * 6);
        drawHand(canvas, centerX, centerY, radius * 0.65f, valueMinute, minuteHandPaint);
        // Draw hour
        double valueHour = getCurrentHour();
        // 30° per hour plus the minute fraction: 3:30 gives 105°. An hour value past 12 lands in
        // the same place, since cos and sin repeat every 360°: for example, 15 gives 450°, which
        // points the same way as 3.
        float valueFinalHour = (float) ((valueHour + getCurrentMinute() / 60.0) * 30);
        drawHand(canvas, centerX, centerY, radius * 0.45f, valueFinalHour, hourHandPaint);
    }

    @Override
    public void updatePaints() {
        // The rim is 90% near-black and 10% font colour, then passed through withAlpha with the
        // brightness. The date size is rebuilt from its 12dp base so that repeated calls don't
        // compound.
        rimPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), 0xFF111111, 0.9f), getClockBrightness()));
        numberPaint.setTextSize(AppUtils.dpToPxFloat(12) * scale * getSizeFactor());
    }

    @Override
    public void animateSeconds() {
        // Advances secondHandAngle by 6 degrees; the dot itself is drawn at the current second.
        secondHandAngle += 6;
        // 354 + 6 reaches 360 and resets to 0, keeping the value in the range 0..354.
        if (secondHandAngle >= 360) secondHandAngle = 0;
    }

    @Override
    public void setFont(Typeface typeface) {
        numberPaint.setTypeface(typeface);
    }
}
