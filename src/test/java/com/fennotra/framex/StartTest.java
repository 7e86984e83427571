/*
 * Robolectric tests of the splash launch. Each test seeds the stub server with a config holding
 * its own minVersionCode, starts the server and only then builds the splash, so the config the
 * splash fetches is the seeded one. The three tests cover three routes: onboarding for a new user,
 * home for a signed-in user once the app is initialised, and, at 128, a store dialog with no other
 * screen.
 */
package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.fennotra.framex.ui.activity.OnboardingActivityNew;
import com.fennotra.framex.ui.activity.SplashActivityNew;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.init.AppInitializer;
import registry.ComponentRegistry;
import stubserver.Backend;
import stubserver.Seed;
import stubserver.StubServer;

/** J1: App starts, the launcher fetches the server config and routes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A fresh Seed per call means one test's minVersionCode never leaks into another, and it is
     * set before Backend is built.
     */
    private Activity launch(int minVersionCode) throws Exception {
        Seed seed = Seed.load();
        seed.config.minVersionCode = minVersionCode;
        server = StubServer.start(StubServer.DEFAULT_PORT, new Backend(seed));
        return Robolectric.buildActivity(SplashActivityNew.class).setup().get();
    }

    @Test
    public void newUserIsRoutedToOnboarding() throws Exception {
        Activity splash = launch(100);
        // The component is expected to be registered by the time setup returns, before any routing
        // is awaited.
        assertNotNull(ComponentRegistry.Holder.INSTANCE.component);
        Intent next = Launcher.nextStarted(splash, 10_000);
        assertNotNull("the splash routed nowhere", next);
        assertEquals(OnboardingActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserGoesHomeOnceTheAppIsInitialised() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        Activity splash = launch(100);
        Intent next = Launcher.nextStarted(splash, 15_000);
        assertNotNull("the splash routed nowhere", next);
        assertEquals("com.fennotra.framex.ui.activity.HomeActivityNew", next.getComponent().getClassName());
        assertTrue(AppInitializer.getInstance().isInitialised());
    }

    @Test
    public void unsupportedVersionGetsOnlyTheStoreDialog() throws Exception {
        Activity splash = launch(128);
        AlertDialog dialog = null;
        // Polls up to 200 times, each time idling the main looper and sleeping 50 ms, about 10 s
        // in all, for the dialog to appear after the config is fetched.
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        assertNotNull("no store dialog", dialog);
        // While the dialog is up the splash must not have started any activity.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // getNextStartedActivity removes what it returns, so a null here proves the button started
        // exactly one activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
