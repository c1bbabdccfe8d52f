/*
 * Decides each click by the kind fixed at construction. Kind 0 sets RESULT_OK before finishing, so
 * the caller's result callback sees success. Any other kind goes through the back dispatcher, so
 * registered back callbacks run before the default back action.
 */
package callbacks;

import android.app.Activity;
import android.view.View;

import com.prilanix.alwaysondisplay.ui.activities.PermissionTutorialActivity;

/**
 * Clicks of PermissionTutorialActivity: kind 0, its button, closes the tutorial with RESULT_OK;
 * kind 1, the toolbar's navigation, goes back.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final PermissionTutorialActivity activity;
    public final int kind;

    public NavigationClickListener(PermissionTutorialActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
