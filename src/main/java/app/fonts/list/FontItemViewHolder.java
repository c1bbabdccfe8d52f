/*
 * Row holder that shows a font sample. The constructor inflates the row layout, gives it a rounded
 * background and makes it clickable. Each bind draws the item's title in the subtitle view using
 * the item's typeface at 60sp and shows the font resource's full name in the title view. One
 * coroutine job is kept per holder: bind cancels the previous job before launching the next, and
 * unbind cancels the current one.
 */
package app.fonts.list;

import app.battery.AppUtils;
import app.battery.TypefaceCache;
import app.ui.binding.RowItemBinding;

import adapter.BaseViewHolder;

import com.prilanix.alwaysondisplay.R;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FontItemViewHolder extends BaseViewHolder<FontItem, RowItemBinding> {

    public Job job;

    public FontItemViewHolder(ViewGroup parent) {
        super(createBinding(parent));

        RowItemBinding binding = this.binding;

        AppUtils.setRoundedBackgroundWithRipple(
                binding.rootView,
                AppUtils.resolveAttrData(context, android.R.attr.colorBackground),
                context.getResources().getDimension(R.dimen.stroke_width)
        );

        // The empty listener makes the row clickable while doing nothing on click.
        binding.rootView.setOnClickListener(view -> { });
    }

    private static RowItemBinding createBinding(ViewGroup parent) {

        Intrinsics.checkNotNullParameter(parent, "parent");
        var view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_item,
                parent,
                false
        );

        int id = R.id.title_text;
        TextView titleText;

        // The required views are looked up in turn, and id keeps the one that failed, so the
        // exception names the first missing view.
        if ((titleText = view.findViewById(id)) != null) {

            id = R.id.subtitle_text;
            TextView subtitleText;
            if ((subtitleText = view.findViewById(id)) != null) {
                return new RowItemBinding((LinearLayout) view, titleText, subtitleText);
            }
        }

        var resourcedName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourcedName));
    }

    @Override
    public final void bind(FontItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        Job job = this.job;
        if (job != null) job.cancel(null);
        this.job = BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> Unit.INSTANCE);

        RowItemBinding binding = this.binding;

        binding.subtitleText.setText(item.title);
        // Unboxing the Integer font throws NullPointerException when the item has no font, so
        // every item bound here needs one.
        int fontId = item.font;

        Typeface computeEmphasisTypeface = TypefaceCache.getTypeface(context, fontId);
        TextView textView = binding.subtitleText;
        textView.setTypeface(computeEmphasisTypeface);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the preview text is 60sp.
        textView.setTextSize(2, 60f);

        // getResourceName gives the package:type/entry form of the font id, and that form becomes
        // the row label.
        var name2 = context.getResources().getResourceName(item.font);
        binding.titleText.setText(name2);
    }

    @Override
    public final void unbind() {
        Job job = this.job;
        if (job != null) job.cancel(null);
    }
}
