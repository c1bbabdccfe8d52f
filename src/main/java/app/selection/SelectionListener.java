/*
 * Both callbacks default to doing nothing, so each picker's listener overrides only the one for
 * its item type.
 */
package app.selection;

import app.fonts.list.PremiumFontItem;

import model.ColorItem;

/**
 * Told which tile of a picker was clicked, with the tile's item and its position in the list.
 */
public interface SelectionListener {
    default void onFontClicked(PremiumFontItem item, int position) {
    }

    default void onItemClicked(ColorItem item, int position) {
    }
}
