/*
 * Captures the context, text and duration when built, and creates and shows the toast only in run.
 * The toast call therefore happens on whatever thread runs it, and that thread must have a looper.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast when run, so that it can be posted to the main looper.
 */
public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final int duration;

    public ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, duration).show();
    }
}
