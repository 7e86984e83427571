// Stands in for FirebaseUser (com.google.firebase:firebase-auth), which the registry does not serve.
// A user of the Auth stand-in: anonymous or linked to Google / Facebook accounts; hands out id
// tokens signed in the format the REST server replacement checks (stubserver.IdTokens).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.IdTokens;

public class FirebaseUser implements UserInfo {
    final String uid;
    String displayName;
    String email;
    String photoUrl;
    final List<String> providers = new ArrayList<>();
    /** Keys of the outside accounts linked to this user. */
    final List<String> accountKeys = new ArrayList<>();
    private transient FirebaseAuth auth;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    void attach(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public String getUid() {
        return uid;
    }

    /** As in the library, a user's own provider id is "firebase". */
    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    @Override
    public String getEmail() {
        return email;
    }

    public boolean isAnonymous() {
        return providers.isEmpty();
    }

    /** One entry per linked outside account, as the library's provider data. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> list = new ArrayList<>();
        for (final String provider : providers) {
            list.add(new UserInfo() {
                @Override public String getUid() { return uid; }
                @Override public String getProviderId() { return provider; }
                @Override public String getDisplayName() { return displayName; }
                @Override public Uri getPhotoUrl() { return FirebaseUser.this.getPhotoUrl(); }
                @Override public String getEmail() { return email; }
            });
        }
        return Collections.unmodifiableList(list);
    }

    public FirebaseApp getApp() {
        return auth.getApp();
    }

    /** A fresh token each call (forceRefresh only matters to the real service's cache). */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000L;
        String provider = providers.isEmpty() ? "anonymous" : providers.get(providers.size() - 1);
        String token = IdTokens.issue(uid, displayName, email, photoUrl, provider, now);
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", IdTokens.ISSUER);
        claims.put("sub", uid);
        claims.put("user_id", uid);
        claims.put("iat", (int) now);
        claims.put("exp", (int) (now + 3600));
        claims.put("auth_time", (int) now);
        Map<String, Object> firebase = new LinkedHashMap<>();
        firebase.put("sign_in_provider", provider);
        claims.put("firebase", firebase);
        return Tasks.forResult(new GetTokenResult(token, claims));
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }
}
