/*
 * Robolectric tests that reach the app's profile, provider selection, rate-titles, status, palette
 * preview, settings and rate-the-app screens the way a signed-in user would, starting from the
 * home screen built by Launcher. Before each test a Backend loaded from Seed is served by a
 * StubServer on the default port and the user signs in anonymously. The uid captured then is what
 * seed and me use to address that user's records, and stopServer shuts the server after each test.
 * Navigation goes through follow, which clicks a view, waits for the started intent, checks its
 * target class and builds that activity from the same intent. shown and findFragment find
 * fragments inside the navigation hosts, and assertions read both the views and the backend's
 * stored state.
 */
package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.fennotra.framex.ui.activity.MyProfileActivity;
import com.fennotra.framex.ui.activity.PalettePreviewActivity;
import com.fennotra.framex.ui.activity.ProviderSelectionActivity;
import com.fennotra.framex.ui.activity.RateTitlesActivity;
import com.fennotra.framex.ui.activity.StatusSelectActivity;
import com.fennotra.framex.ui.fragment.AboutAppFragment;
import com.fennotra.framex.ui.fragment.ConsumerHelpFragment;
import com.fennotra.framex.ui.fragment.CreditsFragment;
import com.fennotra.framex.ui.fragment.MyRatingsFragment;
import com.fennotra.framex.ui.fragment.MyWatchlistFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.home.ProviderSelectionAdapter;
import app.scheduling.ReviewFlowListener;
import app.streaming.ProviderRegions;
import app.streaming.StreamingProvider;
import app.ui.fragment.RateAppFragment;
import preferences.PrefsInitTask;
import stubserver.Backend;
import stubserver.Seed;
import stubserver.StubServer;

