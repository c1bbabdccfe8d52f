/*
 * Keeps the binding, its root view and that view's context for subclasses. The adapters call bind
 * for a full update, bindPayloads when a change carries payloads, and unbind on recycling.
 */
package adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * A list row or tile built from a view binding: it binds a whole item, or only the parts a payload
 * names, and lets go of what it holds when it is recycled.
 */
public abstract class BaseViewHolder<T extends Item, B extends ViewBinding> extends RecyclerView.ViewHolder {
    public final B binding;
    public final View root;
    public final Context context;

    public BaseViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.root = binding.getRoot();
        this.context = root.getContext();
    }

    public abstract void bind(T item);

    /** A rebind with payloads; holders that have partial updates override it. */
    public void bindPayloads(T item, List<?> payloads) {
        // Without an override, a payload update redraws the whole item.
        bind(item);
    }

    public abstract void unbind();
}
