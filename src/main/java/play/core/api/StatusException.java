/*
 * Checked exception carrying a Status, with a message made of the status code, a colon, and the
 * status text.
 */
package play.core.api;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(buildMessage(status));
        this.status = status;
    }

    private static String buildMessage(Status status) {
        int code = status.A;
        String str = status.B;
        // A null text becomes empty, so code 8 with no text gives the message "8: ".
        if (str == null) {
            str = "";
        }
        return code + ": " + str;
    }
}
