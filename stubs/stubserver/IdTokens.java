// Part of the stand-ins for Firebase Auth and the REST backend: the id-token format shared by the
// Firebase Auth stand-in (which issues tokens) and the REST server replacement (which checks them).
// A token is a JWT (header.payload.signature, base64url) signed with HMAC-SHA256 under a key
// known to both sides.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class IdTokens {
    /** Shared signing key of the stand-ins; it guards nothing real. */
    static final byte[] KEY = "framex-stub-auth-key".getBytes(StandardCharsets.UTF_8);
    public static final String ISSUER = "framex-stub-auth";
    private static final Gson GSON = new Gson();

    private IdTokens() {
    }

    /** Builds a signed token for the user, valid for an hour from issuedAtSec. */
    public static String issue(String uid, String name, String email, String picture, String provider, long issuedAtSec) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("iss", ISSUER);
        payload.put("sub", uid);
        payload.put("user_id", uid);
        payload.put("iat", issuedAtSec);
        payload.put("exp", issuedAtSec + 3600);
        payload.put("auth_time", issuedAtSec);
        if (name != null) payload.put("name", name);
        if (email != null) payload.put("email", email);
        if (picture != null) payload.put("picture", picture);
        Map<String, Object> firebase = new LinkedHashMap<>();
        firebase.put("sign_in_provider", provider);
        payload.put("firebase", firebase);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(sign(head + "." + body));
    }

    /**
     * Returns the payload of a token whose signature is good and that has not expired at nowSec,
     * else null.
     */
    public static JsonObject verify(String token, long nowSec) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        byte[] expected = sign(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!MessageDigest.isEqual(expected, given)) return null;
        JsonObject payload = decodePayload(token);
        if (payload == null || !payload.has("exp") || payload.get("exp").getAsLong() < nowSec) return null;
        return payload;
    }

    /** The payload of a token, unchecked. */
    public static JsonObject decodePayload(String token) {
        try {
            String[] parts = token.split("\\.");
            String json = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
