/*
 * Draws the current time in large text with a date line beneath it, both centered on a translucent
 * rounded rectangle. The constructor fixes every paint at white with sizes multiplied by scale,
 * and updatePaints leaves them unchanged. animateSeconds reads the date from getCalendar() into
 * dateText and requests a redraw. onDraw rebuilds the time string and the box from the view size
 * on each pass.
 */
package clock.faces;

import com.prilanix.alwaysondisplay.R;

import app.battery.AppUtils;
import app.battery.TypefaceCache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeView extends BaseClockView {
    public final Paint timePaint;
    public final Paint datePaint;
    public final Paint backgroundPaint;
    public String dateText;
    public final SimpleDateFormat dateFormat;
    public final RectF bounds = new RectF();
    /**
     * Corner radius of the background box, 20dp times scale, fixed at construction.
     */
    public final float cornerRadius;

    public final float scale;

    public DateTimeView(Context context, float scale) {
        super(context, null, 0);

        this.scale = scale;

        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(Color.WHITE);
        timePaint.setTextSize( AppUtils.dpToPxFloat(64) * scale);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTypeface(TypefaceCache.getTypeface(context, R.font.icomoon));

        datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(Color.WHITE);
        datePaint.setTextSize( AppUtils.dpToPxFloat(24) * scale);
        datePaint.setTextAlign(Paint.Align.CENTER);
        datePaint.setTypeface(TypefaceCache.getTypeface(context, R.font.icomoon));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.parseColor("#444444"));
        // Alpha 128 of 255 makes the grey box about half transparent, so whatever is behind the
        // view shows through.
        backgroundPaint.setAlpha(128); // Trasparenza

        cornerRadius = AppUtils.dpToPxFloat(20) * scale;

        // Day and month names follow the default locale, e.g. "Monday · 05 Mar" in English.
        dateFormat = new SimpleDateFormat("EEEE · dd MMM", Locale.getDefault());
        // Set here so onDraw has a date to draw before animateSeconds first runs.
        dateText = dateFormat.format(new Date());

    }

    @Override
    public final void updatePaints(){
    }

    @Override
    public final void animateSeconds(){
        dateText = dateFormat.format(getCalendar().getTime());
        invalidate();
    };

    public final float getScale() {
        return scale;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        String timeText = getFormatedHour() + ":" + getFormatedMinute();

        float timeWidth = timePaint.measureText(timeText);
        // The box height is the two text sizes stacked, not the fonts' ascent and descent metrics.
        float rectHeight = timePaint.getTextSize() + datePaint.getTextSize();

        // Pads the measured time width by 20dp*scale on each side and the stacked height by
        // 10dp*scale above and below. For example, at scale 1 where 20dp is 50px, a 300px wide
        // time gets a box 400px wide centered on centerX.
        bounds.set(centerX - timeWidth / 2f - AppUtils.dpToPxFloat(20) * scale,
                centerY - rectHeight / 2f - AppUtils.dpToPxFloat(10) * scale,
                centerX + timeWidth / 2f + AppUtils.dpToPxFloat(20) * scale,
                centerY + rectHeight / 2f + AppUtils.dpToPxFloat(10) * scale);

        // Disegna lo sfondo smussato
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

        // Disegna l'orario grande
        canvas.drawText(timeText, centerX, centerY + timePaint.getTextSize() / 3, timePaint);

        // Disegna la data sotto
        canvas.drawText(dateText, centerX, centerY + rectHeight / 2f, datePaint);
    }

    /**
     * The given font is ignored, so both paints keep the constructor's typeface.
     */
    @Override
    public void setFont(@NonNull Typeface font) {
        // The font is set once in the constructor
    }
}
