package app.onboarding;

import com.prilanix.alwaysondisplay.ui.onboarding.permission.OverlayPermissionActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

import continuation.Continuation;

import core.UnitValue;

import coroutines.SuspendLambdaBase;

import functions.Function2;

import support.PlatformCompat;

/**
 * Coroutine block that receives each emitted overlay-enabled value and mirrors it on the screen's
 * switch.
 */
public final class OverlaySwitchCollector extends SuspendLambdaBase implements Function2 {
    public boolean enabled;
    public final OverlayPermissionActivity activity;

    public OverlaySwitchCollector(OverlayPermissionActivity overlayPermissionActivity, Continuation completion) {
        super(2, completion);
        this.activity = overlayPermissionActivity;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        // A fresh instance is made for every emitted value and carries that value in enabled.
        OverlaySwitchCollector overlaySwitchCollector = new OverlaySwitchCollector(this.activity, completion);
        overlaySwitchCollector.enabled = ((Boolean) obj).booleanValue();
        return overlaySwitchCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((OverlaySwitchCollector) create((Continuation) obj2, (Boolean) obj)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws if resumed with a failure. Binding must be set before values arrive, otherwise
        // this throws.
        PlatformCompat.throwOnFailure(obj);
        boolean z = this.enabled;
        com.google.android.gms.internal.consent_sdk.b_2 binding = this.activity.binding;
        if (binding != null) {
            ((MaterialSwitch) binding.J).setChecked(z);
            // The continue button state is refreshed after the switch changes.
            this.activity.enableContinueButton();
            return UnitValue.INSTANCE;
        }
        runtime.Checks.throwUninitialized("binding");
        throw null;
    }
}
