/*
 * Walks a new user through the session guard, the onboarding message, three sign-in routes,
 * provider selection and rating titles, all against a stub server whose seed sets the default
 * country to India. The helpers chain one into the next: startOnboarding routes from the splash,
 * openSignIn waits for "get started", openProviderSelection skips sign-in and waits out the
 * greeting, and openRateMovies taps done and waits for "continue". Each step checks that the
 * started intent names the expected activity before building it. Waits mix idling the main looper
 * in virtual time with short real sleeps, so answers from the server can arrive. After each test
 * the EventBus default instance is cleared.
 */
package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.OnboardingActivityNew;
import com.fennotra.framex.ui.activity.OnboardingProviderSelectionActivity;
import com.fennotra.framex.ui.activity.OnboardingRateMoviesActivity;
import com.fennotra.framex.ui.activity.SignInActivity;
import com.fennotra.framex.ui.activity.SplashActivityNew;
import com.google.firebase.auth.FirebaseAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import org.robolectric.shadows.ShadowActivity;

import app.home.ProviderSelectionAdapter;
import app.init.AppInitializer;
import app.streaming.ProviderRegions;
import app.streaming.StreamingProvider;
import preferences.PrefsInitTask;
import stubserver.Backend;
import stubserver.Seed;
import stubserver.StubServer;

