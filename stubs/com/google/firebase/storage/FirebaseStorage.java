// Stands in for FirebaseStorage (com.google.firebase:firebase-storage), which the registry does not serve.
// Objects of the bucket are files the REST server replacement serves (stubs/stubserver/storage/);
// a reference's download URL points there.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import stubserver.ServerAddress;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final FirebaseApp app;
    private final String bucket;

    private FirebaseStorage(FirebaseApp app, String bucket) {
        this.app = app;
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseStorage getInstance(FirebaseApp app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app, app.getOptions().getStorageBucket());
        }
        return instance;
    }

    public static FirebaseStorage getInstance(String url) {
        return getInstance(FirebaseApp.getInstance(), url);
    }

    /**
     * The library rejects non-gs URLs and caches instances per bucket; here any scheme passes and
     * another bucket gives a new instance each call.
     */
    public static synchronized FirebaseStorage getInstance(FirebaseApp app, String url) {
        String bucket = url == null ? null : Uri.parse(url).getAuthority();
        if (bucket == null || bucket.equals(app.getOptions().getStorageBucket())) return getInstance(app);
        return new FirebaseStorage(app, bucket);
    }

    public FirebaseApp getApp() {
        return app;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /**
     * The library also accepts HTTPS download URLs; only gs is accepted here.
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        if (!"gs".equals(uri.getScheme()) || !bucket.equals(uri.getAuthority())) {
            throw new IllegalArgumentException("The storage Uri is not for this bucket: " + fullUrl);
        }
        return getReference(uri.getPath() == null ? "" : uri.getPath());
    }

    String getBucket() {
        return bucket;
    }

    /** Base URL of the server replacement that holds the objects. */
    String serverBaseUrl() {
        return ServerAddress.baseUrl(app.getApplicationContext());
    }
}
