/*
 * Draws a digital time and an upper-case date near the center, a ring of 60 tick marks that turns
 * with the seconds, a black fade over the top and bottom, and a seconds badge near the right edge.
 * animateSeconds starts a one-second animator that advances the shared rotation field by 6 degrees
 * and invalidates on each frame. onDraw turns the tick ring by that value. updatePaints sets
 * colors from the font color and brightness and resizes the text. The seconds badge is left out in
 * power-saving mode.
 */
package clock.faces;

import app.battery.AppUtils;
import androidx.core.graphics.ColorUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public final class TickClockView extends BaseClockView {
    public final Paint timePaint;
    public final Paint datePaint;
    public final Paint tickPaint;
    public final Paint ringPaint;
    public final Paint dotPaint;
    public final Paint secondPaint;
    /**
     * Degrees applied to the whole tick ring; it stays 0 until animateSeconds first runs.
     */
    public float rotation = 0f;  // Rotazione corrente delle tacche, aggiornata dall'animazione

    public final float scale;

    public TickClockView(Context context, float scale) {
        super(context, null, 0);

        this.scale = scale;

        // Pittura per l'orario
        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(Color.parseColor("#D1C4E9")); // Viola pastello
        timePaint.setTextSize(AppUtils.dpToPxFloat(64) * scale);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Pittura per la data
        datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(Color.parseColor("#D1C4E9"));
        datePaint.setTextSize(AppUtils.dpToPxFloat(20) * scale); // Dimensione testo della data
        datePaint.setTextAlign(Paint.Align.CENTER);

        // Pittura per le tacche del quadrante
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.parseColor("#D1C4E9"));
        tickPaint.setStrokeWidth(AppUtils.dpToPxFloat(1) * scale);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(AppUtils.dpToPxFloat(2) * scale);

        // Pittura per il riempimento del cerchio dei secondi
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.BLACK);
        dotPaint.setStyle(Paint.Style.FILL);

        // Pittura per i secondi
        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setColor(Color.WHITE);
        secondPaint.setTextSize(AppUtils.dpToPxFloat(12) * scale);
        secondPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void updatePaints(){
        tickPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.7f), getClockBrightness()));
        datePaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.LTGRAY, 0.8f), getClockBrightness()));
        timePaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.75f), getClockBrightness()));
        secondPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.LTGRAY, 0.8f), getClockBrightness()));
        ringPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.7f), getClockBrightness()));

        secondPaint.setTextSize(AppUtils.dpToPxFloat(12) * scale * getSizeFactor());

        timePaint.setTextSize(AppUtils.dpToPxFloat(64) * scale * getSizeFactor());
        datePaint.setTextSize(AppUtils.dpToPxFloat(20) * scale * getSizeFactor());
    }

    @Override
    public final void animateSeconds(){
        // For example, second 42 animates from 252 to 258 degrees over 1000 ms. Ticks are 6
        // degrees apart, so each tick glides into its neighbor's place and the next call starts
        // from there.
        float start = getCurrentSecond() * 6f;
        ValueAnimator animator = ValueAnimator.ofFloat(start, start + 6f);  // Animazione del secondo con rotazione
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame writes the shared rotation and requests a redraw, and onDraw reads the value
        // back.
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();  // Redisegna il cerchio con la nuova rotazione
        });
        animator.start();
    };

    public final float getScale() {
        return scale;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // Disegna l'orario
        String time = getFormatedHour() + ":" + getFormatedMinute();
        // The baseline is at centerY, so the time sits just above the middle of the view.
        canvas.drawText(time, centerX, centerY, timePaint);

        // Disegna la data sotto l'orario
        String date = new SimpleDateFormat("EEE, dd MMM", Locale.getDefault()).format(getCalendar().getTime());
        // Upper-cased with the default locale, e.g. "MON, 05 MAR" in English. Its baseline is
        // 40dp*scale below the time's.
        date = date.toUpperCase(Locale.getDefault()); // Formato maiuscolo
        canvas.drawText(date, centerX, centerY + AppUtils.dpToPxFloat(40) * scale, datePaint);

        // Disegna le tacche attorno all'orologio, posizionate in cerchio
        float radius = centerX * 0.85f;
        // save and restore confine the rotation to the ticks, so the text drawn before and the
        // fade drawn after stay upright. The ring radius comes from the width alone.
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);  // Applica la rotazione dell'orologio
        for (int i = 0; i < 60; i++) {
            // 90 - i*6, with the y term subtracted, puts tick 0 at 12 o'clock and runs clockwise.
            // Each tick spans from 6dp*scale inside the radius to 6dp*scale outside it.
            double angle = Math.toRadians(90 - i * 6);  // 60 divisioni su 360°
            float startX = (float) (centerX + (radius - AppUtils.dpToPxFloat(6) * scale) * Math.cos(angle));
            float startY = (float) (centerY - (radius - AppUtils.dpToPxFloat(6) * scale) * Math.sin(angle));
            float stopX = (float) (centerX + (radius + AppUtils.dpToPxFloat(6) * scale) * Math.cos(angle));
            float stopY = (float) (centerY - (radius + AppUtils.dpToPxFloat(6) * scale) * Math.sin(angle));
            canvas.drawLine(startX, startY, stopX, stopY, tickPaint);
        }
        canvas.restore();

        // The margin is 3dp and does not follow scale.
        float margin = AppUtils.dpToPxFloat(3);
        // The gradient runs from a third of the height above centerY to a third below it. For
        // example, a height of 900 gives a 600px span that fades from black to clear over its
        // first 120px and back over its last 120px. CLAMP keeps everything outside the span fully
        // black.
        float gradientHeight = getHeight() / 3f;

        Paint fadePaint = new Paint();
        fadePaint.setShader(new LinearGradient(
                0, centerY - gradientHeight,
                0, centerY + gradientHeight,
                new int[]{Color.BLACK, Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK},
                new float[]{0f, 0.2f, 0.8f, 1f},
                Shader.TileMode.CLAMP
        ));

        // Drawn after the text and ticks, the fade darkens the ticks near the top and bottom while
        // the middle band stays clear. It is inset by the margin on every side.
        canvas.saveLayerAlpha(margin, margin, getWidth() - margin, getHeight() - margin, 255);
        canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, fadePaint);
        canvas.restore();

        if(!getPowerSavingMode()) {
            // Disegna il cerchio dei secondi, posizionato a destra del centro
            float dotOffset = centerX * 0.82f + centerX;
            // The badge is drawn at 1.3 times this, e.g. about 20.8dp when scale and the size
            // factor are both 1.
            float circleRadius = getSizeFactor() * AppUtils.dpToPxFloat(16) * scale;
            // %02d zero-pads single digits, so second 7 shows as "07".
            String ss = String.format("%02d", Arrays.copyOf(new Object[]{getCurrentSecond()}, 1));

            // Disegna il pallino riempito
            canvas.drawCircle(dotOffset, centerY, circleRadius * 1.3f, dotPaint);

            // Disegna il contorno del cerchio
            canvas.drawCircle(dotOffset, centerY, circleRadius * 1.3f, ringPaint);

            // The 20dp size set here replaces the 12dp from updatePaints on every frame. The
            // baseline is lowered by a third of the size to center the digits in the badge.
            secondPaint.setTextSize(AppUtils.dpToPxFloat(20) * scale * getSizeFactor());
            canvas.drawText(ss, dotOffset, centerY + secondPaint.getTextSize() / 3, secondPaint);
        }
    }

    @Override
    public void setFont(@NonNull Typeface font) {
        // Only the date takes the given font; the time keeps its bold default typeface.
        this.datePaint.setTypeface(font);
    }
}
