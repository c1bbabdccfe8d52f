/*
 * Coroutine body run for each Boolean emitted to it: it sets the activity's overlay switch to that
 * value, then asks the activity to refresh its continue button. create() copies the emitted value
 * into a new instance, and invoke() builds that instance and runs it at once, with no suspension
 * point in between.
 */
package app.onboarding;

import com.prilanix.alwaysondisplay.ui.onboarding.permission.OverlayPermissionActivity;
import com.prilanix.alwaysondisplay.databinding.MainBinding;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class OverlaySwitchCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final OverlayPermissionActivity activity;

    public OverlaySwitchCollector(OverlayPermissionActivity overlayPermissionActivity, Continuation completion) {
        super(2, completion);
        this.activity = overlayPermissionActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        OverlaySwitchCollector overlaySwitchCollector = new OverlaySwitchCollector(this.activity, completion);
        overlaySwitchCollector.enabled = ((Boolean) obj).booleanValue();
        return overlaySwitchCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((OverlaySwitchCollector) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result handed in on resume is rethrown before any view is touched.
        ResultKt.throwOnFailure(obj);
        boolean z = this.enabled;
        MainBinding binding = this.activity.binding;
        // The binding has to be set before any value arrives; a null binding throws rather than
        // skipping the update.
        if (binding != null) {
            binding.overlaySwitch.setChecked(z);
            this.activity.enableContinueButton();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
