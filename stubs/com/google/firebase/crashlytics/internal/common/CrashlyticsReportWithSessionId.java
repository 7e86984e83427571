// Stands in for CrashlyticsReportWithSessionId (com.google.firebase:firebase-crashlytics), which the registry does not serve.
package com.google.firebase.crashlytics.internal.common;

public class CrashlyticsReportWithSessionId {
    private final String sessionId;

    public CrashlyticsReportWithSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
