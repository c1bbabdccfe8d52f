/*
 * Relays camera torch mode changes to a value listener and mirrors the new mode into the owning
 * TorchController's torchOn flag.
 */
package app.battery;

import android.hardware.camera2.CameraManager;
import kotlin.jvm.internal.Intrinsics;
import listeners.ValueListener;

public final class TorchCallback extends CameraManager.TorchCallback {
    public final ValueListener listener;
    public final TorchController state;

    public TorchCallback(ValueListener valueListener, TorchController torchController) {
        this.listener = valueListener;
        this.state = torchController;
    }

    @Override
    public final void onTorchModeChanged(String cameraId, boolean enabled) {
        Intrinsics.checkNotNullParameter(cameraId, "cameraId");
        Boolean mode = enabled;
        // The listener runs before torchOn is updated, so reading state.torchOn inside onValue
        // still yields the previous mode.
        this.listener.onValue(mode);
        this.state.torchOn = enabled;
    }
}
