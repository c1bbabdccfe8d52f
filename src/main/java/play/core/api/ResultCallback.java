/*
 * Single-method callback that is handed a ConnectionOutcome.
 */
package play.core.api;

import common.ConnectionOutcome;

public interface ResultCallback {
    void onResult(ConnectionOutcome outcome);
}
