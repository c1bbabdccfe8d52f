/*
 * Binds a mixed list in a RecyclerView: itemAt resolves each element to the Item that is drawn,
 * getItemViewType picks a row or a tile for it, and onCreateViewHolder builds the holder for that
 * type.
 */
package adapters;

import adapter.BaseViewHolder;
import adapter.Item;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.fonts.list.FontItem;
import app.fonts.list.FontItemViewHolder;
import app.selection.SelectionListener;

import clock.design.ClockDesign;

import java.util.ArrayList;
import java.util.List;

import ui.item.ItemViewHolder;

/**
 * Shows fonts as rows and colours and clock designs as tiles; a ClockDesign shows as its design's
 * tile. Tile clicks go to the listener, if there is one.
 */
public final class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int ROW = 0;
    private static final int TILE = 1;

    public final SelectionListener listener;
    /**
     * Unchecked: each element must be a ClockDesign or an Item, or itemAt throws
     * ClassCastException.
     */
    public List items = new ArrayList();

    public ItemAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    private Item itemAt(int position) {
        Object item = items.get(position);
        // A ClockDesign is unwrapped to its design, so the view type and the binding both follow
        // the design, not the wrapper.
        return item instanceof ClockDesign ? ((ClockDesign) item).design : (Item) item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a FontItem gives a row; every other Item, including a wrapped design that is not a
        // font, gives a tile.
        return itemAt(position) instanceof FontItem ? ROW : TILE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows get no listener; only tiles pass clicks on.
        return viewType == ROW ? new FontItemViewHolder(parent) : new ItemViewHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(itemAt(position));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            holder.bind(itemAt(position));
        } else {
            holder.bindPayloads(itemAt(position), payloads);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        holder.unbind();
    }
}
