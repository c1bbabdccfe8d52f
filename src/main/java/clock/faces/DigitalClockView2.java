/*
 * Draws the time as four digits in a two-by-two grid, with the hour on the top row and the minute
 * on the bottom, and the first and last digits in a paler color. Each digit goes through
 * drawDigit, which paints a stroked outline and then a fill over it. updatePaints picks the colors
 * from the font color, the brightness and power-saving mode, and it reapplies the text size.
 * onPowerSavingAnimate calls updatePaints before redrawing. The font and row spacing are fixed in
 * the constructor.
 */
package clock.faces;

import com.prilanix.alwaysondisplay.R;

import app.battery.AppUtils;
import app.battery.TypefaceCache;
import androidx.core.graphics.ColorUtils;
import helpers.PaintStyler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.NonNull;

public final class DigitalClockView2 extends BaseClockView {
    public final Paint primaryPaint;
    public final Paint dimPaint;
    public final Paint outlinePaint;
    public final float scale;
    /**
     * Extra drop of the bottom row in unscaled units; onDraw multiplies it by scale and
     * getSizeFactor(). It is 0 when bit 0x20 of the mask is set.
     */
    public final int lineHeight;

    public DigitalClockView2(Context context, float scale, int fontId, int lineHeight, int defaultsMask) {
        super(context, null, 0);

        // Bit 0x10: carattere predefinito, bit 0x20: altezza di riga predefinita
        if ((defaultsMask & 0x10) != 0) {
            // Bit 0x10 discards the fontId argument. For example, a mask of 0x30 selects this font
            // and also forces lineHeight to 0.
            fontId = R.font.inconsolata_medium;
        }

        this.scale = scale;
        this.lineHeight = (defaultsMask & 0x20) != 0 ? 0 : lineHeight;

        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setColor(Color.WHITE);
        primaryPaint.setTextAlign(Paint.Align.CENTER);
        primaryPaint.setTypeface(TypefaceCache.getTypeface(context, fontId));
        primaryPaint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            PaintStyler.applyTextStyle(primaryPaint);
        // The size is 156dp times scale times getSizeFactor(). updatePaints recomputes the same
        // product, so a size factor read later also takes effect.
        primaryPaint.setTextSize(AppUtils.dpToPxFloat(156) * scale * getSizeFactor());

        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint.setColor(Color.WHITE);
        dimPaint.setTextAlign(Paint.Align.CENTER);
        dimPaint.setTypeface(TypefaceCache.getTypeface(context, fontId));
        dimPaint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            PaintStyler.applyTextStyle(dimPaint);
        dimPaint.setTextSize(AppUtils.dpToPxFloat(156) * scale * getSizeFactor());

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setTextAlign(Paint.Align.CENTER);
        outlinePaint.setTypeface(TypefaceCache.getTypeface(context, fontId));
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 8dp*scale wide. Because drawDigit paints the fill over it, only the outer
        // half, about 4dp*scale, shows around each glyph.
        outlinePaint.setStrokeWidth(AppUtils.dpToPxFloat(8) * scale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            PaintStyler.applyTextStyle(outlinePaint);
        outlinePaint.setTextSize(AppUtils.dpToPxFloat(156) * scale * getSizeFactor());
    }

    @Override
    public final void onPowerSavingAnimate(boolean isPowerSavingEnabled){
        updatePaints();
        invalidate();
    }

    @Override
    public final void updatePaints(){
        // The dim color is the font color mixed halfway to white; for example, 0xFFFF0000 becomes
        // 0xFFFF7F7F.
        int colorDim = ColorUtils.blendARGB(getClockFontColor(), Color.WHITE, 0.5f);

        // In power-saving mode both fills turn black and only the outline carries the color, so
        // the digits look hollow. Otherwise the fills carry the color and the outline stays black.
        if(getPowerSavingMode()){
            primaryPaint.setColor(Color.BLACK);
            dimPaint.setColor(Color.BLACK);
            outlinePaint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
        } else {
            dimPaint.setColor(AppUtils.withAlpha(colorDim, getClockBrightness()));
            primaryPaint.setColor(AppUtils.withAlpha(getClockFontColor(), getClockBrightness()));
            outlinePaint.setColor(Color.BLACK);
        }

        primaryPaint.setTextSize(AppUtils.dpToPxFloat(156) * scale * getSizeFactor());
        dimPaint.setTextSize(AppUtils.dpToPxFloat(156) * scale * getSizeFactor());
        outlinePaint.setTextSize(AppUtils.dpToPxFloat(156) * scale * getSizeFactor());
    }

    /**
     * The outline has to be drawn before the fill so the fill can cover its inner half. In the
     * other order, the outline color would spread over the glyph edges.
     */
    public final void drawDigit(Canvas canvas, char c, float x, float y, Paint paint){
        canvas.drawText(String.valueOf(c), x, y, outlinePaint);
        canvas.drawText(String.valueOf(c), x, y, paint);
    }

    @Override
    public boolean getForceEnablePowerSaving(){
        return false;
    }

    public final int getLineHeight() {
        return lineHeight;
    }

    public final float getScale() {
        return scale;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Formatta l'orario come "HHMM"
        String time = getFormatedHour() + getFormatedMinute(); // Formato HHMM

        // The width of "0" is used as the column width for every digit.
        float digitWidth = primaryPaint.measureText("0");  // Calcola la larghezza di un singolo numero
        Paint.FontMetrics fm = primaryPaint.getFontMetrics();
        float digitHeight = fm.descent - fm.ascent;

        // Calcola la posizione centrale della clock
        float centerX = getWidth() / 2f + digitWidth / 2f;
        // This adds half the digit height, and the top row subtracts it again, so the top baseline
        // lands exactly at the view's vertical middle. In the same way, the columns below work out
        // to half the width minus and plus 0.3 digit widths.
        float centerY = getHeight() / 2f + digitHeight / 2f;

        // The combined hour and minute string must have at least four characters, or charAt
        // throws. The first and fourth digits use dimPaint, which gives a diagonal pattern. The
        // bottom baseline sits half a digit height plus lineHeight*scale*getSizeFactor() below the
        // top one; with lineHeight 0 that is only half a digit height.
        drawDigit(canvas, time.charAt(0), centerX - digitWidth * 0.8f, centerY - digitHeight / 2f, dimPaint);
        drawDigit(canvas, time.charAt(1), centerX - digitWidth * 0.2f, centerY - digitHeight / 2f, primaryPaint);
        drawDigit(canvas, time.charAt(2), centerX - digitWidth * 0.8f, centerY + lineHeight * scale * getSizeFactor(), primaryPaint);
        drawDigit(canvas, time.charAt(3), centerX - digitWidth * 0.2f, centerY + lineHeight * scale * getSizeFactor(), dimPaint);
    }

    @Override
    public void setFont(@NonNull Typeface font) {
        // The font is set once in the constructor
    }
}
