/*
 * Robolectric tests that start the splash activity against a local stub server, follow the Intent
 * it fires, and check the screen it leads to. Each test gets a fresh server from startServer and
 * loses it in stopServer. The helper follow builds the splash, waits for its routing Intent,
 * asserts the target class and builds that activity from the same Intent. The fixed qualifiers (a
 * 360x640 dp xhdpi screen) give every run the same layout, so the overlap checks in
 * assertTextsApart measure the same rectangles each time.
 */
package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.OnboardingActivityNew;
import com.fennotra.framex.ui.activity.SplashActivityNew;
import com.fennotra.framex.ui.custom.TyperTextView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The screens the launcher reaches: onboarding for a new user, the home dashboard when signed in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    /**
     * Waits up to 15 s for the splash to start something, then builds the expected class from that
     * Intent so it sees what the splash sent. It waits a further 3 s so loading and typing can
     * finish before the caller inspects views.
     */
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
        // Signing in before follow is what makes the splash route to HomeActivityNew rather than
        // onboarding.
        FirebaseAuth.getInstance().signInAnonymously();
        Activity home = follow(HomeActivityNew.class);
        RecyclerView latestPopular = home.findViewById(R.id.list_latest_popular_titles);
        assertNotNull(latestPopular);
        assertEquals(View.VISIBLE, latestPopular.getVisibility());
        // A positive item count shows the adapter received titles, since the list starts with none
        // before the server answers.
        assertTrue("no titles from the server", latestPopular.getAdapter().getItemCount() > 0);
    }

    /** The dashboard's and the movie-buff tab's texts each stand in their own place; the tab bar holds its three tabs. */
    @Test
    public void dashboardAndMovieBuffTextsStandApart() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        Activity home = follow(HomeActivityNew.class);
        assertTextsApart(home);
        // After switching to the movie-buff page, the 2 s settle lets it lay out before the tab
        // count and the overlap check run.
        home.findViewById(R.id.page_moviebuff).performClick();
        Launcher.settle(2_000);
        assertEquals(3, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
        assertTextsApart(home);
    }

    /** Fails when two texts shown on the activity's screen lie over each other. */
    static void assertTextsApart(Activity activity) {
        List<TextView> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        assertTrue("no texts on screen", texts.size() > 1);
        for (int i = 0; i < texts.size(); i++) {
            Rect a = new Rect();
            texts.get(i).getGlobalVisibleRect(a);
            for (int j = i + 1; j < texts.size(); j++) {
                Rect b = new Rect();
                texts.get(j).getGlobalVisibleRect(b);
                assertTrue("'" + texts.get(i).getText() + "' lies over '" + texts.get(j).getText() + "'", !Rect.intersects(a, b));
            }
        }
    }

    /**
     * Walks the view tree depth first. A view that is not shown (it or an ancestor is hidden) ends
     * its whole branch. A TextView counts only with non-empty text and some on-screen area,
     * because getGlobalVisibleRect returns false when it is fully clipped.
     */
    private static void collect(View view, List<TextView> texts) {
        if (!view.isShown()) {
            return;
        }
        Rect visible = new Rect();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(visible)) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
