// Stands in for FirebaseOptions (com.google.firebase:firebase-common), which the registry does not serve.
// Fixed values for the stand-ins: the storage bucket and project names only label data that the
// Storage stand-in and the REST server replacement serve on this machine.
package com.google.firebase;

public final class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;
    private final String projectId;
    private final String storageBucket;
    private final String databaseUrl;

    private FirebaseOptions(String apiKey, String applicationId, String projectId, String storageBucket, String databaseUrl) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.projectId = projectId;
        this.storageBucket = storageBucket;
        this.databaseUrl = databaseUrl;
    }

    static FirebaseOptions fromDefaults() {
        return new FirebaseOptions("stub-api-key", "1:000000000000:android:framex", "framex-stub",
                "framex-stub.appspot.com", "memory://framex-stub");
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getStorageBucket() {
        return storageBucket;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }
}
