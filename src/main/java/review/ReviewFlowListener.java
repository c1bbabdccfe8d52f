/*
 * Completes the second half of the in-app review handshake: the ReviewInfo from the request task
 * is passed back to the same ReviewManager to start the flow.
 */
package review;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

/**
 * Receives the in-app review request and, when the store granted one, shows the review flow over
 * the home screen. A refused request is only recorded. Kind 11 is the only kind.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final int kind;
    public final MainActivity activity;

    public ReviewFlowListener(ReviewManager manager, int kind, MainActivity activity) {
        this.manager = manager;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The task that launchReviewFlow returns is not awaited; the store alone decides
            // whether a dialog appears.
            manager.launchReviewFlow(activity, task.getResult());
        } else {
            Log.w("MainActivity", "In-app review unavailable", task.getException());
            // A failed task normally carries its exception, but only a non-null one is recorded.
            if (task.getException() != null) {
                FirebaseCrashlytics.getInstance().recordException(task.getException());
            }
        }
    }
}
