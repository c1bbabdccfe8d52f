/*
 * Draws an analog-style face on a canvas: an outer ring of 60 ticks with twelve two-digit labels
 * turned by the rotation field, an inner ring of ticks and minute labels turned so the current
 * minute sits at three o'clock, a large hour number in the center and the minute inside a stroked
 * rounded box to its right. updatePaints sets colors and text sizes from the base view's
 * brightness, font color, size factor and cropped flag, and a change only shows after it runs;
 * setCropped does both. animateSeconds and onPowerSavingAnimate start linear ValueAnimators whose
 * values go to DialAnimatorListener, while onDraw reads the rotation and progress fields.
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
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public final class AnalogClockView extends BaseClockView {

    /**
     * Multiplier applied on top of most dp conversions for strokes, text sizes and box edges; it
     * is set once in the constructor.
     */
    public final float scale;

    /**
     * Read by onDraw to narrow the minute box: its right edge moves left by sizeFactor × 40 dp ×
     * progress, so 0 leaves it full width and 1 narrows it by the whole 40 dp.
     */
    public float progress;

    /**
     * Degrees the outer ticks trail their labels: onDraw draws the ticks at rotation − 1.5 and
     * turns forward by 1.5 before the labels.
     */
    public final float tickRingOffset;

    /**
     * Degrees the inner ticks trail the inner labels: the ticks are drawn at minuteAngle − 2.5,
     * the labels at minuteAngle.
     */
    public final float secondHandOffset;

    public final Paint tickPaint;

    public final Paint numberPaint;

    public final Paint minutePaint;

    public final Paint ringPaint;

    public final Paint hourPaint;

    /**
     * Scratch rectangle that drawCenteredText overwrites on every call.
     */
    public final Rect textBounds;

    /**
     * When true, updatePaints uses the fixed cropped text sizes, which ignore the size factor, and
     * onDraw shifts the hour right and insets the minute box.
     */
    public boolean cropped;

    public final int croppedHourSize;

    public final int croppedMinuteSize;

    /**
     * Angle in degrees for the outer ring; its labels are counter-rotated by the same amount so
     * the digits stay upright.
     */
    public float rotation;

    public AnalogClockView(
            Context context,
            AttributeSet attrs,
            int defStyle,
            float scale) {
        super(context, attrs, defStyle);
        this.scale = scale;
        this.croppedHourSize = 48;
        this.croppedMinuteSize = 24;
        this.secondHandOffset = 2.5f;
        this.tickRingOffset = 1.5f;
        // These starting colors are replaced by updatePaints, which derives every paint color from
        // the font color and brightness.
        Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(AppUtils.dpToPxFloat(1) * scale);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setAlpha(150);
        this.tickPaint = tickPaint;
        Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(Color.GRAY);
        numberPaint.setTextSize((AppUtils.dpToPxFloat(16) * scale) * getSizeFactor());
        numberPaint.setTypeface(TypefaceCache.getTypeface(context, R.font.google_sans_clock));
        this.numberPaint = numberPaint;
        Paint minutePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minutePaint.setColor(Color.WHITE);
        minutePaint.setTextSize((AppUtils.dpToPxFloat(32) * scale) * getSizeFactor());
        minutePaint.setTypeface(TypefaceCache.getTypeface(context, R.font.google_sans_clock));
        this.minutePaint = minutePaint;
        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setAlpha(150);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(AppUtils.dpToPxFloat(1) * scale);
        this.ringPaint = ringPaint;
        Paint hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setColor(Color.WHITE);
        hourPaint.setTextSize((AppUtils.dpToPxFloat(60) * scale) * getSizeFactor());
        hourPaint.setTypeface(TypefaceCache.getTypeface(context, R.font.google_sans_clock));
        hourPaint.setFakeBoldText(true);
        this.hourPaint = hourPaint;
        this.textBounds = new Rect();
    }

    @Override
    public final void updatePaints() {
        // Each color blends a base color and then takes its alpha from getClockBrightness through
        // AppUtils.withAlpha: ticks are white 60% toward black, labels and box outline 40% toward
        // black, and hour and minute text 60% of the way from the font color to white.
        tickPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(Color.WHITE, Color.BLACK, 0.6f), getClockBrightness()));
        numberPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(Color.WHITE, Color.BLACK, 0.4f), getClockBrightness()));
        minutePaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.6f), getClockBrightness()));
        ringPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(Color.WHITE, Color.BLACK, 0.4f), getClockBrightness()));
        hourPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.6f), getClockBrightness()));
        numberPaint.setTextSize((AppUtils.dpToPxFloat(16) * scale) * getSizeFactor());
        // Cropped sizes are 48 dp for the hour and 24 dp for the minute times scale, with no size
        // factor; otherwise 60 dp and 32 dp are also multiplied by the size factor.
        if (cropped) {
            minutePaint.setTextSize(AppUtils.dpToPxFloat(croppedMinuteSize) * scale);
            hourPaint.setTextSize(AppUtils.dpToPxFloat(croppedHourSize) * scale);
        } else {
            minutePaint.setTextSize((AppUtils.dpToPxFloat(32) * scale) * getSizeFactor());
            hourPaint.setTextSize((AppUtils.dpToPxFloat(60) * scale) * getSizeFactor());
        }
    }

    @Override
    public final void animateSeconds() {
        // One second is 6 degrees: at second 15 the animator runs from 90 to 96 degrees over 1000
        // ms at constant speed, ending where the next second begins.
        final float animateFromDeg = (float) getCurrentSecond() * 6;
        final float animateToDeg = animateFromDeg + 6f;
        ValueAnimator animator = ValueAnimator.ofFloat(animateFromDeg, animateToDeg);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // Mode 1 is used for the second sweep; onPowerSavingAnimate passes mode 0 with the
        // progress values.
        animator.addUpdateListener(new DialAnimatorListener(this, 1));
        animator.start();
    }

    @Override
    public final void onPowerSavingAnimate(boolean powerSaving) {
        float targetProgress = powerSaving ? 1.0f : 0.0f;
        // Starting from the current progress lets a toggle during a running transition continue
        // from where it is: 200 ms toward 1 when power saving turns on, toward 0 when it turns
        // off.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, targetProgress);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new DialAnimatorListener(this, 0));
        animator.start();
    }

    public final void drawTicks(
            @NotNull Canvas canvas,
            float cx,
            float cy,
            float radius,
            float sizeDp) {
        int numTicks = 60;
        float tickOuter = radius;
        for (int i = 0; i < numTicks; i++) {
            // Angles start at −90 degrees so tick 0 is at the top and step 6 degrees clockwise,
            // since screen y grows downward; tick 15 lands at 0 degrees, on the right.
            double angleRad = Math.toRadians((i * 6.0) - 90.0);
            // Every fifth tick is drawn at full length, the rest at half length.
            float tickLen = (i % 5 == 0) ? sizeDp : (sizeDp / 2.0f);
            // Ticks grow inward from the radius, so the outer ends of long and short ticks lie on
            // one circle.
            float tickInner = tickOuter - tickLen;
            float x1 = (float) Math.cos(angleRad) * tickInner + cx;
            float y1 = tickInner * (float) Math.sin(angleRad) + cy;
            float x2 = (float) Math.cos(angleRad) * tickOuter + cx;
            float y2 = (float) Math.sin(angleRad) * tickOuter + cy;
            canvas.drawLine(x1, y1, x2, y2, tickPaint);
        }
    }

    public final void drawCenteredText(
            @NotNull Canvas canvas,
            String text,
            float x,
            float y,
            @NotNull Paint paint) {
        paint.getTextBounds(
                text,
                0,
                text.length(),
                textBounds
        );
        // Text bounds are relative to the baseline origin, so subtracting their exact center puts
        // the glyphs' visual center, not the baseline, on (x, y).
        float tx = x - textBounds.exactCenterX();
        float ty = y - textBounds.exactCenterY();
        canvas.drawText(text, tx, ty, paint);
    }

    public final float getScale() {
        return scale;
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        float radiusScale;
        super.onDraw(canvas);
        float width = (float) getWidth();
        float height = getHeight();
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        // The radius base is half the shorter side, so the dial fits either orientation; outer
        // labels sit at 78% of it and outer ticks start at 1.2 × 78% ≈ 94%.
        if (centerX > centerY) {
            radiusScale = centerY;
        } else {
            radiusScale = centerX;
        }
        float outerRadius = radiusScale * 0.78f;
        canvas.save();
        canvas.rotate(rotation - tickRingOffset, centerX, centerY);
        drawTicks(
                canvas,
                centerX,
                centerY,
                (outerRadius * 1.2f),
                (AppUtils.dpToPxFloat(12) * scale)
        );
        canvas.rotate(tickRingOffset, centerX, centerY);
        // In power-saving mode the outer labels are left out while the outer ticks are still
        // drawn.
        if (!getPowerSavingMode()) {
            for (int i = 0; i < 12; i++) {
                // Label i sits 30i degrees clockwise from the top (y is subtracted because screen
                // y grows downward) and shows (75 − 5i) % 60: 15 at the top, 10 at one o'clock, 00
                // at three o'clock, then 55, 50 and on.
                double radians = Math.toRadians(90 - (i * 30));
                float tx = (float) ((Math.cos(radians) * outerRadius) + centerX);
                float ty = (float) (centerY - (Math.sin(radians) * outerRadius));
                canvas.save();
                // Counter-rotating about the label's own point keeps its digits upright while the
                // ring turns.
                canvas.rotate(-rotation, tx, ty);
                String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(((75 - (i * 5)) % 60))}, 1));
                drawCenteredText(
                        canvas,
                        format,
                        tx,
                        ty,
                        numberPaint
                );
                canvas.restore();
            }
        }
        canvas.restore();
        float innerRadius = radiusScale * 0.5f;
        int currentMinute = getCurrentMinute();
        // This path serves only as the clip that hides inner labels behind the minute box; the
        // visible outline is rebuilt below from its own coordinates.
        float boxLeft = centerX + (AppUtils.dpToPxFloat(40) * getSizeFactor() * scale);
        float boxTop = centerY - (AppUtils.dpToPxFloat(25) * scale);
        float boxRight = (float) getWidth() - (AppUtils.dpToPxFloat(8) * scale);
        float boxBottom = centerY + (AppUtils.dpToPxFloat(23) * scale);
        float boxRadius = AppUtils.dpToPxFloat(28) * scale;
        Path boxPath = new Path();
        boxPath.addRoundRect(
                boxLeft,
                boxTop,
                boxRight,
                boxBottom,
                new float[]{boxRadius, boxRadius, boxRadius, boxRadius, boxRadius, boxRadius, boxRadius, boxRadius},
                Path.Direction.CW
        );
        // Six degrees per minute plus 0.1 per second, plus 90 so the current minute's label lands
        // at three o'clock inside the box: at 12:20:30 the angle is 120 + 90 + 3 = 213, and the
        // "20" label, which starts 240 degrees from the top, ends at 453 ≡ 93 degrees.
        float minuteAngle = ((float) ((currentMinute * 6) + 90)) + ((6.0f * ((float) getCurrentSecond())) / ((float) 60));
        float rotationAngle = minuteAngle - secondHandOffset;
        canvas.save();
        canvas.rotate(rotationAngle, centerX, centerY);
        // Inner ticks start at 1.3 × half the base radius with a 20-pixel long-tick length.
        drawTicks(
                canvas,
                centerX,
                centerY,
                (innerRadius * 1.3f),
                20.0f
        );
        canvas.rotate(secondHandOffset, centerX, centerY);
        canvas.restore();
        canvas.save();
        // Minute labels are not drawn inside the minute box.
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the clip is built as the whole view minus the box with Path.op, since
            // clipping with Region.Op.DIFFERENCE is deprecated there; older versions pass that op
            // directly.
            Path clip = new Path();
            clip.addRect(
                    0.0f,
                    0.0f,
                    (float) getWidth(),
                    (float) getHeight(),
                    Path.Direction.CW
            );
            clip.op(boxPath, Path.Op.DIFFERENCE);
            canvas.clipPath(clip);
        } else {
            canvas.clipPath(boxPath, Region.Op.DIFFERENCE);
        }
        // The two rotations add up to minuteAngle, which the counter-rotation of each label below
        // matches.
        canvas.rotate(rotationAngle, centerX, centerY);
        canvas.rotate(secondHandOffset, centerX, centerY);
        // 24 positions 15 degrees apart, of which only even ones get a label, giving 12 labels 30
        // degrees apart.
        for (int i = 0; i < 24; i++) {
            double radians = Math.toRadians(90 - (i * 15.0f));
            float tx = (float) ((Math.cos(radians) * innerRadius) + centerX);
            float ty = (float) (centerY - (Math.sin(radians) * innerRadius));
            if (i % 2 == 0) {
                canvas.save();
                canvas.rotate(-minuteAngle, tx, ty);
                // (60 − 2.5i) % 60 gives "00" at the top, then 55, 50 … 05 clockwise.
                String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(((int) ((float) 60 - (i * 2.5f))) % 60)}, 1));
                drawCenteredText(
                        canvas,
                        format,
                        tx,
                        ty,
                        numberPaint
                );
                canvas.restore();
            }
        }
        canvas.restore();
        // The hour is nudged right by 6 dp × size factor × scale only when cropped; otherwise it
        // is centered on the dial.
        float hourShift = AppUtils.dpToPxFloat(6) * getSizeFactor() * scale;
        if (!cropped) {
            hourShift = 0.0f;
        }
        drawCenteredText(
                canvas,
                getFormatedHour(),
                centerX + hourShift,
                centerY,
                hourPaint
        );
        getCurrentMinute();
        // The visible box starts 40 dp × size factor × scale right of center; when cropped its
        // left edge moves in by 4 dp and its top and bottom by 2 dp each, all scaled.
        float minuteTextStartX = centerX + (AppUtils.dpToPxFloat(40) * getSizeFactor() * scale);
        float minuteTextOffset = AppUtils.dpToPxFloat(4) * getSizeFactor() * scale;
        if (!cropped) {
            minuteTextOffset = 0.0f;
        }
        float rectLeftF = minuteTextStartX + minuteTextOffset;
        float boxTopF = centerY - (AppUtils.dpToPxFloat(25) * scale);
        float topOffset = AppUtils.dpToPxFloat(2) * getSizeFactor() * scale;
        if (!cropped) {
            topOffset = 0.0f;
        }
        float rectTopF = boxTopF + topOffset;
        // The box shrinks on the right as the power-saving progress grows.
        float boxRightF = width - getSizeFactor() * (AppUtils.dpToPxFloat(8) * scale);
        float rectRightF = boxRightF - getSizeFactor() * (AppUtils.dpToPxFloat(40) * progress);
        float boxBottomF = centerY + (AppUtils.dpToPxFloat(23) * scale);
        float bottomOffset = AppUtils.dpToPxFloat(2) * getSizeFactor() * scale;
        if (!cropped) {
            bottomOffset = 0.0f;
        }
        float rectBottomF = boxBottomF - bottomOffset;
        float corner = AppUtils.dpToPxFloat(28) * scale;
        canvas.drawRoundRect(new RectF(rectLeftF, rectTopF, rectRightF, rectBottomF), corner, corner, ringPaint);
        float minuteRight;
        // In power saving the text's right limit is the box's right edge at full progress, so the
        // minute centers in the narrowed box; otherwise the limit is the box's midpoint, which
        // puts the text center a quarter of the box width from its left edge.
        if (getPowerSavingMode()) {
            float powerSavingRight = width - getSizeFactor() * (AppUtils.dpToPxFloat(8) * scale);
            minuteRight = powerSavingRight - getSizeFactor() * AppUtils.dpToPxFloat(40);
        } else {
            minuteRight = (rectLeftF + width - getSizeFactor() * (AppUtils.dpToPxFloat(8) * scale)) / 2.0f;
        }
        float fCx = (rectLeftF + minuteRight) / 2.0f;
        float fCy = (rectTopF + rectBottomF) / 2.0f;
        drawCenteredText(
                canvas,
                getFormatedMinute(),
                fCx,
                fCy,
                minutePaint
        );
    }

    // This face keeps its built-in typeface.
    @Override
    public void setFont(@NotNull Typeface font) {
    }

    public final void setCropped(boolean cropped) {
        // Text sizes depend on this flag, so updatePaints re-runs before the redraw is queued.
        this.cropped = cropped;
        updatePaints();
        postInvalidate();
    }
}
