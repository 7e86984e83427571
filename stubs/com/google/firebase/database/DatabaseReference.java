// Stands in for DatabaseReference (com.google.firebase:firebase-database), which the registry does not serve.
// Reads and writes the in-memory tree of the Realtime Database stand-in; writes complete at once.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    DatabaseReference(Repo repo, Path path) {
        super(repo, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(repo, path.child(pathString));
    }

    public DatabaseReference getParent() {
        Path parent = path.parent();
        return parent == null ? null : new DatabaseReference(repo, parent);
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(repo, Path.ROOT);
    }

    public String getKey() {
        return path.lastKey();
    }

    /** A new child with a time-ordered unique key. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        char[] chars = new char[20];
        for (int i = 7; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        // Fresh random characters are drawn each call, so two keys made in the same millisecond
        // need not sort in creation order; the library increments the previous key's random part
        // to keep them ordered.
        for (int i = 8; i < 20; i++) chars[i] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
        return child(new String(chars));
    }

    public Task<Void> setValue(Object value) {
        repo.set(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        repo.set(path, null);
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        repo.update(path, update);
        return Tasks.forResult(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(repo, path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).repo == repo && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "memory://framex-stub" + path;
    }
}
