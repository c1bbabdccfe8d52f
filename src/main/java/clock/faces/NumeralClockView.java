/*
 * Draws an analog face with the numerals 12, 3, 6 and 9, hour, minute and second hands, and a
 * center dot. The constructor sets fixed stroke widths and base colors. updatePaints tints the
 * numerals and both hour paints from the font color and brightness, and it resizes the numerals.
 * onDraw does all its layout inside a single saveLayer. In power-saving mode it outlines the
 * numerals, blacks out the hour hand's inner stroke and leaves out the second hand.
 */
package clock.faces;

import com.prilanix.alwaysondisplay.R;

import app.battery.AppUtils;
import app.battery.TypefaceCache;
import androidx.core.graphics.ColorUtils;
import helpers.PaintStyler;
import java.util.Arrays;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.List;

public final class NumeralClockView extends BaseClockView {
    public final Paint hourOutlinePaint;
    public final Paint hourHandPaint;
    public final Paint minuteHandPaint;
    public final Paint secondHandPaint;
    public final Paint centerPaint;
    public final Paint numeralPaint;

    public final float scale;

    public NumeralClockView(Context context, float scale) {
        super(context, null, 0);

        this.scale = scale;

        hourOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourOutlinePaint.setStyle(Paint.Style.STROKE);
        hourOutlinePaint.setStrokeCap(Paint.Cap.ROUND);
        hourOutlinePaint.setStrokeWidth(AppUtils.dpToPxFloat(14) * scale);
        hourOutlinePaint.setColor(Color.LTGRAY);

        hourHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourHandPaint.setStyle(Paint.Style.STROKE);
        hourHandPaint.setStrokeCap(Paint.Cap.ROUND);
        // This stroke is 2dp wider than the outline, so the outline drawn over it leaves a 1dp rim
        // of this color on each side.
        hourHandPaint.setStrokeWidth(hourOutlinePaint.getStrokeWidth() +  AppUtils.dpToPxFloat(2) * scale);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // A 3dp blur with no offset gives an even dark halo around the hand.
            hourHandPaint.setShadowLayer(AppUtils.dpToPxFloat(3) * scale, 0, 0, Color.BLACK);
        }
        // The later call with minuteHandPaint replaces this layer paint; either way the view stays
        // on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, hourHandPaint);

        minuteHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minuteHandPaint.setStyle(Paint.Style.STROKE);
        minuteHandPaint.setStrokeCap(Paint.Cap.ROUND);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            minuteHandPaint.setShadowLayer(AppUtils.dpToPxFloat(3) * scale, 0, 0, Color.BLACK);
        }
        minuteHandPaint.setStrokeWidth(AppUtils.dpToPxFloat(4) * scale);
        minuteHandPaint.setColor(Color.WHITE);
        setLayerType(LAYER_TYPE_SOFTWARE, minuteHandPaint);

        secondHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondHandPaint.setStyle(Paint.Style.STROKE);
        secondHandPaint.setStrokeCap(Paint.Cap.ROUND);
        secondHandPaint.setStrokeWidth(AppUtils.dpToPxFloat(1) * scale);
        secondHandPaint.setColor(context.getColor(R.color.grey));

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.parseColor("#FFAAAAAA"));
        centerPaint.setStyle(Paint.Style.FILL);

        numeralPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numeralPaint.setTextSize(AppUtils.dpToPxFloat(72) * scale);
        numeralPaint.setTextAlign(Paint.Align.CENTER);
        // Rendi il testo in stile bold (grassetto)
        Typeface fontB = TypefaceCache.getTypeface(context, R.font.inconsolata_medium);
        // Asks for a bold style of the medium font, so the numerals draw heavier than that font
        // alone.
        Typeface boldTypeface = Typeface.create(fontB, Typeface.BOLD);
        numeralPaint.setTypeface(boldTypeface);
        numeralPaint.setStyle(Paint.Style.FILL);
        numeralPaint.setColor(Color.LTGRAY);
        numeralPaint.setStrokeCap(Paint.Cap.ROUND);
        numeralPaint.setStrokeJoin(Paint.Join.ROUND);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            PaintStyler.applyStrokeStyle(numeralPaint);
    }

    public static void drawHand(Canvas canvas, float cx, float cy, float length, float angle, Paint paint) {
        double rad = Math.toRadians(angle - 90.0);
        float endX = (float) Math.cos(rad) * length + cx;
        float endY = length * (float) Math.sin(rad) + cy;
        canvas.drawLine(cx, cy, endX, endY, paint);
    }

    @Override
    public final void updatePaints(){
        // Set the font color
        numeralPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.25f), getClockBrightness()));
        // The outline and the hand get the same 60% blend, so outside power-saving mode the hour
        // hand reads as one solid bar.
        hourOutlinePaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.6f), getClockBrightness()));
        hourHandPaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.6f), getClockBrightness()));

        // Only the numerals follow getSizeFactor(); the hand widths stay at their constructor
        // values.
        numeralPaint.setTextSize(AppUtils.dpToPxFloat(72) * scale * getSizeFactor());
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Disegna su un livello separato
        canvas.saveLayer(null, null);

        float width  = getWidth();
        float height = getHeight();
        float size   = Math.min(width, height);
        float cx     = width  / 2f;
        float cy     = height / 2f;
        // For example, a 1000x800 view gives size 800 and radius 320. That puts the numeral ring
        // at 224, and the hour, minute and second hands at 176, 240 and 256 px.
        float radius = (size / 2f) * 0.8f;

        float rNum = radius * 0.7f;
        List<String> labels = Arrays.asList(new String[]{"12", "3", "6", "9"});

        // --- Numeri a 12, 3, 6, 9 ---
        numeralPaint.setStyle(getPowerSavingMode()
                ? Paint.Style.STROKE
                : Paint.Style.FILL);
        for (int i = 0; i < 4; i++) {
            // i*90-90 maps the labels 12, 3, 6 and 9 to -90, 0, 90 and 180 degrees, that is top,
            // right, bottom and left.
            double a = Math.toRadians(i * 90 - 90);
            // The horizontal inset is 18dp and the vertical inset 32dp. So the 3 and 9 sit farther
            // out than the 12 and 6.
            float x = (rNum - AppUtils.dpToPxFloat(18) * scale) * (float) Math.cos(a) + cx;
            float y = (rNum - AppUtils.dpToPxFloat(32) * scale) * (float) Math.sin(a) + cy;
            // Moving the baseline down by a third of the text size roughly centers the glyphs on
            // the computed point.
            y += numeralPaint.getTextSize() / 3;
            canvas.drawText(labels.get(i), x, y, numeralPaint);
        }

        int hour   = getCurrentHour();
        int minute = getCurrentMinute();
        int second = getCurrentSecond();

        // For example, 9:45 gives (9 + 0.75) * 30 = 292.5 degrees.
        float hourAngle = (hour + minute / 60f) * 30f;
        drawHand(canvas, cx, cy, radius * 0.55f, hourAngle, hourHandPaint);

        // Set again on every draw so the outline follows the current mode. In power-saving mode
        // the black 14dp stroke over the 16dp hand leaves only a thin colored rim.
        if(getPowerSavingMode()){
            hourOutlinePaint.setColor(Color.BLACK);
        } else {
            hourOutlinePaint.setColor(AppUtils.withAlpha(ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.6f), getClockBrightness()));
        }

        drawHand(canvas, cx, cy, radius * 0.55f, hourAngle, hourOutlinePaint);
        // Uses whole minutes only, so the minute hand steps 6 degrees once per minute.
        drawHand(canvas, cx, cy, radius * 0.75f, minute * 6f, minuteHandPaint);

        // The second hand is drawn only outside power-saving mode.
        if(!getPowerSavingMode()) {
            drawHand(canvas, cx, cy, radius * 0.8f, second * 6f, secondHandPaint);
        }

        canvas.drawCircle(cx, cy, AppUtils.dpToPxFloat(2) * scale, centerPaint);
        // Pops the layer from saveLayer, compositing everything drawn since then onto the canvas.
        canvas.restore();
    }

    @Override
    public void setFont(@NonNull Typeface font) {
        // The numerals keep the font set in the constructor
    }
}
