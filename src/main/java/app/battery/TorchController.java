/*
 * Holds the context, a Handler on the main looper, and two lazily resolved values: the camera
 * service and the flash camera id. It also keeps the torch state that TorchCallback writes back.
 * Neither lazy value is computed until first read.
 */
package app.battery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class TorchController {
    public TorchCallback torchCallback;
    public final Context context;
    public final kotlin.Lazy flashCameraId;
    public final kotlin.Lazy cameraManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts false; TorchCallback overwrites it on each torch mode change it receives.
     */
    public boolean torchOn = false;

    public TorchController(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Mode 0 finds the CameraManager, mode 1 the id of the back camera with a flash.
        this.cameraManager = LazyKt.lazy(new FlashCameraFinder(this, 0));
        this.flashCameraId = LazyKt.lazy(new FlashCameraFinder(this, 1));
    }
}
