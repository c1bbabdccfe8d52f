/*
 * Supplies one of three values from an OverlayPermissionActivity when invoked, picked by the index
 * given at construction. Each call goes back to the activity instead of storing a result here.
 */
package app.onboarding;

import androidx.lifecycle.k0_2;

import com.prilanix.alwaysondisplay.ui.onboarding.permission.OverlayPermissionActivity;

import functions.Function0;

import runtime.LambdaBase;

public final class ActivityLazyGetter extends LambdaBase implements Function0 {
    public final int index;
    public final OverlayPermissionActivity activity;

    public ActivityLazyGetter(OverlayPermissionActivity overlayPermissionActivity, int i) {
        super(0);
        this.index = i;
        this.activity = overlayPermissionActivity;
    }

    @Override
    public final Object invoke() {
        // Index 0 goes through R_3 and casts the result to k0_2, index 1 calls p(), and every
        // other index, negatives included, falls through to j().
        switch (this.index) {
            case 0:
                return (k0_2) this.activity.R_3.a();
            case 1:
                return this.activity.p();
            default:
                return this.activity.j();
        }
    }
}
