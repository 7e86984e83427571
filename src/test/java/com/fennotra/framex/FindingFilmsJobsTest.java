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
import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.fennotra.framex.ui.activity.MovieNightActivity;
import com.fennotra.framex.ui.activity.RecommendationStoryActivity;
import com.fennotra.framex.ui.activity.SplashActivityNew;
import com.fennotra.framex.ui.activity.TitleSearchSelectActivity;
import com.fennotra.framex.ui.activity.TrailersActivityNew;
import com.fennotra.framex.ui.activity.YouTubePlayerActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.dto.MovieListMovieItemDto;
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

    /** The launcher's route for a signed-in user: splash → home dashboard. */
    private Activity home() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        Intent next = Launcher.nextStarted(splash, 15_000);
        assertNotNull("the splash routed nowhere", next);
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, next).setup().get();
        Launcher.settle(3_000);
        return home;
    }

    /** Clicks a view and builds the activity it starts, as the app opens it. */
    private Activity open(Activity from, View view) throws Exception {
        view.performClick();
        Intent next = Launcher.nextStarted(from, 5_000);
        assertNotNull("the click started nothing", next);
        Class<? extends Activity> type =
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        Launcher.settle(2_000);
        return screen;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J18: typing waits the debounce, suggestions and emotion chips come from the server, a pick goes to history and opens the detail. */
    @Test
    public void titleSearchSuggestsAfterTheDebounceAndOpensThePick() throws Exception {
        Activity home = home();
        TitleSearchSelectActivity search =
            (TitleSearchSelectActivity) open(home, home.findViewById(R.id.card_search));
        ChipGroup chips = search.findViewById(R.id.chip_group_emotions);
        assertTrue("no emotion chips", chips.getChildCount() > 0);
        EditText input = search.findViewById(R.id.txt_input_query);
        input.setText("Lantern");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the query did not wait for the debounce", "", search.getSearchVM().queryLiveData.getValue());
        Launcher.settle(2_000);
        assertEquals("lantern", search.getSearchVM().queryLiveData.getValue());
        RecyclerView suggestions = search.findViewById(R.id.list_suggestions);
        assertTrue("no suggestions from the server", suggestions.getAdapter().getItemCount() > 0);
        layout(search.getWindow().getDecorView());
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("movie_info").contains("The Lantern Keeper"));
        assertTrue(search.getSearchVM().historyLiveData.getValue().get(0).toString().contains("Lantern"));
    }

    /** The search screen opened from the dashboard's search card. */
    private TitleSearchSelectActivity search(Activity home) throws Exception {
        return (TitleSearchSelectActivity) open(home, home.findViewById(R.id.card_search));
    }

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
        TitleSearchSelectActivity search = search(home());
        EmotionTopMoviesActivity top = (EmotionTopMoviesActivity)
            open(search, chip(search.findViewById(R.id.chip_group_emotions), "joy"));
        Launcher.settle(1_000);
        RecyclerView list = top.findViewById(R.id.recycler_view);
        List<String> ranked = top.topTitleAdapter.movieIds;
        List<String> expected = new ArrayList<>();
        for (com.google.gson.JsonElement e : server.backend().emotionTop("joy").getAsJsonArray("movieList")) {
            expected.add(e.getAsJsonObject().get("id").getAsString());
        }
        assertEquals(expected, ranked);
        assertEquals(ranked.size(), list.getAdapter().getItemCount());

        ((com.google.android.material.appbar.MaterialToolbar) top.findViewById(R.id.toolbar)).getMenu()
            .performIdentifierAction(R.id.menu_item_filter, 0);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radio_button_sort_release_date)).performClick();
        Launcher.settle(500);
        List<String> sorted = top.topTitleAdapter.movieIds;
        assertEquals(top.getViewModel().movieIds.getValue(), sorted);
        List<MovieListMovieItemDto> movies = top.getViewModel().topMovies.getValue().getMovieList();
        List<String> byDate = new ArrayList<>(top.getViewModel().movieIds.getValue());
        assertTrue("the sort changed nothing", !sorted.equals(ranked) || movies.size() < 2);

        layout(top.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_movie).performClick();
        Intent detail = shadowOf(top).getNextStartedActivity();
        assertNotNull("the tap opened nothing", detail);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("movie_info").contains(byDate.get(0)));
    }

}
