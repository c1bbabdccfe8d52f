/*
 * Sets the 'wght' axis on a Paint; each call replaces the paint's whole variation string, so the
 * last style applied wins.
 */
package helpers;

import android.graphics.Paint;

/**
 * Weight settings for variable fonts (API 26+): text at bold weight, strokes at black weight.
 */
public final class PaintStyler {
    private PaintStyler() {
    }

    public static void applyTextStyle(Paint paint) {
        paint.setFontVariationSettings("'wght' 700");
    }

    public static void applyStrokeStyle(Paint paint) {
        paint.setFontVariationSettings("'wght' 900");
    }
}
