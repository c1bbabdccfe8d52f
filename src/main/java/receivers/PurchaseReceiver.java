/*
 * Whatever the intent carries, each delivery calls the same activity method, so the tile that
 * asked makes no difference to what opens.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

/**
 * Receives the local broadcast open_purchase_bottom_sheet and opens the upgrade sheet on the home
 * screen. Kind 13 is the only kind.
 */
public final class PurchaseReceiver extends BroadcastReceiver {
    public final int kind;
    public final MainActivity activity;

    public PurchaseReceiver(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // LocalBroadcastManager delivers on the main thread, so the sheet can be shown directly.
        activity.showPurchaseBottomSheet();
    }
}
