// Stands in for GoogleAuthCredential (com.google.firebase:firebase-auth), which the registry does not serve.
// A Google id token that is a JWT gives the account id ("sub"), name, e-mail and picture; any other
// token string is itself the account key.
package com.google.firebase.auth;

import com.google.gson.JsonObject;

import stubserver.IdTokens;

public class GoogleAuthCredential extends AuthCredential {
    private final String idToken;
    private final String accessToken;
    private final JsonObject claims;

    GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.claims = idToken == null ? null : IdTokens.decodePayload(idToken);
    }

    @Override
    public String getProvider() {
        return GoogleAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return GoogleAuthProvider.GOOGLE_SIGN_IN_METHOD;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    String accountKey() {
        String sub = claim("sub");
        return getProvider() + ":" + (sub != null ? sub : idToken != null ? idToken : accessToken);
    }

    @Override
    String displayName() {
        return claim("name");
    }

    @Override
    String email() {
        return claim("email");
    }

    @Override
    String photoUrl() {
        return claim("picture");
    }

    private String claim(String name) {
        return claims != null && claims.has(name) && claims.get(name).isJsonPrimitive() ? claims.get(name).getAsString() : null;
    }
}
