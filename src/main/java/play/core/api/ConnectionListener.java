/*
 * Callbacks for a connection being established, or being suspended with a code.
 */
package play.core.api;

public interface ConnectionListener {
    void onConnected();
    void onConnectionSuspended(int code);
}
