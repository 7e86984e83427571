package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;



import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.SplashActivityNew;
import com.google.firebase.auth.FirebaseAuth;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The quiz jobs, driven from the launcher with a signed-in user (so far J10, the quiz tab). */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        Launcher.hostMedia();
        server = StubServer.start(StubServer.DEFAULT_PORT);
        FirebaseAuth.getInstance().signInAnonymously();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launcher → splash → home, then the quiz tab chosen in the bottom navigation. */
    private Activity quizTab() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        Intent next = Launcher.nextStarted(splash, 15_000);
        assertNotNull("the splash routed nowhere", next);
        assertEquals(HomeActivityNew.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, next).setup().get();
        Launcher.settle(2_000);
        home.findViewById(R.id.page_quiz).performClick();
        Launcher.settle(3_000);
        return home;
    }

    /** J10: the play button, the daily quota ("30 − plays today") and the new-questions dot. */
    @Test
    public void quizTabShowsPlayQuotaAndNewQuestionsDot() throws Exception {
        Activity home = quizTab();
        TextView play = home.findViewById(R.id.btn_play);
        assertEquals("Play", play.getText().toString());
        assertTrue(play.isEnabled());
        TextView quota = home.findViewById(R.id.txt_quota_status);
        assertEquals(View.VISIBLE, quota.getVisibility());
        assertEquals("You can play 30 rounds today", quota.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_playnotif).getVisibility());
    }
}
