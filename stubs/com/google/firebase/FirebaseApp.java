// Stands in for FirebaseApp (com.google.firebase:firebase-common), which the registry does not serve.
// One default app per process, set up on first use from the running application (as the real
// library's start-up provider does) or by initializeApp.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.applicationContext = context;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context app = context == null ? null : context.getApplicationContext();
            defaultApp = new FirebaseApp(app != null ? app : context, FirebaseOptions.fromDefaults());
        }
        return defaultApp;
    }

    /**
     * The default app. A new running Application (as each Robolectric test has) gets a new default
     * app, so the stand-ins' state does not leak from one test into the next. The running
     * Application is looked up before any lock is taken: while Robolectric creates it, the lookup
     * waits, and a lock held meanwhile would block App.onCreate's own calls here.
     */
    public static FirebaseApp getInstance() {
        Context running = currentApplication();
        synchronized (FirebaseApp.class) {
            if (defaultApp == null || (running != null && running != defaultApp.applicationContext)) {
                defaultApp = null;
                initializeApp(running);
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }

    /** The running Application, or null when none is reachable (plain JVM). */
    static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
