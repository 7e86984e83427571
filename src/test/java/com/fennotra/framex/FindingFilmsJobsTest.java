/*
 * Drives the app under Robolectric from its dashboard into title search, emotion top lists,
 * recommendation stories, the full-screen player, movie night and trailers, and checks each screen
 * against what the StubServer backend holds. Before each test, media hosting is set up, the server
 * starts on its default port and an anonymous user signs in; the server stops after each test.
 * Screens are opened by clicking real views and then building whatever activity the click started.
 * Before asserting, the tests call Launcher.settle or idle the main looper so that posted work and
 * server replies can land. RecyclerViews are measured and laid out at a fixed 1080 by 1920 before
 * any row is clicked.
 */
package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.fennotra.framex.ui.activity.MovieNightActivity;
import com.fennotra.framex.ui.activity.RecommendationStoryActivity;
import com.fennotra.framex.ui.activity.TitleSearchSelectActivity;
import com.fennotra.framex.ui.activity.TrailersActivityNew;
import com.fennotra.framex.ui.activity.YouTubePlayerActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.di.AppComponent;
import app.dto.MovieListMovieItemDto;
import app.recommendation.RecommendationStoryHead;
import app.ui.fragment.RecommendationStoryFragment;
import java.time.Duration;
import org.robolectric.shadows.ShadowChoreographer;
import registry.ComponentRegistry;
import app.filter.MovieFilterOptions;
import app.ui.fragment.YouTubePlayerFragment;
import org.robolectric.shadows.ShadowDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Finding films (jobs J18–J22), each from the program's start for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FindingFilmsJobsTest {
    /**
     * Assigned before each test. The tests also read its backend to work out expected rankings,
     * trailer keys, similar titles and recorded views.
     */
    private StubServer server;

    /**
     * Runs before every test, so each test begins with a running server and a signed-in anonymous
     * user.
     */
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

    /** Clicks a view and builds the activity it starts, as the app opens it. */
    private Activity open(Activity from, View view) throws Exception {
        view.performClick();
        // Waits up to five seconds for the activity the click started. A null intent fails the
        // test here, before the reflection below can throw.
        Intent next = Launcher.nextStarted(from, 5_000);
        assertNotNull("the click started nothing", next);
        // The class is recovered by reflection from the intent's component name, so this one
        // helper can open any target screen.
        Class<? extends Activity> type =
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume. The settle after it gives
        // the screen's first loads time to land.
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        Launcher.settle(2_000);
        return screen;
    }

    /**
     * Measures and lays out the whole tree at an exact 1080 by 1920 pixels so that RecyclerViews
     * bind their rows. The tests call it before findViewHolderForAdapterPosition, which returns
     * null for rows that have not been laid out.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs work posted during layout before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J18: typing waits the debounce, suggestions and emotion chips come from the server, a pick goes to history and opens the detail. */
    @Test
    public void titleSearchSuggestsAfterTheDebounceAndOpensThePick() throws Exception {
        Activity home = Launcher.home(null, 3_000);
        TitleSearchSelectActivity search =
            (TitleSearchSelectActivity) open(home, home.findViewById(R.id.card_search));
        ChipGroup chips = search.findViewById(R.id.chip_group_emotions);
        assertTrue("no emotion chips", chips.getChildCount() > 0);
        EditText input = search.findViewById(R.id.txt_input_query);
        input.setText("Lantern");
        shadowOf(Looper.getMainLooper()).idle();
        // Only queued tasks have run so far and no clock time has passed, so the debounced query
        // must still be empty. The two-second settle that follows lets the debounce fire.
        assertEquals("the query did not wait for the debounce", "", search.getSearchVM().queryLiveData.getValue());
        Launcher.settle(2_000);
        // The stored query is lowercased: typing Lantern yields lantern.
        assertEquals("lantern", search.getSearchVM().queryLiveData.getValue());
        RecyclerView suggestions = search.findViewById(R.id.list_suggestions);
        assertTrue("no suggestions from the server", suggestions.getAdapter().getItemCount() > 0);
        // Position 0 has a view holder only once the list has been laid out.
        layout(search.getWindow().getDecorView());
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity only records the intent and does not launch it, so the detail
        // screen is checked through its movie_info extra alone.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("movie_info").contains("The Lantern Keeper"));
        // The first history entry must hold the picked title.
        assertTrue(search.getSearchVM().historyLiveData.getValue().get(0).toString().contains("Lantern"));
    }

    /** The search screen opened from the dashboard's search card. */
    private TitleSearchSelectActivity search(Activity home) throws Exception {
        return (TitleSearchSelectActivity) open(home, home.findViewById(R.id.card_search));
    }

    /**
     * Matches on the exact displayed text and throws an AssertionError naming the label when no
     * child matches. Every child is cast to Chip, so a child of another type would throw
     * ClassCastException.
     */
    private static Chip chip(ChipGroup chips, String label) {
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            if (chip.getText().toString().equals(label)) {
                return chip;
            }
        }
        throw new AssertionError("no chip " + label);
    }

    /** J19: an emotion chip opens the top titles, ranked by the server; sort reorders them; a tap opens the movie. */
    @Test
    public void topMoviesForAnEmotionRankSortAndOpen() throws Exception {
        TitleSearchSelectActivity search = search(Launcher.home(null, 3_000));
        EmotionTopMoviesActivity top = (EmotionTopMoviesActivity)
            open(search, chip(search.findViewById(R.id.chip_group_emotions), "joy"));
        Launcher.settle(1_000);
        RecyclerView list = top.findViewById(R.id.recycler_view);
        // The adapter's ids must equal, in order, the ids of the server's movieList for joy, so
        // the ranking reaches the screen unchanged.
        List<String> ranked = top.topTitleAdapter.movieIds;
        List<String> expected = new ArrayList<>();
        for (com.google.gson.JsonElement e : server.backend().emotionTop("joy").getAsJsonArray("movieList")) {
            expected.add(e.getAsJsonObject().get("id").getAsString());
        }
        assertEquals(expected, ranked);
        assertEquals(ranked.size(), list.getAdapter().getItemCount());

        // Opens the filter dialog through the toolbar menu. The radio button then switches the
        // sort to release date.
        Launcher.tapAction(top, R.id.toolbar, R.id.menu_item_filter, R.string.emotion_top_filter);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radio_button_sort_release_date)).performClick();
        Launcher.settle(500);
        List<String> sorted = top.topTitleAdapter.movieIds;
        // After the sort, the adapter and the view model's movieIds must agree.
        assertEquals(top.getViewModel().movieIds.getValue(), sorted);
        List<MovieListMovieItemDto> movies = top.getViewModel().topMovies.getValue().getMovieList();
        // A copy of the date-sorted ids, kept so the later tap can be checked against its first
        // id.
        List<String> byDate = new ArrayList<>(top.getViewModel().movieIds.getValue());
        // With fewer than two movies no sort can change the order, so an unchanged order fails
        // only when there are two or more movies.
        assertTrue("the sort changed nothing", !sorted.equals(ranked) || movies.size() < 2);

        layout(top.getWindow().getDecorView());
        // The click goes to the row's card_movie child rather than to the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_movie).performClick();
        Intent detail = shadowOf(top).getNextStartedActivity();
        assertNotNull("the tap opened nothing", detail);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("movie_info").contains(byDate.get(0)));
    }

    /** Taps a story's tap area as a finger does: down, then up before the long-press timeout. */
    private static void tap(View area) {
        // Both events share one down time and sit at (10, 10) in the area's own coordinates. The
        // up's event time, 50 ms later, is the only thing that separates them, because no clock is
        // advanced.
        long now = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Relies on the "f" plus item id tag form that ViewPager2's FragmentStateAdapter gives its
     * pages. The result is null when that page's fragment has not been created.
     */
    private static RecommendationStoryFragment story(RecommendationStoryActivity stories, int position) {
        ViewPager2 pager = stories.findViewById(R.id.pager_recommendation_stories);
        return (RecommendationStoryFragment) stories.getSupportFragmentManager()
            .findFragmentByTag("f" + pager.getAdapter().getItemId(position));
    }

    /** Opens the stories of the dashboard's story head with the most stories, as a tap on its picture does. */
    private RecommendationStoryActivity stories(Activity home) throws Exception {
        // Story heads as the app's DI graph holds them, read straight from the live data.
        List<RecommendationStoryHead> heads = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component)
            .self.linkBuilder.get().getStoryHeads().getValue();
        int[] slots = {R.id.layout_story_main, R.id.layout_story_1, R.id.layout_story_2, R.id.layout_story_3, R.id.layout_story_4};
        int best = 0;
        // Only as many heads as there are slots, five here, can be opened, so the search is
        // bounded by both the slot count and the list size. Ties keep the earlier head: for sizes
        // 2, 5, 5 the pick is index 1.
        for (int i = 1; i < Math.min(slots.length, heads.size()); i++) {
            if (heads.get(i).movies.size() > heads.get(best).movies.size()) {
                best = i;
            }
        }
        // At least two stories are needed so that forward and back taps have a page to go to.
        assertTrue("too few stories", heads.get(best).movies.size() > 1);
        // Frames run as the clock moves, so the 20 s story timer takes its time.
        ShadowChoreographer.setPaused(true);
        RecommendationStoryActivity stories = (RecommendationStoryActivity)
            open(home, home.findViewById(slots[best]).findViewById(R.id.img_story));
        // The opened pager must hold exactly that head's movies, in the same order.
        assertEquals(heads.get(best).movies, ((RecommendationStoryActivity.StoriesPagerAdapter)
            ((ViewPager2) stories.findViewById(R.id.pager_recommendation_stories)).getAdapter()).movies);
        return stories;
    }

    /** The stories recorded as viewed for the signed-in user on the server replacement. */
    private JsonObject viewed() {
        // The backend looks users up by claims carrying the current uid, so this reads the
        // signed-in user's record. The tests check only whether a movie id is a key of
        // updateTimes.
        JsonObject claims = new JsonObject();
        claims.addProperty("user_id", FirebaseAuth.getInstance().getUid());
        return server.backend().recommendations(server.backend().user(claims, null)).getAsJsonObject("updateTimes");
    }

    /** J20: a story head opens its stories at the first unseen one, whose view is recorded on the server and whose trailer plays; taps go forward and back; the timer pages on. */
    @Test
    public void recommendationStoriesPageAndRecordTheView() throws Exception {
        RecommendationStoryActivity stories = stories(Launcher.home(null, 3_000));
        ViewPager2 pager = stories.findViewById(R.id.pager_recommendation_stories);
        List<String> movies = ((RecommendationStoryActivity.StoriesPagerAdapter) pager.getAdapter()).movies;
        // In a fresh test no story has been seen yet, so the pager must open at position 0.
        assertEquals("not at the first unseen story", 0, pager.getCurrentItem());
        assertTrue("the view was not recorded", viewed().has(movies.get(0)));
        YouTubePlayerFragment player = story(stories, 0).youTubePlayerFragment;
        assertNotNull("no trailer", player);
        // The embedded player's video id must be the trailerYtKey that the server gives for the
        // first movie.
        assertEquals(server.backend().movieDetail(movies.get(0)).get("trailerYtKey").getAsString(), player.videoId);
        assertEquals(YouTubePlayerFragment.PlayerState.PLAYING, player.state.getValue());

        // A tap on the right area moves forward one page and must record the next movie as viewed.
        tap(story(stories, 0).requireView().findViewById(R.id.area_right_tap));
        Launcher.settle(1_000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue("the next view was not recorded", viewed().has(movies.get(1)));
        tap(story(stories, 1).requireView().findViewById(R.id.area_left_tap));
        Launcher.settle(1_000);
        assertEquals(0, pager.getCurrentItem());
        // Nineteen seconds of clock time is just under the timer, so the page must still be 0. The
        // two-second settle after the assertion crosses the mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals("the timer moved on early", 0, pager.getCurrentItem());
        Launcher.settle(2_000);
        assertEquals("the timer did not move on", 1, pager.getCurrentItem());
    }

    /** The ends of the stories: a back tap on the first stays there; each story shown is recorded; the timer on the last one closes the stories. */
    @Test
    public void storiesStayAtTheFirstAndCloseAfterTheLast() throws Exception {
        RecommendationStoryActivity stories = stories(Launcher.home(null, 3_000));
        ViewPager2 pager = stories.findViewById(R.id.pager_recommendation_stories);
        List<String> movies = ((RecommendationStoryActivity.StoriesPagerAdapter) pager.getAdapter()).movies;
        tap(story(stories, 0).requireView().findViewById(R.id.area_left_tap));
        Launcher.settle(500);
        assertEquals(0, pager.getCurrentItem());
        // Taps forward once per page up to the last one. With three movies the loop runs twice and
        // ends at position 2.
        int last = movies.size() - 1;
        for (int i = 0; i < last; i++) {
            tap(story(stories, i).requireView().findViewById(R.id.area_right_tap));
            Launcher.settle(500);
        }
        assertEquals(last, pager.getCurrentItem());
        // containsAll requires an updateTimes entry for every movie of the head, including the
        // last one.
        assertTrue("not every story shown was recorded", viewed().keySet().containsAll(movies));
        assertTrue(!stories.isFinishing());
        // Twenty-one seconds passes the last story's timer. With no next page, the activity must
        // finish instead of moving on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue("the last story did not close the stories", stories.isFinishing());
    }

    /** A story's open-new control opens the full-screen player on the story's trailer, which closes when the video ends. */
    @Test
    public void storyTrailerOpensTheFullScreenPlayerWhichClosesAtTheEnd() throws Exception {
        RecommendationStoryActivity stories = stories(Launcher.home(null, 3_000));
        RecommendationStoryFragment first = story(stories, 0);
        // The click only records an intent, so the test builds the player activity itself from
        // that intent below.
        first.requireView().findViewById(R.id.container_playback_open_new).performClick();
        Intent next = shadowOf(stories).getNextStartedActivity();
        assertNotNull("the control opened nothing", next);
        assertEquals(YouTubePlayerActivity.class.getName(), next.getComponent().getClassName());
        // The story passes its embedded player's video id through the video_id extra.
        assertEquals(first.youTubePlayerFragment.videoId, next.getStringExtra("video_id"));
        YouTubePlayerActivity full = Robolectric.buildActivity(YouTubePlayerActivity.class, next).setup().get();
        Launcher.settle(1_000);
        YouTubePlayerFragment player = (YouTubePlayerFragment)
            full.getSupportFragmentManager().findFragmentById(R.id.container_holder);
        assertEquals(next.getStringExtra("video_id"), player.videoId);
        assertEquals(YouTubePlayerFragment.PlayerState.PLAYING, player.state.getValue());
        assertTrue(!full.isFinishing());
        // Runs two minutes of main-looper clock time, after which the video is expected to have
        // ended and the screen to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue("the player did not close at the end", full.isFinishing());
    }

    /** Home, then the movie-night card: movie night, laid out. */
    private MovieNightActivity movieNight() throws Exception {
        Activity home = Launcher.home(null, 3_000);
        MovieNightActivity night = (MovieNightActivity) open(home, home.findViewById(R.id.card_movie_night_you_me));
        // Laid out at once so that the slot list has view holders for searchFromFirstSlot.
        layout(night.getWindow().getDecorView());
        return night;
    }

    /** A tap on movie night's first slot: the search it starts for a result. */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult searchFromFirstSlot(MovieNightActivity night) {
        RecyclerView slots = night.findViewById(R.id.list_selected_movies);
        // The click goes to the slot's container_item_box. The method returns null when the click
        // started nothing for a result.
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container_item_box).performClick();
        return shadowOf(night).getNextStartedActivityForResult();
    }

    /** J21: a slot filled through search (mode 2) asks the server for recommendations; the spin shows the next one. */
    @Test
    public void movieNightFillsASlotThroughSearchAndSpins() throws Exception {
        MovieNightActivity night = movieNight();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = searchFromFirstSlot(night);
        assertNotNull("the slot opened nothing", forResult);
        // The extra defaults to 0 when it is missing, so a missing mode fails this check.
        assertEquals(2, forResult.intent.getIntExtra("mode", 0));
        TitleSearchSelectActivity search = Robolectric.buildActivity(TitleSearchSelectActivity.class, forResult.intent).setup().get();
        ((EditText) search.findViewById(R.id.txt_input_query)).setText("Lantern");
        Launcher.settle(2_000);
        layout(search.getWindow().getDecorView());
        RecyclerView suggestions = search.findViewById(R.id.list_suggestions);
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pick comes back as a result intent instead of opening the detail screen. Its
        // selected_title extra names the title.
        Intent picked = shadowOf(search).getResultIntent();
        assertNotNull("the pick returned nothing", picked);
        assertTrue(picked.getStringExtra("selected_title").contains("The Lantern Keeper"));

        // Delivers the result to movie night, keyed by the original request intent, as the system
        // would.
        shadowOf(night).receiveResult(forResult.intent, Activity.RESULT_OK, picked);
        Launcher.settle(3_000);
        // The filled slot yields the picked title's id, 41000.
        assertEquals("41000", night.movieNightVM.buildSelectedMovieIds());
        ViewPager2 pager = night.findViewById(R.id.pager_recommendations);
        // More than one recommendation is required so the spin has a next page to show.
        assertTrue("no recommendations from the server", pager.getAdapter().getItemCount() > 1);
        assertEquals(0, pager.getCurrentItem());

        // btn_flik must advance the recommendations pager from 0 to 1.
        night.findViewById(R.id.btn_flik).performClick();
        Launcher.settle(2_000);
        assertEquals(1, pager.getCurrentItem());
    }

    /** Movie night's other slot kind: an emotion chip picked in search (mode 2) fills the slot and asks the server for titles of that emotion. */
    @Test
    public void movieNightTakesAnEmotionFromSearch() throws Exception {
        MovieNightActivity night = movieNight();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = searchFromFirstSlot(night);
        TitleSearchSelectActivity search = Robolectric.buildActivity(TitleSearchSelectActivity.class, forResult.intent).setup().get();
        Launcher.settle(1_000);
        chip(search.findViewById(R.id.chip_group_emotions), "joy").performClick();
        Intent picked = shadowOf(search).getResultIntent();
        assertNotNull("the emotion returned nothing", picked);
        // Picking an emotion ends the search screen at once, with the result already set.
        assertTrue(search.isFinishing());

        shadowOf(night).receiveResult(forResult.intent, Activity.RESULT_OK, picked);
        // A second slot tapped while the first one fills leaves the emotion in the first.
        ((RecyclerView) night.findViewById(R.id.list_selected_movies)).findViewHolderForAdapterPosition(1)
            .itemView.findViewById(R.id.container_item_box).performClick();
        Launcher.settle(3_000);
        // Set.of(0) checks the key set exactly, so slot 1 must have no entry.
        assertEquals(java.util.Set.of(0), night.movieNightVM.selectedMovieOrEmotionMap.keySet());
        // An emotion slot contributes its emotion name, here joy, where a movie slot would
        // contribute an id.
        assertEquals("joy", night.movieNightVM.buildSelectedMovieIds());
        layout(night.getWindow().getDecorView());
        RecyclerView slots = night.findViewById(R.id.list_selected_movies);
        assertEquals("joy", ((android.widget.TextView) slots.findViewHolderForAdapterPosition(0).itemView
            .findViewById(R.id.txt_emotion)).getText().toString());
        ViewPager2 pager = night.findViewById(R.id.pager_recommendations);
        // The pager must show every entry of the server's similar-titles array for joy, read from
        // its d key.
        assertEquals(server.backend().similar("joy", null).getAsJsonArray("d").size(), pager.getAdapter().getItemCount());
    }

    /** J22: a trending trailer opens the trailers screen, which plays it; full screen and the player's end work. */
    @Test
    public void trailersPlayTheTappedTrailerInThePlayer() throws Exception {
        Activity home = Launcher.home(null, 3_000);
        // page_latest switches the dashboard to the page that lists trending trailers.
        home.findViewById(R.id.page_latest).performClick();
        Launcher.settle(3_000);
        RecyclerView trending = home.findViewById(R.id.list_trailers);
        layout(home.getWindow().getDecorView());
        trending.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = Launcher.nextStarted(home, 5_000);
        assertNotNull(next);
        assertEquals(TrailersActivityNew.class.getName(), next.getComponent().getClassName());
        // play_trailer_id carries the tapped trailer's video id to the trailers screen.
        String videoId = next.getStringExtra("play_trailer_id");
        assertNotNull(videoId);
        TrailersActivityNew trailers = Robolectric.buildActivity(TrailersActivityNew.class, next).setup().get();
        Launcher.settle(3_000);
        RecyclerView list = trailers.findViewById(R.id.list_trailers);
        assertTrue("no trailers from the server", list.getAdapter().getItemCount() > 0);
        assertNotNull("nothing plays", trailers.currentTrailer);
        assertEquals(videoId, trailers.currentTrailer.getVideoId());
        assertEquals(View.VISIBLE, trailers.findViewById(R.id.container_player).getVisibility());
        YouTubePlayerFragment player = trailers.youTubePlayerFragment;
        assertEquals(YouTubePlayerFragment.PlayerState.PLAYING, player.state.getValue());

        layout(trailers.getWindow().getDecorView());
        // Picks row 1 if row 0 is the trailer already playing, otherwise row 0, so the click
        // always switches to a different video. This needs at least two trailers.
        int other = trailers.trailerAdapter.trailers.get(0).getVideoId().equals(videoId) ? 1 : 0;
        String otherId = trailers.trailerAdapter.trailers.get(other).getVideoId();
        list.findViewHolderForAdapterPosition(other).itemView.performClick();
        Launcher.settle(2_000);
        assertEquals(otherId, trailers.currentTrailer.getVideoId());
        assertEquals(otherId, trailers.youTubePlayerFragment.videoId);
        assertEquals(YouTubePlayerFragment.PlayerState.PLAYING, trailers.youTubePlayerFragment.state.getValue());

        int loaded = list.getAdapter().getItemCount();
        // Scrolling to the last loaded row must load another page, so the count must grow past
        // loaded.
        list.smoothScrollToPosition(loaded - 1);
        Launcher.settle(2_000);
        assertTrue("the list did not page", list.getAdapter().getItemCount() > loaded);

        // Re-read from the activity, since after the switch the field may point to another
        // fragment.
        player = trailers.youTubePlayerFragment;
        player.youTubePlayer.setFullscreen(true);
        assertTrue(player.isFullscreen.get());
        // The first back press only leaves full screen and the second one closes the screen, so
        // the order of the two presses is what is being checked.
        trailers.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back did not leave full screen", !player.isFullscreen.get() && !trailers.isFinishing());
        trailers.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back did not close the screen", trailers.isFinishing());
    }
}
