package app.battery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import checks.NullChecks;
import lazy.LazyValue;

public final class TorchController {
    public TorchCallback torchCallback;
    public final Context context;
    public final LazyValue torchOffFlow;
    public final LazyValue torchOnFlow;
    /**
     * Posts to the main thread whichever thread builds the controller.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays false until TorchCallback reports a torch mode change.
     */
    public boolean torchOn = false;

    public TorchController(Context context) {
        NullChecks.checkParameter(context, "context");
        this.context = context;
        // Both flows share this controller; only the int passed to TorchFlowFactory differs.
        this.torchOnFlow = new LazyValue(new TorchFlowFactory(this, 0));
        this.torchOffFlow = new LazyValue(new TorchFlowFactory(this, 1));
    }
}
