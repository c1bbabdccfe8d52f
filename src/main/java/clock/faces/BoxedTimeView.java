/*
 * Draws a digital clock as a rounded card, with a vertically stretched hour on the left and the
 * minute on the right. In 12-hour mode an AM/PM pill sits under the minute, and the uppercased
 * date is placed below the card. updatePaints blends each fixed base colour 30% toward the
 * inherited font colour, applies the brightness, and rescales all text by scale and size factor.
 * onDraw recomputes the card rectangle from the view centre on every pass and lays everything else
 * out relative to it, choosing the minute layout from the flag that setTimeFormat stores.
 */
package clock.faces;

import app.battery.AppUtils;
import com.prilanix.alwaysondisplay.R;
import app.battery.TypefaceCache;
import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class BoxedTimeView extends BaseClockView {
    /**
     * Set only through setTimeFormat; the default, false, selects the 12-hour layout with the
     * AM/PM pill.
     */
    public boolean is24Hour;
    public final float scale;
    public final Paint hourPaint;
    public final Paint minutePaint;
    public final Paint amPmPaint;
    public final Paint amPmBackgroundPaint;
    public final Paint datePaint;
    public final Paint cardPaint;
    /**
     * Base colours are kept so that updatePaints blends from them afresh on each call rather than
     * from an already blended paint colour.
     */
    public final int hourColor;
    public final int minuteColor;
    public final int cardColor;
    public final int amPmBackgroundColor;
    public final int amPmColor;
    /**
     * Reused on every draw and refilled by onDraw through set(), so no rectangle is allocated per
     * frame.
     */
    public final RectF cardRect;
    public final RectF amPmRect;
    public final int dateColor;
    public final SimpleDateFormat dateFormat;

    public BoxedTimeView(Context context, float scale) {
        super(context, null, 0);
        this.scale = scale;
        hourColor = Color.parseColor("#6B8E9F");
        minuteColor = Color.parseColor("#C8C8C8");
        cardColor = Color.parseColor("#2D2D2D");
        amPmBackgroundColor = Color.parseColor("#3D3D3D");
        amPmColor = Color.parseColor("#C8C8C8");
        dateColor = Color.parseColor("#808080");
        dateFormat = new SimpleDateFormat("EEEE \u2022 dd MMM", Locale.getDefault());
        hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setColor(hourColor);
        hourPaint.setTextAlign(Paint.Align.CENTER);
        hourPaint.setTypeface(Typeface.create(TypefaceCache.getTypeface(context, R.font.inter), Typeface.BOLD));
        // Sizes set here leave out the size factor; it is applied only once updatePaints has run.
        hourPaint.setTextSize(AppUtils.dpToPxFloat(140) * scale);
        minutePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minutePaint.setColor(minuteColor);
        minutePaint.setTextAlign(Paint.Align.CENTER);
        minutePaint.setTypeface(Typeface.create(TypefaceCache.getTypeface(context, R.font.inter), Typeface.BOLD));
        minutePaint.setTextSize(AppUtils.dpToPxFloat(100) * scale);
        amPmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        amPmPaint.setColor(amPmColor);
        amPmPaint.setTextAlign(Paint.Align.CENTER);
        amPmPaint.setTypeface(Typeface.create(TypefaceCache.getTypeface(context, R.font.inter), Typeface.NORMAL));
        amPmPaint.setTextSize(AppUtils.dpToPxFloat(16) * scale);
        amPmBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        amPmBackgroundPaint.setColor(amPmBackgroundColor);
        amPmBackgroundPaint.setStyle(Paint.Style.FILL);
        datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(dateColor);
        datePaint.setTextAlign(Paint.Align.CENTER);
        datePaint.setTypeface(Typeface.create(TypefaceCache.getTypeface(context, R.font.inter), Typeface.NORMAL));
        datePaint.setTextSize(AppUtils.dpToPxFloat(14) * scale);
        cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardPaint.setColor(cardColor);
        cardPaint.setStyle(Paint.Style.FILL);
        cardRect = new RectF();
        amPmRect = new RectF();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float centerX = (float) getWidth() / 2;
        float centerY = (float) getHeight() / 2;
        // Card size and corner radius
        float cardWidth = AppUtils.dpToPxFloat(280) * scale * getSizeFactor();
        float cardHeight = AppUtils.dpToPxFloat(180) * scale * getSizeFactor();
        float borderRadius = AppUtils.dpToPxFloat(28) * scale * getSizeFactor();
        // Draw card background, moved up slightly
        float verticalOffset = AppUtils.dpToPxFloat(20) * scale;
        cardRect.set(centerX - cardWidth / 2, centerY - cardHeight / 2 - verticalOffset,
                centerX + cardWidth / 2, centerY + cardHeight / 2 - verticalOffset);
        canvas.drawRoundRect(cardRect, borderRadius, borderRadius, cardPaint);
        // Draw hour
        float hourX = cardRect.left + (cardWidth * 0.3f);
        // A baseline 0.35 × text size below the card's middle roughly centres the digits
        // vertically on the card.
        float hourY = cardRect.centerY() + (hourPaint.getTextSize() * 0.35f);
        canvas.save();
        // Stretching 1.3× vertically about the card's middle line makes the hour taller without
        // shifting its centre. save/restore keeps the stretch from reaching the minute, pill and
        // date.
        canvas.scale(1.0f, 1.3f, hourX, cardRect.centerY());
        canvas.drawText(getFormatedHour(), hourX, hourY, hourPaint);
        canvas.restore();
        // Draw minute
        float minuteX = cardRect.left + (cardWidth * 0.72f);
        // In 12-hour mode the minute baseline is raised to 0.15 × text size to leave room for the
        // pill. The pill's top edge takes the 0.35 × text size mark, which is where the 24-hour
        // minute baseline sits.
        float minuteY = cardRect.centerY() + (minutePaint.getTextSize() * 0.15f);
        if (is24Hour) {
            minuteY = cardRect.centerY() + (minutePaint.getTextSize() * 0.35f);
            canvas.drawText(getFormatedMinute(), minuteX, minuteY, minutePaint);
        } else {
            canvas.drawText(getFormatedMinute(), minuteX, minuteY, minutePaint);
            // Draw AM/PM with background
            String amPm = getCalendar().get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
            float amPmPadding = AppUtils.dpToPxFloat(24) * scale;
            float amPmHeight = AppUtils.dpToPxFloat(12) * scale;
            float amPmRadius = AppUtils.dpToPxFloat(10) * scale * getSizeFactor();
            // The pill is the label's width plus 24dp and the text size plus 12dp, with both
            // paddings scaled by scale and size factor. For example, at factors of 1 a 40 px label
            // gets a pill 40 px + 24dp wide.
            float amPmWidth = amPmPaint.measureText(amPm) + (amPmPadding * getSizeFactor());
            float amPmHeightTotal = amPmPaint.getTextSize() + (amPmHeight * getSizeFactor());
            amPmRect.set(minuteX - amPmWidth / 2, cardRect.centerY() + minutePaint.getTextSize() * 0.35f,
                    minuteX + amPmWidth / 2, cardRect.centerY() + minutePaint.getTextSize() * 0.35f + amPmHeightTotal);
            canvas.drawRoundRect(amPmRect, amPmRadius, amPmRadius, amPmBackgroundPaint);
            float amPmTextY = amPmRect.centerY() + (amPmPaint.getTextSize() * 0.35f);
            canvas.drawText(amPm, amPmRect.centerX(), amPmTextY, amPmPaint);
        }
        // Draw date
        String dateText = dateFormat.format(getCalendar().getTime()).toUpperCase(Locale.getDefault());
        // The date is placed 30dp × scale × size factor below the card's bottom edge and centred
        // on the view.
        float dateY = cardRect.bottom + (AppUtils.dpToPxFloat(30) * scale) * getSizeFactor();
        canvas.drawText(dateText, centerX, dateY, datePaint);
    }

    @Override
    public void updatePaints() {
        // With a ratio of 0.3, each text colour is 70% its base colour and 30% the font colour;
        // the card and pill backgrounds take only the brightness.
        hourPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(hourColor, getClockFontColor(), 0.3f), getClockBrightness())); // Medium blue color
        minutePaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(minuteColor, getClockFontColor(), 0.3f), getClockBrightness())); // Light gray color
        amPmPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(amPmColor, getClockFontColor(), 0.3f), getClockBrightness())); // Light gray color
        datePaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(dateColor, getClockFontColor(), 0.3f), getClockBrightness())); // Medium gray color
        cardPaint.setColor(AppUtils.withAlpha(cardColor, getClockBrightness())); // Dark gray color
        amPmBackgroundPaint.setColor(AppUtils.withAlpha(amPmBackgroundColor, getClockBrightness())); // Slightly lighter than card
        hourPaint.setTextSize(AppUtils.dpToPxFloat(140) * scale * getSizeFactor());
        minutePaint.setTextSize(AppUtils.dpToPxFloat(100) * scale * getSizeFactor());
        amPmPaint.setTextSize(AppUtils.dpToPxFloat(16) * scale * getSizeFactor());
        datePaint.setTextSize(AppUtils.dpToPxFloat(14) * scale * getSizeFactor());
    }

    @Override
    public boolean getForceEnablePowerSaving() {
        return true;
    }

    @Override
    public int getClockWidth() {
        // The width fills the parent, while the height is a fixed 280dp whatever the scale or size
        // factor. Meanwhile the card is 180dp × scale × size factor tall, with the date line below
        // it.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void setTimeFormat(boolean is24Hour) {
        super.setTimeFormat(is24Hour);
        // Kept locally because onDraw picks the minute baseline and whether to draw the AM/PM pill
        // from it.
        this.is24Hour = is24Hour;
    }

    @Override
    public int getClockHeight() {
        return AppUtils.dpToPx(280);
    }

    public float getScale() {
        return scale;
    }

    @Override
    public void setFont(Typeface typeface) {
        // Only the hour and minute take the new typeface, forced to bold; the AM/PM and date text
        // stay in Inter.
        hourPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        minutePaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
    }
}
