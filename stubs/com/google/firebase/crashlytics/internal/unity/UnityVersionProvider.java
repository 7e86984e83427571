// Stands in for UnityVersionProvider (com.google.firebase:firebase-crashlytics), which the registry does not serve.
package com.google.firebase.crashlytics.internal.unity;

public interface UnityVersionProvider {
    String getUnityVersion();
}
