/*
 * Implements both an insets listener and a consent-failure listener, so one type can be passed to
 * either API; the kind given at construction tells its instances apart.
 */
package listeners;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Small listeners of the home screen. Kind 2 pads the root view clear of the system bars; kind 3
 * logs a failed consent update.
 */
public final class ListenerAdapter implements OnApplyWindowInsetsListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ListenerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // systemBars covers the status and navigation bars together, so the view is padded by
        // their sizes on all four sides.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returning CONSUMED stops the insets from reaching the view's children, so they are not
        // padded a second time.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // The failure is only logged; nothing is retried from here.
        Log.w("MainActivity", "Consent update failed: " + error.getMessage());
    }
}
