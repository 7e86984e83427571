// Stands in for FirebaseAuth (com.google.firebase:firebase-auth), which the registry does not serve.
// Signs a user in anonymously or with a Google or Facebook credential, keeps the current user
// (in memory, and in the app's preferences when a context is known), tells auth-state listeners
// on the main thread, and hands out id tokens the REST server replacement accepts.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final String PREFS = "firebase_auth_stand_in";
    private static final String KEY_USER = "current_user";
    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    /** Outside-account key to user id: the same Google or Facebook account signs in as the same user. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
        currentUser = load();
        if (currentUser != null) {
            // After a restart, only the saved user's accounts are known again, so another account
            // gets the same hashed uid but as a new user without its earlier links.
            for (String key : currentUser.accountKeys) {
                accounts.put(key, currentUser);
            }
        }
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        // Only one instance is kept, so asking for a different app replaces it and drops its
        // signed-in state, while the library keeps a separate instance per app.
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseApp getApp() {
        return app;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.uid;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notify(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user;
        synchronized (this) {
            user = currentUser != null && currentUser.isAnonymous() ? currentUser : new FirebaseUser(this, newUid());
        }
        setCurrentUser(user);
        return Tasks.forResult(result(user, null));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "credential is null"));
        }
        FirebaseUser user;
        synchronized (this) {
            // Any credential is accepted without a server check, and the returned task is already
            // complete; the library verifies the credential remotely and completes later.
            user = accounts.get(credential.accountKey());
            if (user == null) {
                user = new FirebaseUser(this, uidFor(credential.accountKey()));
                addProvider(user, credential);
            }
        }
        setCurrentUser(user);
        return Tasks.forResult(result(user, credential));
    }

    public void signOut() {
        setCurrentUser(null);
    }

    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        if (credential == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "credential is null"));
        }
        synchronized (this) {
            FirebaseUser owner = accounts.get(credential.accountKey());
            if (owner != null && !owner.uid.equals(user.uid)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account."));
            }
            if (user.providers.contains(credential.getProvider())) {
                return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                        "User has already been linked to the given provider."));
            }
            addProvider(user, credential);
        }
        setCurrentUser(user);
        return Tasks.forResult(result(user, credential));
    }

    private void addProvider(FirebaseUser user, AuthCredential credential) {
        user.providers.add(credential.getProvider());
        if (user.displayName == null) user.displayName = credential.displayName();
        if (user.email == null) user.email = credential.email();
        if (user.photoUrl == null) user.photoUrl = credential.photoUrl();
        user.accountKeys.add(credential.accountKey());
        accounts.put(credential.accountKey(), user);
    }

    private void setCurrentUser(FirebaseUser user) {
        synchronized (this) {
            currentUser = user;
            save(user);
        }
        for (AuthStateListener listener : listeners) {
            notify(listener);
        }
    }

    private void notify(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }

    private static AuthResult result(final FirebaseUser user, final AuthCredential credential) {
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public AuthCredential getCredential() {
                return credential;
            }
        };
    }

    private String newUid() {
        byte[] bytes = new byte[21];
        random.nextBytes(bytes);
        return encode(bytes);
    }

    /**
     * Here the same account key always gives the same uid, taken from its SHA-256 digest, whereas
     * the library's uids are assigned by its server.
     */
    private static String uidFor(String accountKey) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(accountKey.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = new byte[21];
            System.arraycopy(digest, 0, bytes, 0, bytes.length);
            return encode(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 28 letters and digits, the shape of the library's user ids. */
    private static String encode(byte[] bytes) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; sb.length() < 28; i++) {
            sb.append(alphabet.charAt((bytes[i % bytes.length] & 0xff ^ i * 31) % alphabet.length()));
        }
        return sb.toString();
    }

    private SharedPreferences prefs() {
        Context context = app == null ? null : app.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private FirebaseUser load() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY_USER, null);
        if (json == null) return null;
        FirebaseUser user = gson.fromJson(json, FirebaseUser.class);
        user.attach(this);
        return user;
    }

    private void save(FirebaseUser user) {
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        if (user == null) {
            prefs.edit().remove(KEY_USER).apply();
        } else {
            prefs.edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
    }
}
