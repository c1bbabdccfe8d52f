/*
 * Dialog button listener that closes the dialog on click. The stored action is switched on, but
 * both branches call dismiss, so any value gives the same result.
 */
package app.battery;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
