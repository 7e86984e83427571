// Stands in for OnDisconnect (com.google.firebase:firebase-database), which the registry does not serve.
// Writes kept until the connection is lost (FirebaseDatabase.goOffline in the stand-in).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class OnDisconnect {
    private final Repo repo;
    private final Path path;

    OnDisconnect(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        repo.addOnDisconnect(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> cancel() {
        repo.cancelOnDisconnect(path);
        return Tasks.forResult(null);
    }
}
