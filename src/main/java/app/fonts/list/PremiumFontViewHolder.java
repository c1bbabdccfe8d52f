/*
 * Tile holder for a premium font. The constructor inflates a frame holding a premium badge and a
 * preview text, and hands clicks to a ClickHandler built from the listener and this holder. bind
 * stores the item, draws the preview in the item's typeface, redraws the outlined background, and
 * shows or hides the badge. A matching String payload redraws only the background, without a full
 * bind.
 */
package app.fonts.list;

import app.battery.AppUtils;
import app.battery.TypefaceCache;
import app.clock.ClickHandler;
import app.ui.binding.FrameItemBinding;

import sheet.AppPreferences;

import app.selection.SelectionListener;

import adapter.BaseViewHolder;

import java.util.Arrays;

import com.prilanix.alwaysondisplay.R;

import kotlin.jvm.internal.Intrinsics;

import model.ColorItem;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public final class PremiumFontViewHolder extends BaseViewHolder<PremiumFontItem, FrameItemBinding> {

    /**
     * Read from dimension resources once in the constructor and reused on every bind; cornerRadius
     * is a whole-pixel offset.
     */
    public final float strokeWidth;
    public final int cornerRadius;
    /**
     * Last bound item; until the first bind it is null, and updateBackground then draws the
     * unselected border.
     */
    public PremiumFontItem item;

    public PremiumFontViewHolder(ViewGroup parent, SelectionListener listener) {
        super(createBinding(parent));

        strokeWidth = context.getResources().getDimension(R.dimen.stroke_width);
        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.corner_radius);

        var binding = this.binding;
        binding.rootView.setOnClickListener(
                new ClickHandler(listener, 2, this));
    }

    private static FrameItemBinding createBinding(ViewGroup parent) {

        Intrinsics.checkNotNullParameter(parent, "parent");
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        int id = R.id.premium_badge;
        TextView titleText;

        if ((titleText = view.findViewById(id)) != null) {

            id = R.id.font_preview;
            TextView subtitleText;

            if ((subtitleText = view.findViewById(id)) != null) {
                // The root FrameLayout is passed twice, so it serves as both root and
                // contentFrame, and the border is drawn on the root.
                return new FrameItemBinding((FrameLayout) view, (FrameLayout) view, titleText, subtitleText);
            }
        }

        var name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void bindPayloads(PremiumFontItem item, List<?> payloads) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");

        // Every payload is scanned, and any that is not that exact String is ignored; several
        // matching payloads redraw the background several times.
        for (Object payload : payloads) {
            // Payload that asks for a background refresh only
            if (Intrinsics.areEqual(payload instanceof String ? (String) payload : null, "gghsksjdhk"))
                updateBackground();
        }
    }

    @Override
    public final void bind(PremiumFontItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        // Stored before updateBackground runs, so the border colour follows the item being bound
        // rather than the previous one.
        this.item = item;

        FrameItemBinding binding = this.binding;

        binding.subtitleText.setTypeface(TypefaceCache.getTypeface(context, item.resId));

        updateBackground();

        // The badge is hidden for free fonts and also when the whole-app purchase check or this
        // item's purchaseId check passes, so only locked premium fonts show it.
        if (!item.premium || AppPreferences.isPurchased() || AppPreferences.isPurchased(item.purchaseId)) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);

            TextView titleText = binding.titleText;

            int accentColor = AppUtils.resolveAttrData(context, R.attr.colorAccent);
            // Eight values read as four pairs: the first pair is cornerRadius, the fifth and sixth
            // are four times the stroke width (a 2px stroke gives 8px), and the rest are 0.
            List<Float> radii = Arrays.asList(new Float[] {
                    (float) cornerRadius,
                    (float) cornerRadius,
                    0.0f,
                    0.0f,
                    strokeWidth * 4,
                    strokeWidth * 4,
                    0.0f,
                    0.0f});

            AppUtils.setRoundedBackground(titleText, accentColor, radii);
        }
    }

    @Override
    public final void unbind() {}

    public final void updateBackground() {

        FrameLayout contentFrame = binding.contentFrame;

        ColorItem selectedItem = this.item;
        // The selected item gets the accent colour and every other item the surface-variant
        // colour, drawn as a border of strokeWidth around a black fill.
        int color = (selectedItem != null && selectedItem.selected)
                ? AppUtils.resolveAttrData(context, R.attr.colorAccent)
                : AppUtils.resolveAttrData(context, R.attr.colorOnSurfaceVariant);

        float dimension = context.getResources().getDimension(R.dimen.corner_radius_small);
        AppUtils.setRoundedBackgroundWithStroke(contentFrame, Color.BLACK, dimension, color, strokeWidth);

    }
}
