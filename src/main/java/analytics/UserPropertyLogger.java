/*
 * Each call sets one Firebase Analytics user property, looking up the FirebaseAnalytics instance
 * from the application context every time instead of keeping it.
 */
package analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets analytics user properties (e.g. "session", "launch").
 */
public class UserPropertyLogger {
    public final Context context;

    public UserPropertyLogger(Context context) {
        this.context = context;
    }

    public void setUserProperty(String name, String value) {
        FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserProperty(name, value);
    }
}
