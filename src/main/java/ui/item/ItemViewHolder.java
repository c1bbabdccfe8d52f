/*
 * Binds one selectable tile in a list, showing either a generated clock view or an icon image for
 * the item. bind stores the item, fills the tile, shows a label for premium items not yet
 * purchased, then calls updateBackground. updateBackground redraws the rounded background, with a
 * stroke colour that depends on whether the item is selected. bindPayloads calls only
 * updateBackground when a particular string payload arrives, and relies on item already being set
 * by an earlier bind. The constructor inflates the tile through bindTile and sets a click handler
 * on its root.
 */
package ui.item;

import app.battery.AppUtils;
import app.battery.ClockDesigns;
import app.battery.RoundedOutlineProvider;
import app.clock.ClickHandler;
import app.clock.ThemeSpecProvider;
import app.ui.binding.TileItemBinding;

import adapter.BaseViewHolder;
import adapter.Item;

import app.selection.SelectionListener;

import kotlin.Lazy;

import kotlin.LazyKt;
import java.util.Arrays;

import com.prilanix.alwaysondisplay.R;

import sheet.AppPreferences;

import model.ColorItem;

import clock.ClockContract;

import clock.design.ClockItem;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public final class ItemViewHolder extends BaseViewHolder {

    /**
     * Field initializers run after the superclass constructor returns, so the inherited context is
     * read at that point.
     */
    public final float cornerRadius =
            context.getResources()
                    .getDimension(2131166040);

    public final int strokeWidth =
            context.getResources()
                    .getDimensionPixelOffset(2131166032);

    // Computed on first use.
    public final Lazy<Float> scale =
            (Lazy) LazyKt.lazy(new ThemeSpecProvider(2, this));

    /**
     * Null until the first bind; updateBackground then uses the non-clock fill and unselected
     * stroke.
     */
    public ColorItem item;

    @Override
    public final void bindPayloads(
            @NonNull Item item,
            @NonNull List payloads) {

        // Non-string payloads are ignored, and each matching payload redraws once.
        for (Object payload : payloads) {
            String value =
                    payload instanceof String ? (String) payload : null;

            if ("gghsksjdhk".equals(value)) {
                updateBackground();
            }
        }
    }

    @Override
    public final void bind(@NonNull Item dataItem) {

        TileItemBinding binding = (TileItemBinding) this.binding;

        item = (ColorItem) dataItem;

        if (item instanceof ClockItem) {

            // Cleared first because a recycled holder may still hold an earlier clock view.
            binding.frameOne.removeAllViews();

            // Reading scale here runs the lazy computation on the first clock item bound.
            ClockContract cd =
                    ClockDesigns.createClockView(
                            context,
                            (ClockItem) item,
                            false,
                            scale.getValue(),
                            true
                    );

            View clockView = cd != null ? cd.getClockView() : null;

            binding.frameOne.addView(clockView);

            binding.frameOne.setVisibility(View.VISIBLE);
            binding.iconImage.setVisibility(View.GONE);

        } else {

            // The non-clock path also clears the frame so no earlier clock view stays behind.
            binding.frameOne.removeAllViews();
            binding.frameOne.setVisibility(View.GONE);
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.iconImage.setImageResource(item.getResId());
        }

        View frameTo = binding.frameTwo;

        // Set the outline provider to clip the view to a rounded rectangle.
        // OutlineProvider is used to set a custom shape for the view.
        if (frameTo != null) {
            frameTo.setOutlineProvider(new RoundedOutlineProvider(cornerRadius));
            frameTo.setClipToOutline(true);
        }

        View labelText = binding.labelText;

        // Label shows only when the item is premium and neither the general purchase nor the
        // item's own purchase id is owned.
        if (item.isPremium() && !AppPreferences.isPurchased()
                && !AppPreferences.isPurchased(
                item.getPurchaseId())) {

            labelText.setVisibility(View.VISIBLE);

            // With strokeWidth 4 and cornerRadius 6, the list is 4, 4, 0, 0, 24, 24, 0, 0.
            AppUtils.setRoundedBackground(
                    labelText,
                    AppUtils.resolveAttrData(context, 2130968934),

                    Arrays.asList(new Float[]{
                            (float) strokeWidth,
                            (float) strokeWidth,
                            0.0f,
                            0.0f,
                            (float) (cornerRadius * (float) 4),
                            (float) (cornerRadius * (float) 4),
                            0.0f,
                            0.0f
                    }));
        } else {
            labelText.setVisibility(View.GONE);
        }

        // Drawn last so the background matches the item just stored.
        updateBackground();
    }

    @Override
    public final void unbind() {
    }

    public final void updateBackground() {

        GradientDrawable drawable;

        View frameTo = ((TileItemBinding) binding).frameTwo;

        // Clock items use a fixed colour resource; other items use a theme attribute that is also
        // their unselected stroke colour.
        int color = item instanceof ClockItem
                ? context.getColor(2131099684)
                : AppUtils.resolveAttrData(context, 2130968952);
        int strokeColor = (item != null && item.selected)
                ? AppUtils.resolveAttrData(context, 2130968934)
                : AppUtils.resolveAttrData(context, 2130968952);
        // Shadows the field of the same name and reads a different dimension.
        float strokeWidth = context.getResources().getDimension(2131166083);

        if (frameTo != null) {
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);

            // A dash width and gap of zero draw a solid stroke.
            drawable.setStroke((int) strokeWidth, strokeColor, 0f, 0f);

            // Eight values give an x and y radius for each of the four corners, all equal.
            drawable.setCornerRadii(
                    new float[]{

                            cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius, cornerRadius
                    });
            frameTo.setBackground(drawable);
        }
    }


    // Constructor for the view holder
    public ItemViewHolder(
            @NonNull ViewGroup parent,
            SelectionListener itemClickListener) {

        // bindTile is static because no instance member can be used before super returns.
        super(bindTile(parent));

        ((TileItemBinding) binding).rootView.setOnClickListener(
                new ClickHandler(itemClickListener, 3, this)
        );
    }

    /**
     * Inflates the tile without attaching it, then checks each required child in turn; i records
     * the ID being checked so the exception names the missing view.
     */
    private static TileItemBinding bindTile(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558486, parent, false);
        int i = R.id.frameOne;
        FrameLayout frameLayout = view.findViewById(R.id.frameOne);
        if (frameLayout != null) {
            FrameLayout frameLayout2 = (FrameLayout) view;
            i = R.id.iconImage;
            ImageView imageView = view.findViewById(R.id.iconImage);
            if (imageView != null) {
                i = R.id.labelText;
                TextView textView = view.findViewById(R.id.labelText);
                if (textView != null) {
                    // The root FrameLayout is passed as both the first and third argument.
                    return new TileItemBinding(frameLayout2, frameLayout, frameLayout2, imageView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

}
