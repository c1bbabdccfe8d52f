/*
 * openIfLocked is the single lock check that the pickers call before acting on a tile. When it
 * sends the broadcast, the event inside carries the tile's purchase id as its type.
 */
package model;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

import sheet.AppPreferences;

/**
 * Sent with the open_purchase_bottom_sheet broadcast: what asked for the upgrade sheet.
 */
public final class PurchaseSheetEvent implements Serializable {
    public final int type;

    public PurchaseSheetEvent(int type) {
        this.type = type;
    }

    /**
     * For a premium tile that neither a purchase nor its own unlock opens, asks for the upgrade
     * sheet and returns true; otherwise returns false.
     */
    public static boolean openIfLocked(Context context, ColorItem item) {
        // The conditions are checked in order, so purchase state is never read for a free tile.
        if (!item.isPremium() || AppPreferences.isPurchased() || AppPreferences.isPurchased(item.getPurchaseId())) {
            return false;
        }
        Intent intent = new Intent("open_purchase_bottom_sheet");
        intent.putExtra("afa9fk6las6fl7kj4l5k342342", new PurchaseSheetEvent(item.getPurchaseId()));
        // LocalBroadcastManager delivers only within this process, to receivers registered for the
        // same action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }
}
