/*
 * A Handler callback that, for message codes 0 and 1, throws whatever jK.l returns for the
 * payload. Any other code returns false, so the Handler processes the message itself.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.internal.ads.jK;

public final class MessageRethrowCallback implements Handler.Callback {
    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 0) {
            throw jK.l(message.obj);
        }
        if (what == 1) {
            throw jK.l(message.obj);
        }
        return false;
    }
}
