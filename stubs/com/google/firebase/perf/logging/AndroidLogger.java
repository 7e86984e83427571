// Stands in for AndroidLogger (com.google.firebase:firebase-perf), which the registry does not serve.
package com.google.firebase.perf.logging;

import android.util.Log;

public class AndroidLogger {
    private static final AndroidLogger INSTANCE = new AndroidLogger();

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }

    public void warn(String msg) {
        Log.w("FirebasePerformance", msg);
    }
}
