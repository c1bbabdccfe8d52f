package app.battery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class TorchController {
    public TorchCallback torchCallback;
    public final Context context;
    public final kotlin.Lazy torchOffFlow;
    public final kotlin.Lazy torchOnFlow;
    /**
     * Posts to the main thread whichever thread builds the controller.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays false until TorchCallback reports a torch mode change.
     */
    public boolean torchOn = false;

    public TorchController(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Both flows share this controller; only the int passed to FlashCameraFinder differs.
        this.torchOnFlow = LazyKt.lazy(new FlashCameraFinder(this, 0));
        this.torchOffFlow = LazyKt.lazy(new FlashCameraFinder(this, 1));
    }
}
