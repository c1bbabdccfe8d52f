/*
 * Posted task for MainActivity. Values 0 and 1 call updateLayoutConstraints, while 2 and any other
 * value show a short toast from a string resource, with the activity as both the string source and
 * the Toast context.
 */
package app.display.jobs;

import android.widget.Toast;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

public final class MainRunnable implements Runnable {
    public final int commandsCount;
    public final MainActivity activity;

    public MainRunnable(MainActivity mContext, int n) {
        this.commandsCount = n;
        this.activity = mContext;
    }

    @Override
    public final void run() {
        // Only the split at 2 matters: 0 and 1 behave alike, as do 2 and every other value,
        // negative ones included.
        switch (this.commandsCount) {
            case 0: {
                int zero = MainActivity.defaultFlags;
                this.activity.updateLayoutConstraints();
                break;
            }
            case 1: {
                int zero = MainActivity.defaultFlags;
                this.activity.updateLayoutConstraints();
                break;
            }
            case 2: {
                int zero = MainActivity.defaultFlags;
                String msg = this.activity.getString(2131952184);
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                int zero = MainActivity.defaultFlags;
                String msg = this.activity.getString(2131952184);
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
