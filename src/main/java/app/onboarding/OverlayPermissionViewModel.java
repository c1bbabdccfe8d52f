/*
 * Keeps the overlay permission screen's state in two flows that both start false. Writers update
 * mutableEnabled while observers read enabled, a read-only view of that same flow, so every value
 * pushed reaches collectors; loading is exposed directly as a mutable flow.
 */
package app.onboarding;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class OverlayPermissionViewModel extends AndroidViewModel {
    public final StateFlow<Boolean> enabled;
    public final MutableStateFlow<Boolean> mutableEnabled;
    public final MutableStateFlow<Boolean> loading;

    public OverlayPermissionViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.mutableEnabled = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.enabled = FlowKt.asStateFlow(this.mutableEnabled);
        this.loading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }
}
