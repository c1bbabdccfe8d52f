/*
 * Reads manifest meta-data to find initializer classes, then creates each one once, after first
 * creating the classes it lists as dependencies. discoverComponents keeps every key whose value
 * equals a string resource and whose class is assignable to b_2, then calls initialize for each.
 * initialize recurses depth-first through dependencies, caching results in components and tracking
 * the current chain in a path set to catch cycles. getInstance builds one shared instance lazily
 * with double-checked locking.
 */
package app.startup;

import A0.U_2;

import Q1.b_2;

import s2.a_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Discovers initializer components via {@code meta-data} entries
 * and runs them in dependency order.
 *
 * Thread-safe singleton + cycle detection + metadata discovery.
 *
 * Initializers may declare dependencies;
 * each is initialised once before the dependent.
 */
public final class AppInitializer {

    public static final Object LOCK = new Object();
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built object.
     */
    public static volatile AppInitializer instance;

    public final Context appContext;
    /**
     * A class present here has finished create; its value is what create returned.
     */
    public final HashMap<Class<?>, Object> components;
    public final HashSet<Class<?>> discovered;

    public AppInitializer(@NonNull Context context) {
        appContext = context.getApplicationContext();
        discovered = new HashSet<>();
        components = new HashMap<>();
    }

    public static AppInitializer getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                // Second check inside the lock stops two racing threads from each building an
                // instance; later calls ignore their context argument.
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param metadata The {@link Bundle} out of the manifest's metadata
     *                block, or null to skip discovery.
     */
    public final void discoverComponents(Bundle metadata) {
        // Only meta-data entries whose value equals this resource string are treated as class
        // names.
        String sentinel = appContext.getString(2131951681);
        try {
            if (metadata != null) {
                // One path set serves every top-level call; a successful initialize removes its
                // class, so the set is empty again between calls.
                HashSet<Class<?>> callStack = new HashSet<>();
                for (String key : metadata.keySet()) {
                    if (sentinel.equals(metadata.getString(key, null))) {
                        // Unknown class names throw ClassNotFoundException, rethrown as U_2 below;
                        // known classes not assignable to b_2 are silently skipped.
                        Class<?> component = Class.forName(key);
                        if (b_2.class.isAssignableFrom(component)) {
                            discovered.add(component);
                        }
                    }
                }

                // HashSet order is unspecified, so only the recursion guarantees that dependencies
                // run first.
                for (Class<?> component : discovered) {
                    initialize(component, callStack);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new U_2(e);
        }
    }

    public final Object initialize(@NonNull Class<?> clazz, @NonNull HashSet<Class<?>> path) {
        try {
            if (a_2.o()) {
                Trace.beginSection(clazz.getSimpleName());
            }

            // Example: A lists B and B lists A, so initialize(A) adds A, recurses into B, and B's
            // call finds A still in the path and throws; A's catch then rewraps that exception in
            // U_2.
            if (path.contains(clazz)) {
                throw new IllegalStateException(
                        "Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }

            Object component;
            if (!components.containsKey(clazz)) {
                path.add(clazz);
                try {
                    // Needs a no-argument constructor; any failure here or in the steps below is
                    // wrapped in U_2.
                    b_2 init = (b_2) clazz.getDeclaredConstructor().newInstance();

                    @SuppressWarnings("unchecked")
                    List<Class<?>> dependencies = (List<Class<?>>) (List<?>) init.a();

                    if (!dependencies.isEmpty()) {
                        for (Class<?> depClass : dependencies) {
                            // Skipping cached classes also makes duplicate entries in the list
                            // harmless.
                            if (!components.containsKey(depClass)) {
                                initialize(depClass, path);
                            }
                        }
                    }

                    component = init.create(appContext);
                    // On failure the class stays in the path and nothing is cached.
                    path.remove(clazz);
                    components.put(clazz, component);

                } catch (Throwable cause) {
                    throw new U_2(cause);
                }
            } else {
                // Cached object is returned without calling create again.
                component = components.get(clazz);
            }
            return component;
        } finally {
            // Ends the section whether or not tracing was enabled.
            Trace.endSection();
        }
    }
}
