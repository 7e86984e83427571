// Stands in for FirebaseCrashlytics (com.google.firebase:firebase-crashlytics), which the registry does not serve.
// Log lines, keys and recorded exceptions go to the Android log; nothing is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        if (collectionEnabled) Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) Log.w(TAG, "non-fatal exception", throwable);
    }

    public void setUserId(String identifier) {
        log("user id " + identifier);
    }

    public void setCustomKey(String key, String value) {
        log("key " + key + " = " + value);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
