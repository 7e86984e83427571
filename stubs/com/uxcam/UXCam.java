// Stands in for UXCam (com.uxcam:uxcam), the session-recording SDK, which the registry does not serve.
// Only the calls the app makes: the user identity and user properties, kept in memory and logged.
package com.uxcam;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UXCam {
    private static String userIdentity;
    private static final Map<String, String> userProperties = new LinkedHashMap<>();

    private UXCam() {
    }

    public static synchronized void setUserIdentity(String identity) {
        userIdentity = identity;
        Log.d("UXCam", "user identity " + identity);
    }

    public static synchronized void setUserProperty(String key, String value) {
        userProperties.put(key, value);
        Log.d("UXCam", "user property " + key + " = " + value);
    }

    /** What the stand-in was told, for checks. */
    public static synchronized String getUserIdentity() {
        return userIdentity;
    }

    public static synchronized String getUserProperty(String key) {
        return userProperties.get(key);
    }
}
