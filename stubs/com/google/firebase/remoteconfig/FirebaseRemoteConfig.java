// Stands in for FirebaseRemoteConfig (com.google.firebase:firebase-config), which the registry does not serve.
// There is no remote config: activating changes nothing.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }
}
