/*
 * Draws a rotating-dial clock in which numbered rings turn under a fixed pointer, instead of hands
 * moving. onDraw stacks three rings around the view centre: a seconds ring turned by the rotation
 * field, then a minutes ring and an hours ring, each turned from the current time. The minutes and
 * hours rings turn so the current value sits at the 3 o'clock side, where the pointer is drawn
 * last. The two animators share state with onDraw through fields: animateSeconds sweeps rotation
 * across one second's 6 degrees, and onPowerSavingAnimate moves animProgress, which slides the
 * pointer right. Power-saving mode also hides the seconds ring, and updatePaints recolours and
 * resizes the paints from the base view's colour, brightness and size factor.
 */
package clock.faces;

import com.prilanix.alwaysondisplay.R;

import app.battery.AppUtils;
import app.battery.TypefaceCache;
import androidx.core.graphics.ColorUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.animation.LinearInterpolator;

public final class DialClockFace extends BaseClockView {
    public final float scale;
    /**
     * Degrees the seconds ring is turned; it is written by the animateSeconds animator, read in
     * onDraw, and stays 0 until the first animation runs.
     */
    public float rotation = 0f;
    public final Typeface font;

    /**
     * Runs from 0 to 1 as power-saving mode is entered; onDraw multiplies it by 48dp to shift the
     * pointer right, so 0.5 shifts it by 24dp.
     */
    public float animProgress = 0f;

    public final Paint secondNumberPaint;
    public final Paint hourNumberPaint;
    public final Paint minuteNumberPaint;
    public final Paint halfHourTextPaint;
    public final Paint circlePaint;
    public final Paint tickPaint;
    public final Paint handPaint;

    /**
     * Builds every paint with white or gray initial colours; updatePaints replaces each colour,
     * overriding the alpha values set here. scale multiplies all stroke widths and text sizes.
     */
    public DialClockFace(Context context, float scale) {
        super(context, null, 0);
        this.scale = scale;

        // font resource
        font = TypefaceCache.getTypeface(context, R.font.lcd_dial);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAlpha(48);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(AppUtils.dpToPxFloat(1) * scale);

        secondNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondNumberPaint.setColor(Color.WHITE);
        secondNumberPaint.setAlpha(128);
        secondNumberPaint.setTextAlign(Paint.Align.CENTER);
        secondNumberPaint.setTypeface(font);
        secondNumberPaint.setTextSize(AppUtils.dpToPxFloat(12) * scale * getSizeFactor());

        halfHourTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        halfHourTextPaint.setColor(Color.WHITE);
        halfHourTextPaint.setAlpha(128);
        halfHourTextPaint.setTextAlign(Paint.Align.CENTER);
        halfHourTextPaint.setTypeface(font);
        halfHourTextPaint.setTextSize(AppUtils.dpToPxFloat(9) * scale * getSizeFactor());

        minuteNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minuteNumberPaint.setColor(Color.WHITE);
        minuteNumberPaint.setTextAlign(Paint.Align.CENTER);
        minuteNumberPaint.setTypeface(font);
        minuteNumberPaint.setTextSize(AppUtils.dpToPxFloat(14) * scale * getSizeFactor());

        hourNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourNumberPaint.setColor(Color.WHITE);
        hourNumberPaint.setTextAlign(Paint.Align.CENTER);
        hourNumberPaint.setTypeface(font);
        hourNumberPaint.setTextSize(AppUtils.dpToPxFloat(22) * scale * getSizeFactor());

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(AppUtils.dpToPxFloat(1) * scale);

        handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handPaint.setColor(Color.WHITE);
        handPaint.setAlpha(180);
        handPaint.setStrokeWidth(AppUtils.dpToPxFloat(1) * scale);
        handPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onPowerSavingAnimate(boolean mode) {
        float endProgress = mode ? 1f : 0f;
        // Starts from the current animProgress rather than 0 or 1, so reversing mid-animation
        // continues from where the pointer is instead of jumping.
        ValueAnimator animator = ValueAnimator.ofFloat(animProgress, endProgress);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animProgress = (float) animation.getAnimatedValue();
                // Each frame redraws so the pointer offset follows animProgress.
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void updatePaints() {
        minuteNumberPaint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
        hourNumberPaint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
        // Blends the font colour 30% toward black; this dimmer shade is used for the ticks,
        // half-hour labels, seconds numbers and pointer, and is blended a further 75% toward black
        // for the ring circles.
        int lighterFontColor = ColorUtils.blendARGB(getClockFontColor(), Color.BLACK, 0.3f);
        halfHourTextPaint.setColor(AppUtils.withAlpha(lighterFontColor, getClockBrightness()));
        tickPaint.setColor(AppUtils.withAlpha(lighterFontColor, getClockBrightness()));
        secondNumberPaint.setColor(AppUtils.withAlpha(lighterFontColor, getClockBrightness()));
        circlePaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(lighterFontColor, Color.BLACK, 0.75f), getClockBrightness()));
        handPaint.setColor(AppUtils.withAlpha(lighterFontColor, getClockBrightness()));

        // Text sizes are recomputed here and not only in the constructor, so a changed size factor
        // takes effect on the next update.
        secondNumberPaint.setTextSize(AppUtils.dpToPxFloat(12) * scale * getSizeFactor());
        halfHourTextPaint.setTextSize(AppUtils.dpToPxFloat(9) * scale * getSizeFactor());
        minuteNumberPaint.setTextSize(AppUtils.dpToPxFloat(14) * scale * getSizeFactor());
        hourNumberPaint.setTextSize(AppUtils.dpToPxFloat(22) * scale * getSizeFactor());
    }

