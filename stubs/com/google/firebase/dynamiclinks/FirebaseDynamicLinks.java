// Stands in for FirebaseDynamicLinks (com.google.firebase:firebase-dynamic-links), which the registry does not serve.
// The link is read from the intent's data: a short link <server_base_url>l/<code>, a long link with
// a "link" parameter, or a deep link opened directly. Links are built on the REST server
// replacement, which redirects them to their deep link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;

import stubserver.ServerAddress;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;
    private final FirebaseApp app;

    private FirebaseDynamicLinks(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseDynamicLinks(app);
        return instance;
    }

    public static FirebaseDynamicLinks getInstance(FirebaseApp app) {
        return getInstance();
    }

    /** The pending link of the intent, or a null result when the intent carries none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent == null ? null : intent.getData());
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri uri) {
        if (uri == null) return Tasks.forResult(null);
        Uri longLink = uri;
        String code = shortCode(uri);
        if (code != null) {
            try {
                String query = new String(android.util.Base64.decode(code,
                        android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING),
                        StandardCharsets.UTF_8);
                longLink = Uri.parse(serverBaseUrl() + "links/?" + query);
            } catch (IllegalArgumentException e) {
                return Tasks.forException(new IllegalArgumentException("Not a dynamic link: " + uri));
            }
        }
        String link = longLink.isHierarchical() ? longLink.getQueryParameter("link") : null;
        if (link == null) {
            return Tasks.forResult(new PendingDynamicLinkData(uri, 0, System.currentTimeMillis()));
        }
        String amv = longLink.getQueryParameter("amv");
        int minVersion = 0;
        try {
            if (amv != null) minVersion = Integer.parseInt(amv);
        } catch (NumberFormatException ignored) {
        }
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(link), minVersion, System.currentTimeMillis()));
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    String serverBaseUrl() {
        return ServerAddress.baseUrl(app.getApplicationContext());
    }

    private String shortCode(Uri uri) {
        String base = serverBaseUrl() + "l/";
        String text = uri.toString();
        return text.startsWith(base) && text.length() > base.length() ? text.substring(base.length()) : null;
    }
}
