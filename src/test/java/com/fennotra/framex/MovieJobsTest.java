/*
 * Drives a signed-in user from the splash through home into a movie's detail screen and checks
 * that the detail and its sub-screens show what the stub server's backend holds. Each test gets
 * its own server, started before it and stopped after it. openMovieFromHome signs in anonymously,
 * lets Launcher.home route and settle, lays out the dashboard list so its first row exists, taps
 * that row and builds the detail activity from the captured intent. Sub-screens are reached by
 * tapping cards and read through current; dialogs are found by their fragment tag. Expected values
 * such as the top emotion or the provider bitmask come from server.backend(), not from constants.
 */
package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Jobs J12–J17: a movie reached from the home dashboard of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MovieJobsTest {
    /**
     * Replaced in startServer before every test; j15 and j16 read their expected data from its
     * backend.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Set before anything starts, so any sound the app plays during start-up gets a one-second
        // media info from Robolectric's media player.
        Launcher.hostMedia();
        // Started on StubServer.DEFAULT_PORT before every test and stopped in stopServer, so each
        // test runs against its own server instance.
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        // JUnit runs @After methods even when the test failed, so the server is stopped either
        // way.
        server.stop();
    }

    /** Signed in, the splash routes home; a tap on the first dashboard title opens its detail. */
    private MovieDetailActivity openMovieFromHome() throws Exception {
        // The sign-in has to come before the splash is built, because Launcher.home asserts that
        // the splash routes to HomeActivityNew.
        FirebaseAuth.getInstance().signInAnonymously();
        // A null launch intent opens the splash plainly; home then settles for 3 seconds so the
        // dashboard can load its titles from the server.
        Activity home = Launcher.home(null, 3_000);
        // The list is measured by hand at exactly 1080 px wide and at most 1920 px tall and then
        // laid out. Without a layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition(0) returns null.
        RecyclerView list = home.findViewById(R.id.list_latest_popular_titles);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // A null holder here means position 0 was not laid out, for example because the dashboard
        // got no titles.
        assertNotNull("no dashboard title to tap", first);
        first.itemView.performClick();
        // Robolectric only records the start; nextStarted runs the looper and polls for up to 5
        // seconds until the recorded intent appears.
        Intent detail = Launcher.nextStarted(home, 5_000);
        assertNotNull("the tap opened nothing", detail);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric does not open the recorded activity, so the test builds it from the captured
        // intent, keeping its extras, then settles for 3 seconds to let it load.
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, detail).setup().get();
        Launcher.settle(3_000);
        return activity;
    }

    private static Fragment current(MovieDetailActivity activity) {
        // The detail screen shows its sub-screens inside the fragment at
        // nav_host_fragment_container; the one on screen is the primary navigation fragment of
        // that host's child manager.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void j12_detailShowsTheMovieFromTheServer() throws Exception {
        // The overview, cast and reactions preview must all be non-empty, and the emotions block
        // must be visible.
        MovieDetailActivity activity = openMovieFromHome();
        TextView overview = activity.findViewById(R.id.txt_overview);
        assertTrue("no overview", overview.getText().length() > 0);
        RecyclerView cast = activity.findViewById(R.id.list_cast);
        assertTrue("no cast", cast.getAdapter().getItemCount() > 0);
        RecyclerView reactions = activity.findViewById(R.id.list_reactions);
        assertTrue("no reactions preview", reactions.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_emotions).getVisibility());
    }

    /** J12: a movie whose IMDb id is a quiz title (41296, tt0034583) shows its trivia cards. */
    @Test
    public void j12_detailOfAQuizTitleShowsItsTrivia() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        // The link goes to the splash as its launch intent. The test then expects home, built from
        // what the splash started, to start the detail by itself, so it waits on home instead of
        // tapping anything.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://framex.example/movie/41296"));
        Activity home = Launcher.home(link, 2_000);
        Intent detail = Launcher.nextStarted(home, 5_000);
        assertNotNull("the link opened nothing", detail);
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, detail).setup().get();
        Launcher.settle(3_000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_trivia).getVisibility());
        // Expects exactly two trivia cards for this title.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list_trivia)).getAdapter().getItemCount());
    }

    /**
     * Searches depth-first, root included, and returns the first view that is an instance of type;
     * returns null when none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void j13_watchlistToggleAndRatingChangeTheUsersLists() throws Exception {
        MovieDetailActivity activity = openMovieFromHome();
        String id = activity.movieInfo.getId();
        // The watchlist state is read before the tap and the check expects it inverted, so the
        // test holds whether or not the movie was already in the list.
        boolean before = activity.movieRepository.isInWatchlist(id);
        activity.findViewById(R.id.btn_watchlist).performClick();
        Launcher.settle(500);
        assertEquals(!before, activity.movieRepository.isInWatchlist(id));
        activity.findViewById(R.id.btn_rate).performClick();
        Launcher.settle(1_000);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
            activity.getSupportFragmentManager().findFragmentByTag(app.ui.fragment.RateMovieDialogFragment.TAG);
        assertNotNull("no rate dialog", dialog);
        // The fifth star stores a rating at once, before done is pressed;
        // getRatingWithTime(id).getFirst() must then be non-null.
        dialog.requireView().findViewById(R.id.container_star_5).performClick();
        Launcher.settle(500);
        assertNotNull("rating not stored", activity.movieRepository.getRatingWithTime(id).getFirst());
        dialog.requireView().findViewById(R.id.btn_done).performClick();
        Launcher.settle(500);
        // Any of three states counts as closed: the fragment is being removed, it has no dialog,
        // or its dialog is not showing.
        assertTrue("dialog still shown", dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void j14_reactionsScreenLoadsPages() throws Exception {
        MovieDetailActivity activity = openMovieFromHome();
        // The trailer card opens the reactions screen, which is recognised by its simple class
        // name.
        activity.findViewById(R.id.card_trailer).performClick();
        Launcher.settle(2_000);
        Fragment screen = current(activity);
        assertEquals("TitleDetailReactionFragment", screen.getClass().getSimpleName());
        RecyclerView list = find(screen.requireView(), RecyclerView.class);
        assertTrue("no reactions", list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void j17_shareDialogSendsAndCopies() throws Exception {
        MovieDetailActivity activity = openMovieFromHome();
        activity.findViewById(R.id.btn_share).performClick();
        Launcher.settle(1_000);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
            activity.getSupportFragmentManager().findFragmentByTag(app.ui.fragment.ShareDialogFragment.TAG);
        assertNotNull("no share dialog", dialog);
        dialog.requireView().findViewById(R.id.btn_copy).performClick();
        Launcher.settle(2_000);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
            activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copy button must leave a clip on the clipboard, and its first item's text must
        // contain a link.
        assertNotNull("nothing copied", clipboard.getPrimaryClip());
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("http"));
    }
    /** Lays a list out at the screen's width so its first rows get view holders. */
    private static RecyclerView.ViewHolder firstRow(RecyclerView list) {
        // Uses the same layout pass as openMovieFromHome, so row 0 gets a holder; returns null if
        // the list is empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void j15_emotionChartListsTheMoviesScoresAndSharesTheChart() throws Exception {
        MovieDetailActivity activity = openMovieFromHome();
        // The expected top emotion is the key in emotionValuesMap with the largest value. The
        // comparison is strict, so a tie keeps the key iterated first. For example, with {joy:
        // 0.42, fear: 0.3} the top is joy.
        com.google.gson.JsonObject emotions = server.backend().movieEmotions(activity.movieInfo.getId())
            .getAsJsonObject("emotionValuesMap");
        String top = null;
        for (String name : emotions.keySet()) {
            if (top == null || emotions.get(name).getAsDouble() > emotions.get(top).getAsDouble()) top = name;
        }
        activity.findViewById(R.id.card_emotions_overlay).performClick();
        Launcher.settle(2_000);
        Fragment screen = current(activity);
        assertEquals("TitleEmotionFragment", screen.getClass().getSimpleName());
        RecyclerView list = screen.requireView().findViewById(R.id.list_emotions);
        RecyclerView.ViewHolder first = firstRow(list);
        assertNotNull("no emotion scores", first);
        assertEquals(top, ((TextView) first.itemView.findViewById(R.id.txt_name)).getText().toString());
        // The score is shown as the value times 100, truncated to an int: 0.429 gives "42".
        assertEquals(String.valueOf((int) (emotions.get(top).getAsDouble() * 100)),
            ((TextView) first.itemView.findViewById(R.id.txt_score)).getText().toString());
        screen.requireView().findViewById(R.id.btn_share).performClick();
        Launcher.settle(1_000);
        app.ui.fragment.ShareDialogFragment dialog = (app.ui.fragment.ShareDialogFragment)
            screen.getChildFragmentManager().findFragmentByTag(app.ui.fragment.ShareDialogFragment.TAG);
        assertNotNull("no share dialog", dialog);
        // The shared content must be an EmotionShareContent that carries a chart bitmap.
        assertTrue(dialog.shareData instanceof share.EmotionShareContent);
        assertNotNull("no chart image", dialog.shareData.getBitmap());
    }

    @Test
    public void j16_whereToWatchListsStreamersAndATapOpensTheProvider() throws Exception {
        MovieDetailActivity activity = openMovieFromHome();
        String id = activity.movieInfo.getId();
        com.google.gson.JsonObject detail = server.backend().movieDetail(id);
        // providers is a bitmask in which bit p.getId() is set when provider p is offered. For
        // example, 10 (binary 1010) offers ids 1 and 3.
        int mask = detail.get("providers").getAsInt();
        View card = activity.findViewById(R.id.card_providers);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        Launcher.settle(2_000);
        Fragment screen = current(activity);
        assertEquals("TitleProvidersFragment", screen.getClass().getSimpleName());
        RecyclerView streamers = screen.requireView().findViewById(R.id.list_streamers);
        app.home.ProviderAdapter adapter = (app.home.ProviderAdapter) streamers.getAdapter();
        assertTrue("no streaming providers", adapter.getItemCount() > 0);
        for (app.streaming.StreamingProvider p : adapter.providers) {
            assertEquals(p + " is not a streamer", 1, p.getOfferType());
            // The shift binds tighter than &, so this tests whether provider p's bit is set in the
            // mask.
            assertTrue(p + " is not offered", (mask & 1 << p.getId()) != 0);
        }
        RecyclerView sellers = screen.requireView().findViewById(R.id.list_sellers);
        for (app.streaming.StreamingProvider p : ((app.home.ProviderAdapter) sellers.getAdapter()).providers) {
            // Seller rows must have offer type 2, as streamer rows must have type 1.
            assertEquals(p + " is not a seller", 2, p.getOfferType());
            assertTrue(p + " is not offered", (mask & 1 << p.getId()) != 0);
        }
        // Together the two lists must have as many rows as the mask has set bits; with 10 that is
        // two.
        assertEquals("providers missing", Integer.bitCount(mask), adapter.getItemCount() + sellers.getAdapter().getItemCount());
        app.streaming.StreamingProvider chosen = adapter.providers.get(0);
        firstRow(streamers).itemView.findViewById(R.id.card_provider).performClick();
        // The provider tap starts the view intent at once, so it is read without running the
        // looper.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the tap opened nothing", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The expected target is the value stored in movieProviders under the provider's key
        // followed by "_id".
        assertEquals(detail.getAsJsonObject("movieProviders").get(chosen.getKey() + "_id").getAsString(),
            open.getDataString());
        com.fennotra.framex.ui.fragment.TitleProvidersFragment providers =
            (com.fennotra.framex.ui.fragment.TitleProvidersFragment) screen;
        // Tapping a provider also records the movie, by its id, in the watching list.
        assertTrue("not marked as watching", providers.providerHelper.watchingList.getWatchingMovies().containsKey(id));
    }
}