/** Issue 13, profile and settings (J29–J35), each from the program's start for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private StubServer server;
    /**
     * The same Backend instance the server serves, so tests can seed entries and read results
     * directly instead of going over HTTP.
     */
    private Backend backend;
    /**
     * Set once per test right after anonymous sign-in; seed, me and the backend assertions all key
     * on it, so startServer must have run first.
     */
    private String uid;

    @Before
    public void startServer() throws Exception {
        // The Backend is built before the server because the server is handed that instance; the
        // current user is read immediately after signInAnonymously, so the test relies on a user
        // being available at that point.
        Launcher.hostMedia();
        backend = new Backend(Seed.load());
        server = StubServer.start(StubServer.DEFAULT_PORT, backend);
        FirebaseAuth.getInstance().signInAnonymously();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Each test starts a server on the same fixed port, so stopping it here lets the next test's
     * startServer bind that port again.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** The signed-in user's id token claims, as the server replacement reads them. */
    private JsonObject me() {
        // Only user_id is set, which is enough for backend.user to resolve the signed-in user's
        // record.
        JsonObject claims = new JsonObject();
        claims.addProperty("user_id", uid);
        return claims;
    }

    /** Puts an entry in the signed-in user's list on the server replacement. */
    private void seed(String type, String movieId, String value, long time) {
        // The time argument becomes the entry's timestamp; J30 relies on it to order the watchlist
        // newest first (4_000 before 3_000).
        backend.setEntry(backend.user(me(), null), type, movieId, value, time);
    }

    /** Clicks view and builds the activity that the click on from started, as the app asked for it. */
    private static <T extends Activity> T follow(Activity from, View view, Class<T> type) throws Exception {
        view.performClick();
        // Robolectric records started intents rather than launching them, so the test waits, with
        // a limit of 5_000, for the next one and checks it targets the expected class.
        Intent next = Launcher.nextStarted(from, 5_000);
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the recorded intent hands the new activity the extras the app put there;
        // setup drives it through create, start and resume, and the settle lets its asynchronous
        // loads finish.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Launcher.settle(2_000);
        return activity;
    }

    /** Home, then a tap on the profile card. */
    private MyProfileActivity profile() throws Exception {
        HomeActivityNew home = Launcher.home(null, 2_000);
        // The profile is reached only through home's cardPrimary, so a change to that entry point
        // breaks every profile test.
        return follow(home, home.binding.cardPrimary, MyProfileActivity.class);
    }

    /** The fragment the profile's navigation graph shows now. */
    private static Fragment shown(FragmentActivity activity) {
        // Fragments shown by the navigation graph live in the nav host's child manager, not the
        // activity's own.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        // Prefers the primary navigation fragment and otherwise takes the last fragment added;
        // with an empty child list the get(size - 1) call throws.
        return host.getChildFragmentManager().getPrimaryNavigationFragment() != null
                ? host.getChildFragmentManager().getPrimaryNavigationFragment()
                : host.getChildFragmentManager().getFragments().get(host.getChildFragmentManager().getFragments().size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Settling after the click lets the navigation transaction complete, so a following call to
     * shown sees the new destination.
     */
    private static void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        Launcher.settle(1_000);
    }

    /**
     * With no real layout pass, rows are bound only after an explicit measure and layout; 1080
     * wide by 20_000 tall, both EXACTLY, leaves room for the rows the tests touch, and a holder
     * for a position not laid out would be null.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20_000);
    }

    /** J29: the anonymous user's profile: sign-in prompt, rank, counted rows from the server, links. */
    @Test
    public void myProfileShowsTheSignInPromptCountedRowsAndLinks() throws Exception {
        // Four entries: two RATING, one WATCHLIST and one WATCHING; the WATCHING entry must not
        // show up in either count below.
        seed("RATING", "41000", "LOVED", 1_000L);
        seed("RATING", "41037", "MEH", 2_000L);
        seed("WATCHLIST", "41296", "", 3_000L);
        seed("WATCHING", "42073", "", 4_000L);
        MyProfileActivity profile = profile();
        View root = profile.getWindow().getDecorView();
        // An anonymous user sees the sign-in container, while the account info container stays
        // hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.container_sign_in).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.container_info).getVisibility());
        assertEquals("2 titles", text(root, R.id.txt_count_title_rating));
        assertEquals("1 titles", text(root, R.id.txt_count_title_watchlist));
        // Exactly the one watchlist id, so the WATCHING title 42073 is left out of this list.
        assertEquals(java.util.List.of("41296"), ((app.home.MovieIdAdapter<?>) ((RecyclerView) root.findViewById(R.id.list_watchlist)).getAdapter()).movieIds);
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.list_rating)).getAdapter().getItemCount());
        assertNotNull(((android.widget.ImageView) root.findViewById(R.id.img_rank)).getDrawable());
        // The provider card opens provider selection; the sign-in button opens sign-in.
        root.findViewById(R.id.card_provider).performClick();
        // Read right after the click without waiting, so the provider card must start its activity
        // synchronously.
        assertEquals(ProviderSelectionActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The sign-in intent is waited for and only checked to exist, not for its target class.
        root.findViewById(R.id.btn_sign_in).performClick();
        Intent signIn = Launcher.nextStarted(profile, 2_000);
        assertNotNull("the sign-in button started nothing", signIn);
    }

    /** J30: ratings and watchlist lists with their counts; a tap on a title opens it. */
    @Test
    public void ratingsAndWatchlistListTheUsersTitlesAndATapOpensOne() throws Exception {
        // Two watchlist entries with different times let the order check at the end confirm
        // newest-first sorting.
        seed("RATING", "41000", "LOVED", 1_000L);
        seed("RATING", "41037", "MEH", 2_000L);
        seed("WATCHLIST", "41296", "", 3_000L);
        seed("WATCHLIST", "41999", "", 4_000L);
        seed("WATCHING", "42073", "", 5_000L);
        MyProfileActivity profile = profile();
        View root = profile.getWindow().getDecorView();

        click(root, R.id.card_ratings);
        Fragment ratings = shown(profile);
        assertTrue(ratings instanceof MyRatingsFragment);
        View view = ratings.requireView();
        // The toolbar title joins the my_ratings string with the count of the two seeded ratings.
        assertEquals(profile.getString(R.string.my_ratings) + " (2 titles)",
                ((com.google.android.material.appbar.MaterialToolbar) view.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = view.findViewById(R.id.list_movies);
        assertEquals(2, list.getAdapter().getItemCount());
        // Laid out before the lookup so the holder at position 0 exists.
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_movie).performClick();
        Intent detail = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the tap opened nothing", detail);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets its title through the movie_info extra; only its presence is
        // checked.
        assertNotNull(detail.getStringExtra("movie_info"));

        // Back pops the ratings fragment; root is the profile's decor view, so card_watchlist is
        // found there again.
        profile.getOnBackPressedDispatcher().onBackPressed();
        Launcher.settle(1_000);
        click(root, R.id.card_watchlist);
        Fragment watchlist = shown(profile);
        assertTrue(watchlist instanceof MyWatchlistFragment);
        // 41999 (time 4_000) comes before 41296 (time 3_000): the watchlist is ordered by entry
        // time, newest first.
        assertEquals(java.util.List.of("41999", "41296"),
                ((app.home.MovieIdAdapter<?>) ((RecyclerView) watchlist.requireView().findViewById(R.id.list_movies)).getAdapter()).movieIds);
    }

    /** J31: from the profile, a pick in provider selection is saved to the user's providers; done closes. */
    @Test
    public void providerSelectionSavesAPickAndDoneCloses() throws Exception {
        MyProfileActivity profile = profile();
        ProviderSelectionActivity screen = follow(profile,
                profile.findViewById(R.id.card_provider), ProviderSelectionActivity.class);
        RecyclerView streamers = screen.findViewById(R.id.list_streamers);
        ProviderSelectionAdapter adapter = (ProviderSelectionAdapter) streamers.getAdapter();
        // Index of the first provider available in the user's country; the loop condition stops as
        // soon as one is found, and it stays -1 if none is.
        int available = -1;
        for (int i = 0; i < adapter.providers.size() && available < 0; i++) {
            if (ProviderRegions.isAvailableIn(adapter.providers.get(i), adapter.userPreferences.country)) {
                available = i;
            }
        }
        assertTrue("no provider of the user's region", available >= 0);
        layOut(streamers);
        StreamingProvider chosen = adapter.providers.get(available);
        // filter.bits is a bitmask with one bit per provider id; the click toggles that provider's
        // bit.
        int before = adapter.providerSource.filter.bits;
        streamers.findViewHolderForAdapterPosition(available).itemView.performClick();
        int after = adapter.providerSource.filter.bits;
        // XOR holds whether the bit was set or clear before: with id 8 and bits 0 the result is
        // 256 (1 << 8), and with bits 256 it is 0.
        assertEquals(before ^ (1 << chosen.getId()), after);
        // The toggled mask must already be written to shared preferences under prefsKey; the -1
        // default would fail the check if nothing was saved.
        assertEquals(after, adapter.providerSource.preferenceManager.accountPreferences.sharedPreferences
                .getInt(adapter.providerSource.prefsKey, -1));

        screen.findViewById(R.id.btn_done).performClick();
        // Done finishes the screen with no confirmation step.
        assertTrue(screen.isFinishing());
    }

    /** J32: rate titles from the profile: submit asks for more below nine, then sends and closes. */
    @Test
    public void rateTitlesAsksForMoreBelowTheThresholdThenSubmits() throws Exception {
        MyProfileActivity profile = profile();
        RateTitlesActivity screen = follow(profile,
                profile.findViewById(R.id.btn_rate_more), RateTitlesActivity.class);
        // The source field records that the screen was opened from the profile.
        assertEquals("my_profile", screen.source);
        View submit = screen.findViewById(R.id.action_button);
        assertEquals(View.VISIBLE, submit.getVisibility());
        RecyclerView list = screen.findViewById(R.id.list_movies);
        // The loops below rate positions 0 to 8, so at least nine titles must be listed.
        assertTrue("fewer than nine titles to rate", list.getAdapter().getItemCount() >= 9);
        layOut(list);

        // Four stars on the first title leaves the user at one rating, below the nine submit
        // requires.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container_star_4).performClick();
        Launcher.settle(500);
        submit.performClick();
        // Idling the main looper lets the prompt actually show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog more = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no prompt to rate more", more);
        assertTrue(more.isShowing());
        // Below the threshold, submit only prompts and keeps the screen open.
        assertFalse(screen.isFinishing());
        more.dismiss();

        for (int i = 1; i < 9; i++) {
            // Laying out again before each lookup keeps position i bound after the previous click.
            layOut(list);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.container_star_4).performClick();
        }
        Launcher.settle(2_000);
        // Each star click stores a rating on the server, the first one included, so nine RATING
        // entries exist before the second submit.
        assertEquals(9, backend.entries(uid, "RATING").size());
        submit.performClick();
        assertTrue(screen.isFinishing());
        // At nine ratings submit closes the screen and reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** J33: the status screen from the movie-buff page: done shows only once the text differs from the status, and uploads it. */
    @Test
    public void statusDoneShowsOnlyForANewStatusAndUploadsIt() throws Exception {
        // The server already holds a status so the screen opens with a value to compare edits
        // against.
        JsonObject info = new JsonObject();
        info.addProperty("status", "Watching films");
        backend.updateUserInfo(backend.user(me(), null), info);
        HomeActivityNew home = Launcher.home(null, 2_000);
        ((BottomNavigationView) home.binding.progress).setSelectedItemId(R.id.page_moviebuff);
        Launcher.settle(2_000);
        StatusSelectActivity status = follow(home, home.findViewById(R.id.txt_status), StatusSelectActivity.class);
        // The current status travels to the status screen in the status extra.
        assertEquals("Watching films", status.getIntent().getStringExtra("status"));

        com.google.android.material.appbar.MaterialToolbar toolbar = status.findViewById(R.id.toolbar);
        EditText input = ((TextInputLayout) status.findViewById(R.id.input_layout_status)).getEditText();
        assertEquals("Watching films", input.getText().toString());
        // Done is hidden while the text matches the current status.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_item_done).isVisible());
        input.setText("Watching films ");
        // A trailing space still counts as unchanged, so the comparison ignores surrounding
        // whitespace.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_item_done).isVisible());
        input.setText("Rewatching classics");
        assertTrue(toolbar.getMenu().findItem(R.id.menu_item_done).isVisible());

        // Done uploads the new status (trimmed) to the server and hands it back as the result.
        input.setText(" Rewatching classics ");
        // Runs the done item's action as a tap on the toolbar menu would.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_done, 0);
        // The upload is asynchronous; this polls up to 100 times, settling 100 each time, until
        // the screen finishes.
        for (int i = 0; i < 100 && !status.isFinishing(); i++) Launcher.settle(100);
        // The server stores the trimmed text, not the padded input.
        assertEquals("Rewatching classics", backend.peerProfile(uid).get("status").getAsString());
        assertTrue(status.isFinishing());
        assertEquals("Rewatching classics", shadowOf(status).getResultIntent().getStringExtra("new_status"));
    }

    /**
     * J35: the palette preview loads its picture of four colour bands from the server and lists the
     * six swatches of its palette, each row on its swatch's colour in its title text colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void palettePreviewShowsTheSwatchesOfItsPicture() throws Exception {
        // Home is started first and serves as the context for the preview's intent.
        HomeActivityNew home = Launcher.home(null, 2_000);
        // The picture is served by the stub server under its storage path, so the preview's image
        // loader fetches it over HTTP.
        Intent intent = new Intent(home, PalettePreviewActivity.class)
                .putExtra("image_url", server.baseUrl() + "storage/v0/b/framex/o/bands.png?alt=media");
        PalettePreviewActivity preview = Robolectric.buildActivity(PalettePreviewActivity.class, intent).setup().get();
        RecyclerView list = preview.getBinding().contentView;
        // The adapter is set only once the picture has loaded and its palette has been built, so
        // its absence means the load is still under way.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) Launcher.settle(100);
        PalettePreviewActivity.SwatchAdapter adapter = (PalettePreviewActivity.SwatchAdapter) list.getAdapter();
        assertNotNull("no palette of the picture", adapter);
        // One row per swatch kind, six in all, whether or not the picture produced that swatch.
        assertEquals(6, adapter.getItemCount());
        layOut(list);
        assertEquals("Light Vibrant Swatch", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        int shown = 0;
        for (int i = 0; i < 6; i++) {
            // Each item pairs a swatch with its label; the swatch is null when the picture has no
            // colour of that kind.
            Palette.Swatch swatch = (Palette.Swatch) ((kotlin.Pair<?, ?>) adapter.items.get(i)).getFirst();
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (swatch == null) {
                // Rows for missing swatches keep no background at all.
                assertNull("a row without a swatch is coloured", row.getBackground());
                continue;
            }
            shown++;
            // A present swatch's row is painted with a ColorDrawable of exactly the swatch's RGB,
            // with the swatch's title text colour for its text.
            assertEquals(swatch.getRgb(), ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor());
            assertEquals(swatch.getTitleTextColor(), row.getCurrentTextColor());
        }
        // Four colour bands must yield at least three of the six swatches; native graphics mode,
        // set on this test, is what gives the decoded bitmap real pixels for Palette to read.
        assertTrue("the picture's bands give too few swatches", shown >= 3);
    }

    /** J34: settings from the profile: about shows the version, credits show, help mails or warns. */
    @Test
    public void settingsShowAboutCreditsAndHelpMailsOrWarns() throws Exception {
        MyProfileActivity profile = profile();
        // Settings opens from the profile toolbar's menu item.
        Launcher.tapAction(profile, R.id.toolbar, R.id.menu_item_settings, R.string.settings);
        Launcher.settle(1_000);
        // The settings destination is now the one shown in the profile's navigation host.
        View settings = shown(profile).requireView();

        click(settings, R.id.card_about);
        Fragment about = shown(profile);
        assertTrue(about instanceof AboutAppFragment);
        // The about screen shows the app's version name with a Version prefix.
        assertEquals("Version 1.0", text(about.requireView(), R.id.txt_version_name));
        profile.getOnBackPressedDispatcher().onBackPressed();
        Launcher.settle(1_000);

        // After back, shown returns the settings fragment again, so its credits card can be
        // clicked.
        click(shown(profile).requireView(), R.id.card_credit);
        Fragment credits = shown(profile);
        assertTrue(credits instanceof CreditsFragment);
        assertTrue(credits.requireView().isShown());
        profile.getOnBackPressedDispatcher().onBackPressed();
        Launcher.settle(1_000);

        click(shown(profile).requireView(), R.id.card_help);
        // Help is found by scanning the host's child fragments for a ConsumerHelpFragment instead
        // of through shown; when more than one matches, the last wins.
        Fragment host = profile.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        ConsumerHelpFragment help = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof ConsumerHelpFragment) help = (ConsumerHelpFragment) f;
        }
        assertNotNull("help did not open", help);
        View helpView = help.requireView();
        // With an empty message body, sending shows the missing-message toast and starts nothing.
        helpView.findViewById(R.id.btn_send_email).performClick();
        assertEquals(profile.getString(R.string.consumer_help_msg_err_missing_message),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(profile).getNextStartedActivity());

        ((EditText) helpView.findViewById(R.id.txt_message_body)).setText("The list is empty");
        helpView.findViewById(R.id.btn_send_email).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertNotNull("no e-mail was sent", chooser);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the typed message and then carries the user's name (You for this
        // anonymous user) and the app version.
        assertTrue(body, body.startsWith("The list is empty"));
        assertTrue(body, body.contains("Name : You"));
        assertTrue(body, body.contains("App Version : 1.0"));
    }

    /** J34: rate-the-app on the home dashboard runs the in-app review, and falls back to the store. */
    @Test
    public void rateAppRunsTheInAppReviewOrOpensTheStore() throws Exception {
        // The dashboard offers the prompt on even sessions from the fourth on; home counts this one.
        org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_settings", 0).edit().putInt("key_app_session_number", 3).commit();
        // The stored session number of 3 becomes 4 once home counts this start, which the existing
        // comment says is a session offering the prompt.
        HomeActivityNew home = Launcher.home(null, 2_000);
        // The prompt fragment may be nested, so it is searched for through all child managers.
        RateAppFragment rate = (RateAppFragment) findFragment(home, RateAppFragment.class);
        assertNotNull("no rate-the-app prompt", rate);
        View view = rate.requireView();
        // Whichever button the prompt is showing is clicked: btn_rate if visible, otherwise
        // btn_red_pill.
        View button = view.findViewById(R.id.btn_rate).isShown() ? view.findViewById(R.id.btn_rate)
                : view.findViewById(R.id.btn_red_pill);
        button.performClick();
        // Polls up to 50 times for a started activity; store may stay null.
        Intent store = null;
        for (int i = 0; i < 50 && store == null; i++) {
            Launcher.settle(100);
            store = shadowOf(home).getNextStartedActivity();
        }
        // The outcome of the click is only logged; nothing about it is asserted.
        System.out.println("J34 rate: after the click " + store + " playStoreOpened " + rate.playStoreOpened);

        // The review flow through the library's fake manager completes without the store page.
        FakeReviewManager fake = new FakeReviewManager(home);
        // The fake manager answers the review request locally and successfully.
        Task<ReviewInfo> request = fake.requestReviewFlow();
        // Cleared first so the assertion below reflects only this flow and not the earlier click.
        rate.playStoreOpened = false;
        request.addOnCompleteListener(new ReviewFlowListener(rate, fake));
        Launcher.settle(500);
        assertTrue(request.isSuccessful());
        assertFalse(rate.playStoreOpened);

        // A failed request opens the store page and marks it, so resuming shows the thanks.
        Task<ReviewInfo> failed = Tasks.forException(new IllegalStateException("no store"));
        // onComplete is called directly with an already-failed task to take the fallback path at
        // once.
        new ReviewFlowListener(rate, fake).onComplete(failed);
        Intent page = shadowOf(home).getNextStartedActivity();
        // The fallback opens the store's details page with ACTION_VIEW and sets playStoreOpened.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/details"));
        assertTrue(rate.playStoreOpened);
    }

    /**
     * Breadth-first search over the activity's fragments and all their descendants; returns the
     * first instance of type, or null when none exists.
     */
    private static Fragment findFragment(FragmentActivity activity, Class<?> type) {
        java.util.ArrayDeque<Fragment> todo = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            // ArrayDeque.pop takes from the head while addAll appends to the tail, so fragments
            // are visited level by level.
            Fragment f = todo.pop();
            if (type.isInstance(f)) return f;
            // Only added fragments have their child managers read, since asking a detached
            // fragment for its child manager throws.
            if (f.isAdded()) todo.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }
}
