/*
 * Draws the time and date in one of two layouts, chosen by the screen orientation when the view is
 * built. In landscape the time is centred above the date. In portrait the time sits at the top
 * near the left edge, and the date runs down the left side one rotated character at a time. Every
 * size comes from getScale, trimmed when shrunk is set, times the size factor less 0.05, and
 * updatePaints recomputes these sizes together with the colours.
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

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateTimeView2 extends BaseClockView {
    public final float scale;
    public final boolean shrunk;

    public final boolean landscape;
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat dateFormat2;
    public final Paint timePaint;
    public final Paint datePaint;

    public DateTimeView2(Context context, float scale, boolean shrunk) {
        super(context, null, 0);
        this.scale = scale;
        this.shrunk = shrunk;

        // Read once here, so rotating the screen after construction doesn't switch the layout.
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        dateFormat = new SimpleDateFormat("dd MMM EEE", Locale.getDefault());
        dateFormat2 = new SimpleDateFormat("EEE MMM dd", Locale.getDefault());

        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(Color.WHITE);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTypeface(Typeface.create(TypefaceCache.getTypeface(context, R.font.inter), Typeface.BOLD));
        timePaint.setTextSize(AppUtils.dpToPxFloat(72) * getScale());
        timePaint.setTextSize(timePaint.getTextSize() * (getSizeFactor() - 0.05f));

        datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(Color.LTGRAY);
        datePaint.setTextAlign(Paint.Align.CENTER);
        datePaint.setTypeface(Typeface.create(TypefaceCache.getTypeface(context, R.font.inter), Typeface.NORMAL));
        datePaint.setTextSize(AppUtils.dpToPxFloat(48) * getScale());
        datePaint.setTextSize(datePaint.getTextSize() * (getSizeFactor() - 0.05f));
    }

    private float getScale() {
        // With shrunk set, scale 1.0 becomes 0.915; all text sizes and date offsets go through
        // this value.
        float shrunkScale = (shrunk ? 0.085f : 0.0f);
        return scale - shrunkScale;
    }

    public void drawText(Canvas canvas, Float x, float y, String text) {
        // With x null, the text is centred at 1.33 × its width / 2, plus 8dp when shrunk. For
        // example, a 200 px time is centred at 133 px and spans 33 to 233 px.
        float textCenterPosition = x != null ? x : (timePaint.measureText(text) * 1.33f) / 2 + (shrunk ? AppUtils.dpToPx(8) : 0);
        canvas.drawText(text, textCenterPosition, y, timePaint);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (landscape) {
            String dateText = dateFormat.format(getCalendar().getTime()).toUpperCase(Locale.getDefault());
            float centerX = (float) getWidth() / 2;
            float centerY = (float) getHeight() / 2;
            // Baselines half a time-text height above and below the centre stack the time over the
            // date.
            drawText(canvas, centerX, centerY - (timePaint.getTextSize() / 2), getFormatedHour() + " : " + getFormatedMinute());
            canvas.drawText(dateText, centerX, centerY + (timePaint.getTextSize() / 2), datePaint);
        } else {
            String dateText = dateFormat2.format(getCalendar().getTime()).toUpperCase(Locale.getDefault());
            // Each character is later rotated -90°, which reads bottom to top, so stacking the
            // reversed text downward reads in order from the bottom: "MON JAN 05" becomes "50 NAJ
            // NOM".
            dateText = new StringBuilder(dateText).reverse().toString();
            // A baseline one text size down puts the top of the time near the top of the view.
            float timePosY = timePaint.getTextSize() + (shrunk ? AppUtils.dpToPx(3) : 0);
            drawText(canvas, null, timePosY, getFormatedHour() + " " + getFormatedMinute());
            float dateX = datePaint.getTextSize() + AppUtils.dpToPxFloat(20) * getScale() + (shrunk ? AppUtils.dpToPx(8) : 0);
            float dateY = timePosY + AppUtils.dpToPxFloat(48) * getScale();
            char charBefore = ' ';
            for (char c : dateText.toCharArray()) {
                // Each step down is the mean of this character's and the previous one's widths, so
                // neighbouring centres sit half of each width apart; the first step measures a
                // space.
                float offsetCenter = (datePaint.measureText(String.valueOf(c)) + datePaint.measureText(String.valueOf(charBefore))) / 2;
                dateY += offsetCenter;
                canvas.save();
                // Each glyph is rotated about its own baseline point; restore returns the canvas
                // to unrotated before the next character.
                canvas.rotate(-90, dateX, dateY);
                canvas.drawText(String.valueOf(c), dateX, dateY, datePaint);
                canvas.restore();
                charBefore = c;
            }
        }
    }

    @Override
    public void updatePaints() {
        timePaint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
        datePaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.LTGRAY, 0.8f), getClockBrightness()));
        timePaint.setTextSize(AppUtils.dpToPxFloat(72) * getScale() * (getSizeFactor() - 0.05f));
        datePaint.setTextSize(AppUtils.dpToPxFloat(48) * getScale() * (getSizeFactor() - 0.05f));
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
        return AppUtils.dpToPx(464);
    }

    /**
     * Typeface changes are ignored; both paints keep the Inter typeface set in the constructor.
     */
    @Override
    public void setFont(Typeface typeface) {
    }

    public float getMScale() {
        return scale;
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public SimpleDateFormat getDateFormat2() {
        return dateFormat2;
    }
}
