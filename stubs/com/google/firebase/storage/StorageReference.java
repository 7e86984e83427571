// Stands in for StorageReference (com.google.firebase:firebase-storage), which the registry does not serve.
// The download URL is <server_base_url>storage/v0/b/<bucket>/o/<encoded path>?alt=media on the REST
// server replacement; it is checked there (HEAD) so that a missing object fails as in the library.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageReference {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /**
     * The library rejects an empty child path; here it returns the same path.
     */
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    public StorageReference getParent() {
        if (path.isEmpty()) return null;
        int slash = path.lastIndexOf('/');
        return new StorageReference(storage, slash < 0 ? "" : path.substring(0, slash));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getName() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getBucket() {
        return storage.getBucket();
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /**
     * The library reads metadata with retries and returns a download URL carrying a token; here
     * one HEAD request checks the server replacement's URL, which carries no token.
     */
    public Task<Uri> getDownloadUrl() {
        final TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        final Uri uri = Uri.parse(storage.serverBaseUrl() + "storage/v0/b/" + Uri.encode(getBucket())
                + "/o/" + Uri.encode(path) + "?alt=media");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code == 200) {
                        source.setResult(uri);
                    } else {
                        source.setException(new StorageException(code == 404
                                ? StorageException.ERROR_OBJECT_NOT_FOUND : StorageException.ERROR_UNKNOWN,
                                "Object " + getPath() + " answered HTTP " + code));
                    }
                } catch (Exception e) {
                    // Any failure of the single attempt maps to retry limit exceeded; nothing is
                    // retried.
                    source.setException(new StorageException(StorageException.ERROR_RETRY_LIMIT_EXCEEDED, e.toString()));
                }
            }
        });
        return source.getTask();
    }

    @Override
    public String toString() {
        return "gs://" + getBucket() + getPath();
    }
}
