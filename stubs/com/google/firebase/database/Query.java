// Stands in for Query (com.google.firebase:firebase-database), which the registry does not serve.
// A place in the in-memory tree that value listeners can watch.
package com.google.firebase.database;

public class Query {
    final Repo repo;
    final Path path;

    Query(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addListener(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addListener(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeListener(path, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(repo, path);
    }
}
