// Stands in for AuthResult (com.google.firebase:firebase-auth), which the registry does not serve.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();

    AuthCredential getCredential();
}
