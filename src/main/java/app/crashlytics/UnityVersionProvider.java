/*
 * Reads the Unity editor version from a string resource once per process and caches it in static
 * fields that all instances share, guarded by a class-wide lock.
 */
package app.crashlytics;

import android.content.Context;
import android.util.Log;


public class UnityVersionProvider implements com.google.firebase.crashlytics.internal.unity.UnityVersionProvider {

    private static final String UNITY_VERSION_RESOURCE_NAME = "com.google.firebase.crashlytics.unity_version";

    public static String unityVersion = null;
    public static boolean unityVersionResolved = false;
    public final Context context;

    public UnityVersionProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getUnityVersion() {
        synchronized (UnityVersionProvider.class) {
            // When the resource is absent the flag stays false, so null is returned and the lookup
            // is tried again on the next call.
            if (!unityVersionResolved) {
                final int id = context.getResources().getIdentifier(UNITY_VERSION_RESOURCE_NAME, "string", context.getPackageName());
                if (id != 0) {
                    unityVersion = context.getResources().getString(id);
                    unityVersionResolved = true;
                    String message = "Unity Editor version is: " + unityVersion;
                    // Priority 2 is Android's verbose level, so the message is logged only when
                    // verbose logging is enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", message, null);
                    }
                }
            }
            return unityVersion;
        }
    }
}
