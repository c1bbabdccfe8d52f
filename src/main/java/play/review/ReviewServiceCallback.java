/*
 * Binder stub that registers itself under the in-app review service callback descriptor. It holds
 * the review service, a logger with its own tag, and the TaskCompletion it was given.
 */
package play.review;

import service.BinderStub;
import service.Logger;
import tasks.TaskCompletion;

public final class ReviewServiceCallback extends BinderStub {
    public final TaskCompletion callback;
    public final Logger logger;
    public final ReviewService reviewHandler;

    public ReviewServiceCallback(ReviewService reviewService, TaskCompletion taskCompletion) {
        super(0);
        Logger logger = new Logger("OnRequestInstallCallback");
        this.reviewHandler = reviewService;
        // attachInterface makes queryLocalInterface with this descriptor return this object for
        // callers in the same process, instead of a proxy.
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
        this.logger = logger;
        this.callback = taskCompletion;
    }
}
