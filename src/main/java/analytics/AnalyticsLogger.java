package analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Locale;

import com.bumptech.glide.load.DataSource;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen-scoped wrapper of Firebase Analytics. Every event carries the screen name when one is
 * given.
 */
public class AnalyticsLogger {
    public final FirebaseAnalytics firebaseAnalytics;
    public final String screenName;

    public AnalyticsLogger(Context context) {
        this(context, null);
    }

    public AnalyticsLogger(Context context, String screenName) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        this.screenName = screenName;
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void logEvent(String name, Bundle params) {
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        if (screenName != null) bundle.putString("screen_name", screenName);
        firebaseAnalytics.logEvent(name, bundle);
    }

    /** An event for the item at a position of a list. */
    public void logItemClick(String name, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        logEvent(name, bundle);
    }

    /** An event with the time, in milliseconds, that something took. */
    public void logTiming(String name, long timeMillis) {
        Bundle bundle = new Bundle();
        bundle.putLong("time_ms", timeMillis);
        logEvent(name, bundle);
    }

    /** An event with the time, in milliseconds, a step took (onboarding, share preparation). */
    public void logOnboardingTime(String name, long timeMillis) {
        logTiming(name, timeMillis);
    }

    /** An event of the onboarding funnel. */
    public void logOnboarding(String name, Bundle params) {
        logEvent("onboarding_" + name, params);
    }

    /** The app was opened from a notification of this type. */
    public void logNotificationOpen(String type) {
        logEvent("notif_open_" + type);
    }

    /** An image finished loading from this source, taking this long. */
    public void logImageLoad(DataSource source, long timeMillis) {
        logTiming("image_load_" + source.name().toLowerCase(Locale.ROOT), timeMillis);
    }

    public void setUserProperty(String name, String value) {
        firebaseAnalytics.setUserProperty(name, value);
    }

    // The names other callers use for the calls above.

    public void logEventWithParams(String name, Bundle params) {
        logEvent(name, params);
    }

    public void record(String name) {
        logEvent(name);
    }

    public void logIndexedEvent(String name, int position) {
        logItemClick(name, position);
    }

    public void logItemPosition(String name, int position) {
        logItemClick(name, position);
    }

    public void logMovieClick(String name, int position) {
        logItemClick(name, position);
    }

    public void logTapClickOp(String name, int position) {
        logItemClick(name, position);
    }

    public void trackEvent(String name, int position) {
        logItemClick(name, position);
    }

    public void load(String name, int position) {
        logItemClick(name, position);
    }

    public void logTimedEvent(String name, long timeMillis) {
        logTiming(name, timeMillis);
    }
}
