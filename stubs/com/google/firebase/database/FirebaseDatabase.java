// Stands in for FirebaseDatabase (com.google.firebase:firebase-database), which the registry does not serve.
// The Realtime Database as one tree kept in memory in this process, with value listeners told of
// changes on the main thread. On-disconnect writes are kept and applied by goOffline().
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Repo repo = new Repo();
    private final FirebaseApp app;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public static FirebaseDatabase getInstance(String url) {
        return getInstance();
    }

    public FirebaseApp getApp() {
        return app;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, Path.ROOT);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(repo, Path.ROOT.child(path));
    }

    /** The tree already lives in memory only; kept for the call shape. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    /** Acts as a lost connection: the on-disconnect writes run now. */
    public void goOffline() {
        repo.runOnDisconnect();
    }

    public void goOnline() {
    }
}
