/*
 * Contract for a client of a remote endpoint: connecting and disconnecting, reporting state,
 * readiness, scopes and available features, and requesting the remote service through a
 * RemoteAccessor.
 */
package play.core.api;

import callbacks.ClientCallback;
import client.ConnectCallback;
import client.RemoteAccessor;
import common.ApiFeature;

import java.util.Set;

public interface ApiClient {
    int getState();
    boolean isConnected();
    void connect(ConnectCallback connectCallback);
    void disconnect(String str);
    void reset();
    void setCallback(ClientCallback clientCallback);
    Set getRequestedScopes();
    ApiFeature[] getAvailableFeatures();
    String getEndpointPackageName();
    boolean requiresSignIn();
    boolean isReady();
    void checkAvailability();
    void getRemoteService(RemoteAccessor remoteAccessor, Set set);
}
