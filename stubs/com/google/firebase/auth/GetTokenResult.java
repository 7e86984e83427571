// Stands in for GetTokenResult (com.google.firebase:firebase-auth), which the registry does not serve.
// Holds the signed id token the Auth stand-in issued and its claims.
package com.google.firebase.auth;

import java.util.Map;

public class GetTokenResult {
    private final String token;
    private final Map<String, Object> claims;

    GetTokenResult(String token, Map<String, Object> claims) {
        this.token = token;
        this.claims = claims;
    }

    public String getToken() {
        return token;
    }

    public Map<String, Object> getClaims() {
        return claims;
    }

    public long getIssuedAtTimestamp() {
        return seconds("iat");
    }

    public long getExpirationTimestamp() {
        return seconds("exp");
    }

    public long getAuthTimestamp() {
        return seconds("auth_time");
    }

    public String getSignInProvider() {
        Object firebase = claims.get("firebase");
        return firebase instanceof Map ? (String) ((Map<?, ?>) firebase).get("sign_in_provider") : null;
    }

    private long seconds(String claim) {
        Object value = claims.get(claim);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
