// Stands in for CrashlyticsReportPersistence (com.google.firebase:firebase-crashlytics), which the registry does not serve.
// Finalized reports are files named after their session, under one folder.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public class CrashlyticsReportPersistence {
    private final File reportsDir;

    public CrashlyticsReportPersistence(File reportsDir) {
        this.reportsDir = reportsDir;
    }

    public void deleteFinalizedReport(String sessionId) {
        File[] files = reportsDir.listFiles((dir, name) -> name.startsWith(sessionId));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