    @Override
    public void animateSeconds() {
        // Sweeps one 6-degree second step over 1000 ms, e.g. at second 15 from 90 to 96 degrees,
        // so the seconds ring turns smoothly between ticks and keeps the current second's label
        // near the top.
        float secondAngle = getCurrentSecond() * 6f;
        float endAngle = secondAngle + 6;

        ValueAnimator animator = ValueAnimator.ofFloat(secondAngle, endAngle);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public Typeface getFont() { return font; }

    public float getScale() { return scale; }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = getWidth();
        int cy = getHeight();

        float centerX = cx / 2f;
        float centerY = cy / 2f;
        // For example, a 400 x 600 view gives a centre of (200, 300) and a radius of 170; every
        // ring below sits at a fixed fraction of this radius.
        float radius = Math.min(centerX, centerY) * 0.85f;

        // The seconds ring is skipped entirely in power-saving mode.
        if (!getPowerSavingMode()) {
            float radius24 = radius * 0.4f;
            canvas.save();
            canvas.rotate(rotation, centerX, centerY);

            for (int i = 0; i < 12; i++) {
                // Labels are spaced every 30 degrees clockwise from the top and count down in
                // fives: i=0 at the top shows 00, and i=3 at the right shows 45. After turning by
                // rotation, the current second sits at the top.
                float angleDeg = 90 - i * 30f;
                double angleRad = Math.toRadians(angleDeg);
                float x = (float) (centerX + radius24 * Math.cos(angleRad));
                float y = (float) (centerY - radius24 * Math.sin(angleRad));

                canvas.save();
                // Turns each label so its text runs along the radius; the +10 below is a fixed
                // pixel nudge that does not scale.
                canvas.rotate(i * 30f - 90, x, y);
                int value = (60 - i * 5) % 60;
                canvas.drawText(String.format("%02d", value), x, y + 10, secondNumberPaint);
                canvas.restore();
            }
            canvas.restore();
        }

        float radiusMinute = radius * 0.52f;
        canvas.drawCircle(centerX, centerY, radiusMinute, circlePaint);

        float radiusMinute24 = radius * 0.68f;
        int currentMinute = getCurrentMinute();
        canvas.save();
        float minuteBaseAngle = 90 + currentMinute * 6f;
        // Turns the ring so the current minute's label lands at 3 o'clock, where the pointer lies.
        // At 20 minutes the rotation is 210 degrees, label 20 sits at i=16, 240 degrees from the
        // top, and 240 + 210 = 450, i.e. 90 degrees. Each second adds 0.1 degree, so the ring
        // creeps toward the next minute.
        canvas.rotate(minuteBaseAngle + getCurrentSecond() * 6f / 60f, centerX, centerY);
        for (int i = 0; i < 24; i++) {
            float angleDeg = 90 - i * 15f;
            double angleRad = Math.toRadians(angleDeg);
            float x = (float) (centerX + radiusMinute24 * Math.cos(angleRad));
            float y = (float) (centerY - radiusMinute24 * Math.sin(angleRad));

            // Even slots carry labels every 5 minutes, descending clockwise ((60 - i*2.5) % 60
            // gives 00, 55, 50 ...). Odd slots get a radial tick from 25 px inside to 35 px
            // outside the label radius.
            if (i % 2 == 0) {
                canvas.save();
                canvas.rotate(i * 15f - 90, x, y);
                int minute = (int) ((60 - i * 2.5) % 60);
                canvas.drawText(String.format("%02d", minute), x, y + 10, minuteNumberPaint);
                canvas.restore();
            } else {
                float startX = (float) (centerX + (radiusMinute24 - 25) * Math.cos(angleRad));
                float startY = (float) (centerY - (radiusMinute24 - 25) * Math.sin(angleRad));
                float endX = (float) (centerX + (radiusMinute24 + 35) * Math.cos(angleRad));
                float endY = (float) (centerY - (radiusMinute24 + 35) * Math.sin(angleRad));
                canvas.drawLine(startX, startY, endX, endY, tickPaint);
            }
        }
        canvas.restore();

        float hourRadius = radius * 0.82f;
        canvas.drawCircle(centerX, centerY, hourRadius, circlePaint);

        // Half the minute count in whole degrees, e.g. minute 45 gives 22, which the step below
        // reduces to 16.
        int minute = getCurrentMinute() * 30 / 60;
        canvas.save();
        int hour = getCurrentHour();
        // Minute offset moves the hour ring in 8-degree steps
        float hourDisplay = (hour % 12) * 30f + minute / 8 * 8;

        // The +90 brings the current hour's label to 3 o'clock. Label h sits 360 - 30h degrees
        // from the top, so with hour % 12 = h the sum is 450, i.e. 90 degrees; hours 0 and 12 both
        // map to label 12.
        float hourBaseAngle = hourDisplay + 90;
        canvas.rotate(hourBaseAngle, centerX, centerY);
        for (int i = 0; i < 24; i++) {
            float angleDeg = 90 - i * 15f;
            double angleRad = Math.toRadians(angleDeg);
            float x = (float) (centerX + radius * Math.cos(angleRad));
            float y = (float) (centerY - radius * Math.sin(angleRad));

            canvas.save();
            canvas.rotate(i * 15f - 90, x, y);
            if (i % 2 == 0) {
                // Even slots show hours 12 down to 1 clockwise; odd slots show the half hour below
                // the next label, e.g. i=1 gives 11:30 between 12 and 11.
                canvas.drawText(String.valueOf((24 - i) / 2), x, y + 10, hourNumberPaint);
            } else {
                canvas.drawText(String.format("%02d:30", (24 - i) / 2), x, y + 10, halfHourTextPaint);
            }
            canvas.restore();
        }
        canvas.restore();

        // The pointer is a horizontal line from centerX2 out one radius to the right, crossing
        // every ring at 3 o'clock, with a chevron of two size-long strokes at ±30 degrees at its
        // inner end.
        float centerX2 = centerX + AppUtils.dpToPxFloat(48) * animProgress;
        float size = AppUtils.dpToPxFloat(10) * scale;
        canvas.drawLine(centerX2 + radius, centerY, centerX2, centerY, handPaint);

        double angleRad30 = Math.toRadians(30);
        float x30 = (float) Math.cos(angleRad30) * size + centerX2;
        // Canvas y grows downward, so subtracting sin gives the upper stroke for +30 degrees and
        // the lower one for -30.
        float y30 = centerY - (float) Math.sin(angleRad30) * size;
        float xNeg30 = (float) Math.cos(-angleRad30) * size + centerX2;
        float yNeg30 = centerY - size * (float) Math.sin(-angleRad30);

        canvas.drawLine(centerX2, centerY, x30, y30, handPaint);
        canvas.drawLine(centerX2, centerY, xNeg30, yNeg30, handPaint);
    }

    @Override
    public void setFont(Typeface font) {}
}
