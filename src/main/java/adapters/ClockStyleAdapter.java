/*
 * Binds PremiumFontItem tiles in a RecyclerView: every position uses the same holder type, each
 * holder gets the listener when it is created, and holders are unbound on recycling.
 */
package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.fonts.list.PremiumFontItem;
import app.fonts.list.PremiumFontViewHolder;
import app.selection.SelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the clock fonts as tiles; a click goes to the listener.
 */
public final class ClockStyleAdapter extends RecyclerView.Adapter<PremiumFontViewHolder> {
    public final SelectionListener listener;
    /**
     * Unchecked: every element must be a PremiumFontItem, or binding it throws ClassCastException.
     */
    public List items = new ArrayList();

    public ClockStyleAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PremiumFontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PremiumFontViewHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(PremiumFontViewHolder holder, int position) {
        holder.bind((PremiumFontItem) items.get(position));
    }

    @Override
    public void onBindViewHolder(PremiumFontViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise the holder may update only the
        // parts that are named.
        if (payloads.isEmpty()) {
            holder.bind((PremiumFontItem) items.get(position));
        } else {
            holder.bindPayloads((PremiumFontItem) items.get(position), payloads);
        }
    }

    @Override
    public void onViewRecycled(PremiumFontViewHolder holder) {
        // Lets the holder release what it holds before its view is reused for another item.
        holder.unbind();
    }
}
