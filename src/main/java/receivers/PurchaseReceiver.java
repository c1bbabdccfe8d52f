package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

import model.PurchaseSheetEvent;
import sheet.AppPreferences;

/**
 * Receives the local broadcast open_purchase_bottom_sheet and opens the upgrade sheet on the home
 * screen. Kind 13 is the only kind. The purchase type the broadcast names is recorded as shown: a
 * template of that type asks for the sheet only once (DispatchRunnable opcode 9).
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
        Object event = intent.getSerializableExtra("afa9fk6las6fl7kj4l5k342342");
        if (event instanceof PurchaseSheetEvent) {
            AppPreferences.setSheetShown(((PurchaseSheetEvent) event).type);
        }
        activity.showPurchaseBottomSheet();
    }
}
