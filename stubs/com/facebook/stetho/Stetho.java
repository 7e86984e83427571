// Stands in for Stetho (com.facebook.stetho:stetho), the debug bridge, which the registry does not serve.
// Only the call the app makes: initializeWithDefaults. It records that it ran and logs; no inspector is opened.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public final class Stetho {
    private static volatile boolean initialized;

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        initialized = true;
        Log.i("Stetho", "debug bridge stand-in initialised for " + context.getPackageName());
    }

    /** True once initializeWithDefaults has run in this process. */
    public static boolean isInitialized() {
        return initialized;
    }
}
