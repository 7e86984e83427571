package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.SplashActivityNew;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The program's start under Robolectric, its host here: brings up the REST server replacement,
 * starts App and the launcher activity as Android would, follows the activity it routes to, prints
 * the texts on screen and saves screenshots under target/, once for a new user and once for a user
 * signed in through the Auth stand-in. Run: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    /** A new user: the splash routes to onboarding, whose message types itself out. */
    @Test
    public void launch() throws Exception {
        run("new-user");
    }

    /** A user signed in through the Auth stand-in: the splash routes home, to the dashboard. */
    @Test
    public void launchSignedIn() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        run("signed-in");
    }

    private void run(String name) throws Exception {
        hostMedia();
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
            show(splash, name + "-splash");
            Intent next = nextStarted(splash, 15_000);
            if (next == null) {
                System.out.println("The splash routed nowhere.");
                return;
            }
            System.out.println("Routed to " + next.getComponent().getClassName());
            Class<? extends Activity> type =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            settle(5_000);
            show(screen, name + "-" + type.getSimpleName());
        } finally {
            server.stop();
        }
    }

    /** Robolectric's media player plays any sound (the app's raw sounds) as one second long. */
    static void hostMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Lets the screen load from the server and run its timed work (typing, animations). */
    static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Signed in: the splash (opened with the given launch intent, or none) routes home; home is
     * built from the splash's intent and left to settle for settleMs.
     */
    static HomeActivityNew home(Intent launch, long settleMs) throws Exception {
        Activity splash = (launch == null ? Robolectric.buildActivity(SplashActivityNew.class)
            : Robolectric.buildActivity(SplashActivityNew.class, launch)).setup().get();
        Intent next = nextStarted(splash, 15_000);
        assertNotNull("the splash routed nowhere", next);
        assertEquals(HomeActivityNew.class.getName(), next.getComponent().getClassName());
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, next).setup().get();
        settle(settleMs);
        return home;
    }

    /** Waits for the activity to start another one, running the main looper meanwhile. */
    static Intent nextStarted(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static void show(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + name + ": " + texts);
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Taps a toolbar's action as a user does, once it shows its title as a word. */
    static void tapAction(Activity activity, int toolbarId, int itemId, int titleId) {
        shadowOf(Looper.getMainLooper()).idle();
        View action = activity.findViewById(toolbarId).findViewById(itemId);
        assertNotNull("the toolbar shows no such action", action);
        assertEquals(activity.getString(titleId), ((TextView) action).getText().toString());
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
