/*
 * Base for the app's activities that checks, on create and on start, that a Firebase user is
 * signed in and the app is initialised, and sends the user to the splash screen otherwise. It also
 * builds an analytics logger per screen. When a subclass sets eventBusEnabled, the activity is on
 * the default EventBus only between onStart and onStop. A nested callback changes shared-element
 * mapping once the first transition ends.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsLogger;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import app.init.AppInitializer;
import logging.Logger2;
import android.app.SharedElementCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.fennotra.framex.ui.activity.SplashActivityNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Add Common functionality / behaviour to all Activities
 *
 */
public abstract class BaseActivity extends FragmentActivity
{
    /**
     * Built in onCreate with the screen tag, so it is null before then.
     */
    public AnalyticsLogger screenHelper;
    /**
     * Read in both onStart and onStop, so a subclass should set it before onStart.
     */
    public boolean eventBusEnabled;
    public Logger2 logger = new Logger2(getClass());

    /**
     * Default tag handed to the analytics logger; subclasses override it to name their screen.
     */
    public String getScreenTag() {
        return null;
    }

    /**
     * Hands back presses to the dispatcher, so registered back callbacks run before the default
     * handling.
     */
    @Override public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHelper = new AnalyticsLogger(this, getScreenTag());
        ensureValidSession();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onStart() {
        super.onStart();
        // Skips the recheck when onCreate already redirected, so the splash screen isn't launched
        // twice.
        if (!isFinishing()) {
            ensureValidSession();
        }

        if (eventBusEnabled) {
            // The isRegistered check keeps a repeated start from registering the same activity
            // twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (eventBusEnabled) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }


    /**
     * Sends the user to the splash screen and finishes this activity when there is no signed-in user
     * or the app isn't initialised. Returns true only when neither holds.
     */
    public boolean ensureValidSession() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(this, SplashActivityNew.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return
            // to a screen that has no session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

            Logger2.warn(
                "Session not valid : Firebase user is null. Returning from " + getClass()
                    .getSimpleName());
            return false;
        }

        if (!AppInitializer.getInstance().isInitialised()) {
            Intent intent = new Intent(this, SplashActivityNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Only this branch forwards the notification bundle, so a notification opened before
            // initialisation still reaches the splash screen.
            Intent baseIntent = getIntent();
            Intrinsics.checkNotNullParameter(baseIntent, "baseIntent");
            if (baseIntent.hasExtra("notif_bundle_key")) {
                intent.putExtra("notif_bundle_key",
                    baseIntent.getBundleExtra("notif_bundle_key"));
            }

            startActivity(intent);
            finish();

            Logger2.warn("Session not valid : app not initialised. Returning from " + getClass()
                .getSimpleName());
            return false;
        }

        return true;
    }

    public boolean isActive() {
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Uses the framework mapping until the first shared-element transition ends, then maps by the
     * keys of sharedElements for every later transition.
     */
    public static class ReenterSharedElementCallback extends SharedElementCallback {
        public boolean useDefaultMapping = true;

        @Override
        public void onMapSharedElements(final List<String> names, final Map<String, View> sharedElements) {
            if (useDefaultMapping) {
                super.onMapSharedElements(names, sharedElements);
            } else {
                // Map every view by its key in sharedElements instead of by the given names.
                super.onMapSharedElements(new ArrayList<>(sharedElements.keySet()), sharedElements);
            }
        }

        @Override
        public void onSharedElementEnd(final List<String> names, final List<View> sharedElements,
            final List<View> sharedSnapshots) {
            super.onSharedElementEnd(names, sharedElements, sharedSnapshots);
            useDefaultMapping = false;
        }
    }
}
