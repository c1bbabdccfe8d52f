/*
 * Set as a view's ViewOutlineProvider, it makes the view's shadow and, when the view clips to its
 * outline, its content follow rounded corners.
 */
package app.battery;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outlines a view as a rectangle with rounded corners of the given radius, in pixels.
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Reads the size on every call, so the outline follows the view when it resizes.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
