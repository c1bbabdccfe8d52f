/*
 * The resource, lock flag and purchase id are fixed at construction, and only selected changes.
 * One list of items can therefore be reused while the chosen tile moves.
 */
package model;

import adapter.Item;

/**
 * A tile of a picker: a resource (colour, font or design), whether it needs a purchase, its
 * purchase id, and whether it is the selected tile.
 */
public class ColorItem implements Item {
    public final int resId;
    public final boolean premium;
    public final int purchaseId;
    /**
     * Starts false; pickers set it on the chosen tile and clear it on the old one.
     */
    public boolean selected;

    public ColorItem(int resId, boolean premium, int purchaseId) {
        this.resId = resId;
        this.premium = premium;
        this.purchaseId = purchaseId;
    }

    public int getResId() {
        return resId;
    }

    public boolean isPremium() {
        return premium;
    }

    public int getPurchaseId() {
        return purchaseId;
    }
}