/** Issue 7, jobs J2–J6: the session guard, onboarding message, sign-in and the onboarding steps. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {
    private StubServer server;
    /**
     * Kept so that tests can read what the server stored for a user, such as the RATING entries by
     * uid.
     */
    private Backend backend;

    @Before
    public void startServer() throws Exception {
        Launcher.hostMedia();
        Seed seed = Seed.load();
        // The caller's country by its address: India, where some providers are not offered.
        seed.config.defaultCountry = "in";
        backend = new Backend(seed);
        // The server is started with this backend instead of its default one.
        server = StubServer.start(StubServer.DEFAULT_PORT, backend);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The bus outlives the test's app; a main-thread delivery the test ended before running
        // would stall the next test's greeting, so the next test gets a fresh default bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // The field is static, so the target object passed is null; EventBus.getDefault creates a
        // new instance when the field is null.
        bus.set(null, null);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The assertions come first, so a missing or wrong start fails with a message instead of a
        // NullPointerException.
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due, without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (with real waits for the server's answers) until the view shows. */
    private static void waitVisible(View view, long timeoutMs) throws InterruptedException {
        // t grows by 50 for each round, while each round idles 250 ms of looper time and sleeps 50
        // ms. A 20,000 ms timeout therefore allows 400 rounds: 100 s of looper time and about 20 s
        // of real sleep. On timeout the loop simply returns, and callers check visibility
        // themselves.
        for (long t = 0; t < timeoutMs && view.getVisibility() != View.VISIBLE; t += 50) {
            idle(250);
            Thread.sleep(50);
        }
    }

    /** The launcher for a new user: splash → onboarding message. */
    private OnboardingActivityNew startOnboarding() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        // Gives the splash up to 10 seconds to route.
        return open(OnboardingActivityNew.class, Launcher.nextStarted(splash, 10_000));
    }

    /** Onboarding message → "get started" → sign-in. */
    private SignInActivity openSignIn() throws Exception {
        OnboardingActivityNew onboarding = startOnboarding();
        View getStarted = onboarding.findViewById(R.id.btn_get_started);
        // The button only appears once the message has typed itself out.
        waitVisible(getStarted, 20_000);
        getStarted.performClick();
        // The click starts sign-in at once, so the next started intent is read directly.
        return open(SignInActivity.class, shadowOf(onboarding).getNextStartedActivity());
    }

    /** Waits on the greeting until sign-in moves on; returns what it started. */
    private static Intent afterGreeting(SignInActivity signIn) throws InterruptedException {
        // There are up to 600 rounds: 60 s of looper time in 100 ms steps and about 30 s of real
        // sleep. The method returns null if sign-in never moves on.
        for (int t = 0; t < 600; t++) {
            idle(100);
            Intent next = shadowOf(signIn).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Sign-in (anonymous) → greeting → provider selection. */
    private OnboardingProviderSelectionActivity openProviderSelection() throws Exception {
        SignInActivity signIn = openSignIn();
        // The skip button signs in anonymously.
        signIn.findViewById(R.id.btn_login_skip).performClick();
        return open(OnboardingProviderSelectionActivity.class, afterGreeting(signIn));
    }

    @Test
    public void sessionGuardSendsAScreenWithoutSessionBackToTheSplash() throws Exception {
        // The intent targets home directly and carries a notification bundle under
        // "notif_bundle_key".
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(
            "com.fennotra.framex", HomeActivityNew.class.getName());
        Bundle notification = new Bundle();
        notification.putString("type", "trailer");
        intent.putExtra("notif_bundle_key", notification);

        // No signed-in user: back to the splash.
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, intent).create().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Signed in, but start-up not done: back to the splash with the notification bundle.
        FirebaseAuth.getInstance().signInAnonymously();
        // The splash never ran in this test, so start-up is not done, and the guard must redirect
        // even with a user signed in.
        assertTrue(!AppInitializer.getInstance().isInitialised());
        home = Robolectric.buildActivity(HomeActivityNew.class, intent).create().get();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivityNew.class.getName(), next.getComponent().getClassName());
        // The notification bundle must be passed on to the splash.
        assertEquals("trailer", next.getBundleExtra("notif_bundle_key").getString("type"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void onboardingMessageTypesThenGetStartedLeadsToSignIn() throws Exception {
        OnboardingActivityNew onboarding = startOnboarding();
        View getStarted = onboarding.findViewById(R.id.btn_get_started);
        TextView message = onboarding.findViewById(R.id.txt_message);
        // The button stays GONE until the message has finished typing.
        assertEquals(View.GONE, getStarted.getVisibility());
        waitVisible(getStarted, 20_000);
        assertEquals(View.VISIBLE, getStarted.getVisibility());
        assertTrue(message.getText().toString().endsWith("You have come to the right place."));

        getStarted.performClick();
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("onboarding", false));
        // "get started" saves onboarding version 2 in the app preferences.
        assertEquals(2, PrefsInitTask.getInstance().appPreferences.sharedPreferences
            .getInt("onboarding_last_visit_version", 0));

        // A later visit at the saved version skips the message and goes straight to sign-in.
        OnboardingActivityNew again = startOnboarding();
        assertEquals(SignInActivity.class.getName(),
            shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void anonymousSignInShowsTheGreeting() throws Exception {
        SignInActivity signIn = openSignIn();
        signIn.findViewById(R.id.btn_login_skip).performClick();
        // A single 100 ms idle is enough to check the anonymous user and the greeting before
        // anything moves on.
        idle(100);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        TextView greeting = signIn.findViewById(R.id.txt_greeting);
        assertTrue(greeting.getText().toString().startsWith("Hi"));
    }

    @Test
    public void googleSignInGoesThroughTheGoogleResultToTheGreeting() throws Exception {
        SignInActivity signIn = openSignIn();
        signIn.findViewById(R.id.btn_login_google).performClick();
        // The same start is also queued among the plain started activities. Popping it on the next
        // line keeps later reads from taking it as the next screen.
        ShadowActivity.IntentForResult started = shadowOf(signIn).getNextStartedActivityForResult();
        assertNotNull("no Google sign-in started", started);
        shadowOf(signIn).getNextStartedActivity();

        // The account is built from a JSON record through GoogleSignInAccount.zab and handed back
        // as the result data under the "googleSignInAccount" extra.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-4711\",\"tokenId\":\"google-id-token\","
            + "\"email\":\"ann@example.com\",\"displayName\":\"Ann Lee\",\"givenName\":\"Ann\",\"familyName\":\"Lee\","
            + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g-4711\",\"grantedScopes\":[\"email\"]}");
        Intent data = new Intent().putExtra("googleSignInAccount", account);
        // receiveResult delivers the result to the activity for the request that started the
        // captured intent.
        shadowOf(signIn).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle(100);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(!FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertNotNull("no greeting", signIn.findViewById(R.id.txt_greeting));
    }

    @Test
    public void facebookSignInGoesThroughTheLoginResultToTheGreeting() throws Exception {
        SignInActivity signIn = openSignIn();
        signIn.findViewById(R.id.btn_login_fb).performClick();
        ShadowActivity.IntentForResult started = shadowOf(signIn).getNextStartedActivityForResult();
        assertNotNull("no Facebook login started", started);
        shadowOf(signIn).getNextStartedActivity();
        // The Facebook login must run through FacebookActivity.
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());

        // The request is read back from the started intent. The class loader is set first so that
        // getParcelable can find the class of LoginClient.Request.
        Bundle requestBundle = started.intent.getBundleExtra("com.facebook.LoginFragment:Request");
        requestBundle.setClassLoader(LoginClient.Request.class.getClassLoader());
        LoginClient.Request request = requestBundle.getParcelable("request");
        // The token uses the request's own application id, so that it matches the request it
        // answers.
        AccessToken token = new AccessToken("fb-access-token", request.getApplicationId(), "fb-1234",
            Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
            null, null, null);
        // The token result for that request goes back under the login fragment's result extra.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result",
            LoginClient.Result.createTokenResult(request, token));
        shadowOf(signIn).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle(100);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(!FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertNotNull("no greeting", signIn.findViewById(R.id.txt_greeting));
    }

    /** J5: a tap flips the provider's bit and saves it; one not offered in India shows why; skip saves the version. */
    @Test
    public void providerSelectionTogglesAndSavesThenSkipGoesOn() throws Exception {
        OnboardingProviderSelectionActivity screen = openProviderSelection();
        RecyclerView streamers = screen.findViewById(R.id.list_streamers);
        ProviderSelectionAdapter adapter = (ProviderSelectionAdapter) streamers.getAdapter();
        int netflix = adapter.providers.indexOf(StreamingProvider.NETFLIX);
        int hulu = adapter.providers.indexOf(StreamingProvider.HULU);
        // Measuring with no constraints and laying out 4000 px tall gives every streamer row a
        // holder, so the rows found by indexOf can be tapped.
        streamers.measure(0, 0);
        streamers.layout(0, 0, 1080, 4000);

        streamers.findViewHolderForAdapterPosition(netflix).itemView.performClick();
        idle(50);
        // The saved preference must be a bitmask holding only Netflix's bit.
        assertEquals(1 << StreamingProvider.NETFLIX.getId(), adapter.providerSource.preferenceManager
            .accountPreferences.sharedPreferences.getInt(adapter.providerSource.prefsKey, 0));
        // A second layout rebinds the row, so its selected marker shows the new state.
        streamers.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, streamers.findViewHolderForAdapterPosition(netflix).itemView
            .findViewById(R.id.img_state_selected).getVisibility());

        // Hulu is not offered in India. The tap shows a toast explaining this and leaves the
        // filter bits unchanged.
        streamers.findViewHolderForAdapterPosition(hulu).itemView.performClick();
        assertEquals("Hulu is not available in India",
            ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(1 << StreamingProvider.NETFLIX.getId(), adapter.providerSource.filter.bits);

        // A pick in the buy/rent grid keeps the one made among the streamers.
        RecyclerView rent = screen.findViewById(R.id.list_rent);
        rent.measure(0, 0);
        rent.layout(0, 0, 1080, 4000);
        int itunes = ((ProviderSelectionAdapter) rent.getAdapter()).providers.indexOf(StreamingProvider.ITUNES);
        rent.findViewHolderForAdapterPosition(itunes).itemView.performClick();
        // The buy/rent grid writes to the same prefs key, and the shift binds tighter than |, so
        // the expected value is the two bits OR-ed together.
        assertEquals(1 << StreamingProvider.NETFLIX.getId() | 1 << StreamingProvider.ITUNES.getId(),
            adapter.providerSource.preferenceManager.accountPreferences.sharedPreferences
                .getInt(adapter.providerSource.prefsKey, 0));

        // Skip saves provider onboarding version 1, opens rating titles and finishes the screen.
        screen.findViewById(R.id.btn_skip).performClick();
        assertEquals(1, PrefsInitTask.getInstance().appPreferences.sharedPreferences
            .getInt("onboarding_last_visit_version_provider", 0));
        assertEquals(OnboardingRateMoviesActivity.class.getName(),
            shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Provider selection → done → rating titles, with "continue" shown once the titles are in. */
    private OnboardingRateMoviesActivity openRateMovies() throws Exception {
        OnboardingProviderSelectionActivity providers = openProviderSelection();
        // Done, unlike skip, leads on to rating titles here; the method then waits up to 20
        // seconds for "continue" to appear.
        providers.findViewById(R.id.btn_done).performClick();
        OnboardingRateMoviesActivity screen = open(OnboardingRateMoviesActivity.class,
            shadowOf(providers).getNextStartedActivity());
        waitVisible(screen.findViewById(R.id.action_button), 20_000);
        return screen;
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the platform id of an AlertDialog's message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** J6: with a few rated "continue" asks for more; past the threshold the ratings are on the server and home opens. */
    @Test
    public void rateMoviesAsksForMoreThenSendsTheRatingsAndOpensHome() throws Exception {
        OnboardingRateMoviesActivity screen = openRateMovies();
        View next = screen.findViewById(R.id.action_button);
        RecyclerView list = screen.findViewById(R.id.list_movies);
        // With only two titles rated, "continue" shows the "rate more" dialog. Its positive button
        // closes the dialog and keeps the screen open.
        rate(list, 0);
        rate(list, 1);
        next.performClick();
        idle(50);
        AlertDialog more = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        assertEquals(screen.getString(R.string.onboarding_rate_msg_rate_more), message(more));
        more.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(!more.isShowing());
        assertTrue(!screen.isFinishing());

        // Three more ratings give five in all, enough to go on.
        for (int i = 2; i < 5; i++) {
            rate(list, i);
        }
        // The 2-second settle gives the ratings time to reach the server, which must then hold
        // exactly five RATING entries for this user.
        Launcher.settle(2_000);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(5, backend.entries(uid, "RATING").size());
        // With five titles rated, "continue" opens home directly, with no dialog.
        next.performClick();
        assertEquals(HomeActivityNew.class.getName(),
            shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** J6, none rated: "continue" asks to rate some; "not now" goes home with nothing sent. */
    @Test
    public void rateMoviesWithNoneRatedAsksToRateSome() throws Exception {
        OnboardingRateMoviesActivity screen = openRateMovies();
        screen.findViewById(R.id.action_button).performClick();
        idle(50);
        AlertDialog some = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(some.isShowing());
        assertEquals(screen.getString(R.string.onboarding_rate_msg_rate_some_atleast), message(some));
        // The negative button ("not now") opens home even though nothing was rated, and the server
        // must then hold no RATING entries.
        some.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertEquals(HomeActivityNew.class.getName(),
            shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertTrue(backend.entries(uid, "RATING").isEmpty());
    }

    private static void rate(RecyclerView list, int position) {
        // The list scrolls to the title and is laid out 20,000 px tall, so the row has a holder.
        // Tapping its fourth star rates it, and a 50 ms idle lets the tap take effect.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container_star_4).performClick();
        idle(50);
    }
}
