package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.OnboardingActivityNew;
import com.fennotra.framex.ui.activity.SplashActivityNew;
import com.fennotra.framex.ui.custom.TyperTextView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The screens the launcher reaches: onboarding for a new user, the home dashboard when signed in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        Launcher.hostMedia();
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity follow(Class<?> expected) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        Intent next = Launcher.nextStarted(splash, 15_000);
        assertNotNull("the splash routed nowhere", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
        Launcher.settle(3_000);
        return screen;
    }

    @Test
    public void newUserSeesTheOnboardingMessageTyped() throws Exception {
        Activity onboarding = follow(OnboardingActivityNew.class);
        TyperTextView message = onboarding.findViewById(R.id.txt_message);
        assertNotNull(message);
        assertTrue("nothing was typed", message.getText().length() > 0);
    }

    @Test
    public void signedInUserReachesTheDashboardFilledFromTheServer() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        Activity home = follow(HomeActivityNew.class);
        RecyclerView latestPopular = home.findViewById(R.id.list_latest_popular_titles);
        assertNotNull(latestPopular);
        assertEquals(View.VISIBLE, latestPopular.getVisibility());
        assertTrue("no titles from the server", latestPopular.getAdapter().getItemCount() > 0);
    }
}
