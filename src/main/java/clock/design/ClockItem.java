/*
 * Extends ColorItem, passing 0 as its first argument along with the premium flag and purchase id,
 * and adds the face type and display options. fontResId and offset are boxed Integers, so either
 * may be null when the design has none.
 */
package clock.design;

import model.ColorItem;

/**
 * A selectable clock design tile: its face type, an optional font and vertical offset, and whether
 * the face shows its dot. The last argument is the mask of defaulted arguments, which is unused.
 */
public final class ClockItem extends ColorItem {
    public final ClockType type;
    public final Integer fontResId;
    public final Integer offset;
    public final boolean showDot;

    public ClockItem(ClockType type, boolean premium, int purchaseId, Integer fontResId, Integer offset,
                     boolean showDot, int defaults) {
        super(0, premium, purchaseId);
        this.type = type;
        this.fontResId = fontResId;
        this.offset = offset;
        this.showDot = showDot;
    }
}
