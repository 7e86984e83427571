// Stands in for FacebookAuthCredential (com.google.firebase:firebase-auth), which the registry does not serve.
// As in the library, it is made through FacebookAuthProvider.getCredential(accessToken).
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {
    private final String accessToken;

    FacebookAuthCredential(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("accessToken cannot be empty");
        }
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return FacebookAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return FacebookAuthProvider.FACEBOOK_SIGN_IN_METHOD;
    }

    @Override
    String accountKey() {
        return getProvider() + ":" + accessToken;
    }
}
