// Stands in for AuthCredential (com.google.firebase:firebase-auth), which the registry does not serve.
// A credential names its provider and the account key the Auth stand-in files the user under.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();

    /** Stable key of the outside account this credential proves (provider plus account id). */
    abstract String accountKey();

    /** Display name, e-mail and photo the credential carries, any of them null. */
    String displayName() {
        return null;
    }

    String email() {
        return null;
    }

    String photoUrl() {
        return null;
    }
}
