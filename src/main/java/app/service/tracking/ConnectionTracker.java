/*
 * Process-wide registry that sends service binds and unbinds through one shared map of
 * ServiceConnections. bindService refuses a target package flagged as stopped, records the
 * connection, and binds with an executor on API 29 and above. If binding throws or returns false,
 * the record is dropped again. unbindService unbinds the stored connection and then drops its
 * record. Connections that are WrappedConnection bypass the map in both directions.
 */
package app.service.tracking;

import common.Preconditions;
import common.WrappedConnection;

import wrappers.PackageHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

    /**
     * Key and value are the same connection; keeping the value lets unbind reuse the instance
     * registered first, because lookup uses equals.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<ServiceConnection, ServiceConnection>();

    //Double-check singleton instance
    public static volatile ConnectionTracker instance = null;
    public static final Object lock = new Object();

    //Singleton pattern
    public static ConnectionTracker getInstance() {

        // Double-checked locking: once the instance is set, the read of the volatile field skips
        // the lock, and the second check inside the lock keeps two threads from both constructing
        // it.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new ConnectionTracker();
            }
        }
        Preconditions.checkNotNull(instance);
        return instance;
    }

    public final boolean bindService(Context context, String resolveInfo, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {

        // Used only in the duplicate-binding warning.
        String callingContext = resolveInfo;
        ComponentName component = intent.getComponent();

        if (component != null) {
            String host = component.getPackageName();
            "com.google.android.gms".equals(host);

            // When the package info cannot be found, the check is skipped and the bind goes ahead.
            try {
                // 0x200000: the target application is in the stopped state
                if ((PackageHelper.get(context).getPackageInfo(0, host).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {

            }
        }

        boolean isConnectedService;

        if (!(serviceConnection instanceof WrappedConnection)) {

            ServiceConnection connection2 = connections.putIfAbsent(serviceConnection, serviceConnection);

            // Warns only when an equal but distinct connection is already registered; the earlier
            // instance stays in the map.
            if (connection2 != null && serviceConnection != connection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callingContext, intent.getAction()));
            }

            Executor bindExecutor = executor;

            // The Executor overload of Context.bindService exists only from API 29, so older
            // devices and a null executor fall back to the plain overload.
            if (Build.VERSION.SDK_INT < 29 || executor == null) bindExecutor = null;

            try {
                if (bindExecutor == null) {
                    isConnectedService = context.bindService(intent, serviceConnection, flags);
                } else {
                    isConnectedService = context.bindService(intent, flags, bindExecutor, serviceConnection);
                }
            } catch (Throwable e) {
                // The two-argument remove deletes the entry only if it still maps to this
                // instance, so an earlier equal registration survives; the exception is then
                // rethrown.
                connections.remove(serviceConnection, serviceConnection);
                throw e;
            }

            if (!isConnectedService) {
                connections.remove(serviceConnection, serviceConnection);
            }
        } else {
            Executor executor2 = executor;
            if (Build.VERSION.SDK_INT < 29 || executor == null) executor2 = null;
            if (executor2 == null) {
                isConnectedService = context.bindService(intent, serviceConnection, flags);
            } else {
                isConnectedService = context.bindService(intent, flags, executor2, serviceConnection);
            }
        }

        return isConnectedService;
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        // Unbinds the instance stored at bind time and swallows the listed errors for connections
        // the system no longer knows; the finally block removes the record even if another
        // exception escapes.
        if (!(serviceConnection instanceof WrappedConnection) && connections.containsKey(serviceConnection)) {
            try {
                ServiceConnection referenceConn = connections.get(serviceConnection);
                try {
                    context.unbindService(referenceConn);
                } catch (IllegalArgumentException | NoSuchElementException | IllegalStateException ignored) {
                }
            } finally {
                connections.remove(serviceConnection);
            }
        } else {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | NoSuchElementException | IllegalStateException ignored) {
            }
        }
    }
}
