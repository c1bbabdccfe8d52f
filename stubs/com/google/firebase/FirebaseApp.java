// Stand-in for Firebase's FirebaseApp (firebase-common, not served by any registry here): the
// process's default app and its application context. The library sets it up from an init provider
// of its own manifest; this stand-in sets it up on first use from the process's Application.
package com.google.firebase;

import android.app.AppGlobals;
import android.app.Application;
import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            // The stub throws only when no Application exists, so getInstance works without
            // initializeApp ever being called.
            Application application = AppGlobals.getInitialApplication();
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            defaultApp = new FirebaseApp(application);
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
