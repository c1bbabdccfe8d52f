/*
 * A Handler callback that handles only message code 0. Any other code returns false, so the
 * Handler's own handleMessage processes the message. For code 0, it locks target.A when the
 * payload is null.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

public final class LockedMessageCallback implements Handler.Callback {

    public final D0.c_2 target;

    public LockedMessageCallback(D0.c_2 target) {
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        D0.c_2 owner = this.target;
        // Only an empty payload is accepted; any other object fails the cast.
        if (message.obj != null) {
            throw new ClassCastException();
        }
        synchronized (owner.A) {
            throw null;
        }
    }
}
