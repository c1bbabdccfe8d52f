/*
 * Process-wide singleton created when the class loads, pairing a Dispatcher with the main looper.
 */
package play.core.api;

import android.os.Looper;
import dispatch.Dispatcher;

public final class MainDispatcher {
    /**
     * Built in the static initializer and final, so it exists once the class is first touched and
     * is never reassigned.
     */
    public static final MainDispatcher instance;
    public final Dispatcher dispatcher;

    static {
        Dispatcher dispatcher = new Dispatcher(11);
        Looper mainLooper = Looper.getMainLooper();
        instance = new MainDispatcher(dispatcher, mainLooper);
    }

    public MainDispatcher(Dispatcher dispatcher, Looper looper) {
        this.dispatcher = dispatcher;
    }
}
