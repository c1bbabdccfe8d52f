/*
 * Holds one Bundle of arguments by final reference; the caller's Bundle is stored as given, not
 * copied.
 */
package app.ads2;

import android.os.Bundle;

public final class AdArgs {

    public final Bundle args;

    public AdArgs(Bundle args) {
        this.args = args;
    }
}
