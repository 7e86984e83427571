package logging;

import analytics.AnalyticsLogger;

/** Logs an analytics event named by a prefix and a suffix joined together. */
public final class NotificationLogger {
    private NotificationLogger() {
    }

    public static void log(String prefix, String suffix, AnalyticsLogger analytics) {
        analytics.logEvent(prefix + suffix);
    }
}
