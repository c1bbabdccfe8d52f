/*
 * Callback for the Mobile Ads SDK's initialisation; it ignores the per-adapter status it receives
 * and writes one debug line under the MainActivity tag.
 */
package jobs;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs that the ads runtime is ready for the home screen's banners.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("MainActivity", "Mobile Ads initialised");
    }
}
