/*
 * Font clicks on the clock style picker update both storage and the adapter's selection flags.
 * Afterwards only the two affected rows are rebound.
 */
package listeners;

import android.content.SharedPreferences;

import app.fonts.list.PremiumFontItem;
import app.selection.SelectionListener;

import com.prilanix.alwaysondisplay.views.ClockStylePreference;

import model.ColorItem;
import model.PurchaseSheetEvent;

/**
 * Stores the clicked font's position under the font picker's key and moves the selection to it; a
 * locked font asks for the upgrade sheet instead.
 */
public final class ClockStyleSelectListener implements SelectionListener {
    public final ClockStylePreference preference;
    public final SharedPreferences prefs;

    public ClockStyleSelectListener(ClockStylePreference preference, SharedPreferences prefs) {
        this.preference = preference;
        this.prefs = prefs;
    }

    @Override
    public void onFontClicked(PremiumFontItem item, int position) {
        // A negative position, such as a row that is no longer bound, is ignored before anything
        // is read or written.
        if (position < 0 || PurchaseSheetEvent.openIfLocked(preference.getContext(), item)) {
            return;
        }
        // Read before the write so that the old row can be cleared; 0 is assumed when nothing is
        // stored yet.
        int previous = prefs.getInt(preference.getKey(), 0);
        prefs.edit().putInt(preference.getKey(), position).apply();
        ((ColorItem) preference.adapter.items.get(previous)).selected = false;
        item.selected = true;
        // The non-null payload lets the adapter bind these rows partially.
        preference.adapter.notifyItemChanged(previous, "gghsksjdhk");
        preference.adapter.notifyItemChanged(position, "gghsksjdhk");
    }
}
