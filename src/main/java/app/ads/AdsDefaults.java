package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class AdsDefaults {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
        // Reading the shared interpolator makes sure its holder class is initialized.
        LinearInterpolator interpolator = g4.a_2.a;
        // Passing the main looper lets this initializer run on a thread without a prepared looper.
        new Handler(Looper.getMainLooper(), new MessageRethrowCallback());
    }
}
