/*
 * Robolectric tests of the home screen: the dashboard, trending and movie-buff tabs, and links
 * that open home. Each test starts a stub server and signs in anonymously, then opens
 * HomeActivityNew through Launcher.home with either no intent or a link intent. The tests click
 * views and check the pager page, the intents started, adapter contents and dialogs. Some tests
 * write entries into the backend before home opens, so the screen has known data to load. Others
 * open home twice, to check state that persists from one start to the next.
 */
package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.fennotra.framex.ui.activity.PeerProfileActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.dto.MovieInfoSmallDto;
import app.home.LatestReleasesAdapter;
import app.streaming.StreamingProvider;
import app.ui.fragment.MovieBuffFragment;
import app.ui.fragment.UserRankDialogFragment;
import kotlin.Pair;
import stubserver.Backend;
import stubserver.StubServer;

/** The home jobs (J7 dashboard, J8 trending, J9 movie buff, J11 dynamic links), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A new instance is started before each test and stopped after it, because every test uses the
     * same fixed port.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        Launcher.hostMedia();
        server = StubServer.start(StubServer.DEFAULT_PORT);
        // The movie-buff test reads this uid to decide which backend user its seeded entries
        // belong to.
        FirebaseAuth.getInstance().signInAnonymously();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The index of the pager page home is showing; 0 is the dashboard.
     */
    private static int page(Activity home) {
        return ((ViewPager2) home.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void dashboardTabChosenIsRestoredOnTheNextStart() throws Exception {
        // null means home opens without a link intent.
        HomeActivityNew first = Launcher.home(null, 2_000);
        assertEquals(0, page(first));
        first.findViewById(R.id.page_moviebuff).performClick();
        Launcher.settle(500);
        assertEquals(first.tabMovieBuff, page(first));
        // A second start within the same test reads the tab saved by the first, so the movie-buff
        // tab has to come back.
        HomeActivityNew second = Launcher.home(null, 2_000);
        assertEquals("the last tab was not restored", second.tabMovieBuff, page(second));
    }

    /** J7 click targets: the search card opens title search, the FAB rate titles, the logo help. */
    @Test
    public void dashboardSearchFabAndLogoOpenTheirScreens() throws Exception {
        HomeActivityNew home = Launcher.home(null, 2_000);
        home.findViewById(R.id.card_search).performClick();
        // The click starts its activity synchronously, so the intent is read without waiting.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertNotNull("the search card opened nothing", search);
        assertEquals("com.fennotra.framex.ui.activity.TitleSearchSelectActivity", search.getComponent().getClassName());
        home.findViewById(R.id.fab_add).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals("com.fennotra.framex.ui.activity.RateTitlesActivity", rate.getComponent().getClassName());
        // The FAB tags its start with a "source" extra so the rating screen knows where it was
        // opened from.
        assertEquals("home_fab", rate.getStringExtra("source"));
        home.findViewById(R.id.img_logo).performClick();
        // The help fragment is looked up only after waiting, because a fragment is not findable by
        // tag until its transaction has run.
        Launcher.settle(300);
        assertNotNull("no help dialog", home.getSupportFragmentManager()
            .findFragmentByTag(com.fennotra.framex.ui.fragment.ConsumerHelpFragment.TAG));
    }

    /** J7 cards: none on the first start; the sign-in card for an anonymous user from the second on. */
    @Test
    public void dashboardSignInCardShowsFromTheSecondStart() throws Exception {
        HomeActivityNew first = Launcher.home(null, 2_000);
        // Neither card shows on the first start; the update card stays hidden on the second as
        // well.
        assertEquals(View.GONE, first.findViewById(R.id.card_sign_in).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.card_update).getVisibility());
        HomeActivityNew second = Launcher.home(null, 2_000);
        assertEquals(View.VISIBLE, second.findViewById(R.id.card_sign_in).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.card_update).getVisibility());
    }

    /** J8: latest releases grouped by provider, trailers, and each blog card opening its blog. */
    @Test
    public void trendingTabListsLatestReleasesByProviderTrailersAndBlogs() throws Exception {
        HomeActivityNew home = Launcher.home(null, 2_000);
        home.findViewById(R.id.page_latest).performClick();
        Launcher.settle(4_000);
        RecyclerView providers = home.findViewById(R.id.list_provider_latest_titles);
        LatestReleasesAdapter releases = (LatestReleasesAdapter) providers.getAdapter();
        // More than one group shows the server's releases were split by provider.
        assertTrue("no provider groups from the server", releases.getItemCount() > 1);
        Pair<List<StreamingProvider>, List<MovieInfoSmallDto>> group = releases.latestReleases.get(0);
        // Provider membership is a bitmask with one bit per provider id. For example, id 3 gives 1
        // << 3 = 8, and a movie with providers 10 (binary 1010) has 10 & 8 = 8, so it passes. A
        // movie with null providers fails.
        int bit = 1 << group.getFirst().get(0).getId();
        for (MovieInfoSmallDto movie : group.getSecond()) {
            assertTrue(movie.getTitle() + " is not on " + group.getFirst().get(0),
                movie.getProviders() != null && (movie.getProviders() & bit) != 0);
        }
        RecyclerView trailers = home.findViewById(R.id.list_trailers);
        assertTrue("no trailers from the server", trailers.getAdapter().getItemCount() > 0);
        // cards and paths are parallel arrays: card i has to open a view intent whose path is
        // paths[i].
        int[] cards = {R.id.card_blog_classics, R.id.card_blog_guide, R.id.card_blog_reviews, R.id.card_blog_theories};
        String[] paths = {"/category/cult-classics/", "/category/streaming-guides/", "/category/reviews/", "/category/film-theories/"};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            Intent blog = shadowOf(home).getNextStartedActivity();
            assertNotNull("the blog card opened nothing", blog);
            assertEquals(Intent.ACTION_VIEW, blog.getAction());
            assertEquals(paths[i], blog.getData().getPath());
        }
    }

    /** J9: profile counts synced from the server, the bio and the rank dialog. */
    @Test
    public void movieBuffTabShowsCountsBioAndRankDialog() throws Exception {
        JsonObject claims = new JsonObject();
        // The claims carry the anonymous uid as user_id, so backend.user resolves the signed-in
        // user's record for the seeded entries.
        claims.addProperty("user_id", FirebaseAuth.getInstance().getUid());
        Backend backend = server.backend();
        long now = System.currentTimeMillis();
        backend.setEntry(backend.user(claims, null), "WATCHLIST", "41296", "", now);
        // Saved at now + 1, so this entry is newer than the one above; the watchlist page is
        // expected to list it first.
        backend.setEntry(backend.user(claims, null), "WATCHLIST", "41999", "", now + 1);
        backend.setEntry(backend.user(claims, null), "WATCHING", "42073", "", now);
        backend.setEntry(backend.user(claims, null), "RATING", "41592", "LOVED", now);
        HomeActivityNew home = Launcher.home(null, 2_000);
        home.findViewById(R.id.page_moviebuff).performClick();
        Launcher.settle(3_000);
        String nl = System.lineSeparator();
        // Each count is drawn as the number, a line separator, and then the label: 2 watchlist
        // entries, 1 watching and 1 rating were seeded.
        assertEquals("2" + nl + home.getString(R.string.watchlist), text(home, R.id.txt_watchlist));
        assertEquals("1" + nl + home.getString(R.string.watching), text(home, R.id.txt_watching));
        assertEquals("1" + nl + home.getString(R.string.ratings), text(home, R.id.txt_ratings));
        // The status shows the prompt string here, with no bio set.
        assertEquals(home.getString(R.string.say_something_you_like), text(home, R.id.txt_status));
        MovieBuffFragment buff = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MovieBuffFragment) buff = (MovieBuffFragment) f;
        }
        assertNotNull(buff);
        // Each tab's page lists its own titles: the watchlist under Watchlist, 42073 under Watching.
        int pages = 0;
        // Pages without a view yet yield null and are not asserted; the two known page types have
        // to be found, which the count of 2 checks.
        for (Fragment page : buff.getChildFragmentManager().getFragments()) {
            List<?> shown = page.getView() == null ? null
                : ((app.home.MovieIdAdapter<?>) ((RecyclerView) page.requireView().findViewById(R.id.list_movies)).getAdapter()).movieIds;
            if (page instanceof com.fennotra.framex.ui.fragment.MyWatchlistFragment) {
                assertEquals(List.of("41999", "41296"), shown);
                pages++;
            } else if (page instanceof app.ui.fragment.MyWatchlistFragment2) {
                assertEquals(List.of("42073"), shown);
                pages++;
            }
        }
        assertEquals(2, pages);
        home.findViewById(R.id.card_rank).performClick();
        Launcher.settle(500);
        // The rank dialog is added to the movie-buff fragment's child manager, not to the
        // activity's.
        assertNotNull("no rank dialog", buff.getChildFragmentManager().findFragmentByTag(UserRankDialogFragment.TAG));
        // Silver III (600 to 1000 ratings) leads on to the next rank up, Gold from 1000.
        UserRankDialogFragment silver = UserRankDialogFragment.Companion.newInstance(new app.dto.UserInfoDto(
            null, null, "Seven Hundred", null, null, null, null, null, null, null, null, 700, 0));
        silver.show(buff.getChildFragmentManager(), "silver");
        Launcher.settle(500);
        // A user built with 700 falls in the 600 to 1000 band, so the third label shows the next
        // threshold, 1000.
        assertEquals("1000", ((TextView) silver.binding.labelThree).getText().toString());
    }

    /** J9: the share bar's Telegram button captures the profile card and shares it to Telegram. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void movieBuffTabSharesTheProfileCard() throws Exception {
        HomeActivityNew home = Launcher.home(null, 2_000);
        home.findViewById(R.id.page_moviebuff).performClick();
        Launcher.settle(3_000);
        MovieBuffFragment buff = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MovieBuffFragment) buff = (MovieBuffFragment) f;
        }
        assertNotNull(buff);
        buff.requireView().findViewById(R.id.share_bar).findViewById(R.id.container_telegram).performClick();
        Launcher.settle(1_000);
        app.ui.fragment.ShareDialogFragment dialog = (app.ui.fragment.ShareDialogFragment)
            buff.getChildFragmentManager().findFragmentByTag(app.ui.fragment.ShareDialogFragment.TAG);
        assertNotNull("no share dialog", dialog);
        assertTrue(dialog.shareData instanceof share.ProfileShareContent);
        assertNotNull("no profile card image", dialog.shareData.getBitmap());
        // The share is started as a chooser whose EXTRA_INTENT wraps the actual send intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing shared", chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent is aimed at the messenger's package and carries the captured image as
        // its stream.
        assertEquals("org.telegram.messenger", send.getPackage());
        assertNotNull("no image attached", send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J11: a link /movie/<id> opens that movie. */
    @Test
    public void dynamicLinkToAMovieOpensThatMovie() throws Exception {
        // The movie id in the link path, 41000, has to reach the detail screen as its "movie_id"
        // extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://framex.example/movie/41000"));
        HomeActivityNew home = Launcher.home(link, 2_000);
        Intent movie = Launcher.nextStarted(home, 5_000);
        assertNotNull("the link opened nothing", movie);
        assertEquals(MovieDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("41000", movie.getStringExtra("movie_id"));
    }

    /** J11: a short link that is no dynamic link opens nothing and leaves home open. */
    @Test
    public void shortLinkThatIsNoDynamicLinkOpensNothing() throws Exception {
        // A short path on the stub server that is no dynamic link: home has to start nothing
        // within 2 seconds and stay open.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "l/A"));
        HomeActivityNew home = Launcher.home(link, 2_000);
        assertEquals(null, Launcher.nextStarted(home, 2_000));
        assertTrue(!home.isFinishing());
    }

    /** J11: a link /profile/<id> opens that peer's profile and turns home to the movie-buff tab. */
    @Test
    public void dynamicLinkToAProfileOpensThatPeer() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://framex.example/profile/seed00"));
        HomeActivityNew home = Launcher.home(link, 2_000);
        Intent peer = Launcher.nextStarted(home, 5_000);
        assertNotNull("the link opened nothing", peer);
        assertEquals(PeerProfileActivity.class.getName(), peer.getComponent().getClassName());
        assertEquals("seed00", peer.getStringExtra("peer_id"));
        // Besides opening the peer, the link moves home's pager to the movie-buff tab.
        assertEquals(home.tabMovieBuff, page(home));
    }
}
