package app.onboarding;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import flow.MutableFlow;
import flow.ReadOnlyFlow;

import runtime.Checks;

/**
 * Holds the overlay permission screen state, with both flags starting false. Readers use enabled,
 * and updates go through mutableEnabled.
 */
public final class OverlayPermissionViewModel extends AndroidViewModel {
    public final ReadOnlyFlow enabled;
    public final MutableFlow mutableEnabled;
    public final MutableFlow loading;

    public OverlayPermissionViewModel(Application application) {
        super(application);
        Checks.checkNotNull(application, "application");
        this.mutableEnabled = new MutableFlow(Boolean.FALSE);
        this.enabled = new ReadOnlyFlow(this.mutableEnabled);
        this.loading = new MutableFlow(Boolean.FALSE);
    }
}
