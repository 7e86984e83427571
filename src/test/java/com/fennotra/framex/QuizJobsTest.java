/*
 * Robolectric tests for the quiz tab: the play quota, a played or skipped round, the movie digest,
 * the top-100 leaderboard, the list of feats and the syncing of stored performances. Before each
 * test a StubServer is started on the default port and the user signs in anonymously; tests reach
 * that server's data through server.backend(). Each test goes from the launcher to home through
 * Launcher, taps the quiz page, then opens screens with open, which clicks a view, waits for the
 * started intent and builds that activity from it. Because quiz data loads asynchronously, results
 * are polled with waitFor both on screen and in the server's stored performances and profiles.
 * round pauses the Choreographer before a round opens, and from then on frames run only as the
 * clock is advanced.
 */
package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragment.QuizPlayFragment;
import app.ui.fragment.QuizRoundFragment;

import com.fennotra.framex.ui.activity.GamePlayActivity;
import com.fennotra.framex.ui.activity.HolderActivity;
import com.fennotra.framex.ui.activity.MovieDigestActivity;
import com.fennotra.framex.ui.activity.PeerProfileActivity;
import com.fennotra.framex.ui.activity.QuizLeaderboardActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.StubServer;

/** The quiz jobs (J10, J25–J28, J38), each driven from the launcher with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        Launcher.hostMedia();
        // No backend is passed here, so the tests get at the server's data through
        // server.backend().
        server = StubServer.start(StubServer.DEFAULT_PORT);
        FirebaseAuth.getInstance().signInAnonymously();
    }

    @After
    public void stopServer() {
        // Frees the fixed port so the next test's startServer can bind it.
        server.stop();
    }

    private String uid() {
        // Read fresh on each call from FirebaseAuth, so it reflects whoever is signed in at that
        // moment.
        return FirebaseAuth.getInstance().getUid();
    }

    /** Launcher → splash → home, then the quiz tab chosen in the bottom navigation. */
    private Activity quizTab() throws Exception {
        // The quiz page's content loads after the tap, hence the longer settle of 3_000 before the
        // tab is returned.
        Activity home = Launcher.home(null, 2_000);
        home.findViewById(R.id.page_quiz).performClick();
        Launcher.settle(3_000);
        return home;
    }

    /** Clicks the view and builds the activity it starts, which must be of the given type. */
    private static <T extends Activity> T open(Activity from, View view, Class<T> type) throws Exception {
        view.performClick();
        // Waits, with a limit of 5_000, for the started intent; Robolectric does not launch it, so
        // the activity is built from it below with the intent's extras.
        Intent next = Launcher.nextStarted(from, 5_000);
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        Launcher.settle(3_000);
        return screen;
    }

    /** The play button opens a round. */
    private GamePlayActivity round(Activity home) throws Exception {
        // From here frames run only as the test's clock advances: the round's flip animation loops
        // while the round is on screen, which would keep an idle main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // The pause is not undone in this class, so it stays in force for the rest of the test.
        return open(home, home.findViewById(R.id.btn_play), GamePlayActivity.class);
    }

    private static QuizPlayFragment playFragment(FragmentActivity game) {
        // Assumes the game activity's first fragment is the play fragment; any other fragment
        // there makes the cast throw.
        return (QuizPlayFragment) game.getSupportFragmentManager().getFragments().get(0);
    }

    private static QuizRoundFragment roundFragment(FragmentActivity game) {
        // The round is a child of the play fragment under the questionround tag; null when no
        // round is on screen.
        return (QuizRoundFragment) playFragment(game).getChildFragmentManager().findFragmentByTag("questionround");
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier done) throws Exception {
        // Polls up to 100 times, settling 100 each time, and stops early once the condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Launcher.settle(100);
        }
        // The final check asks the condition again, so a condition that turned true on the last
        // settle still passes.
        assertTrue(what, done.getAsBoolean());
    }

    /** J10: the play button, the daily quota ("30 − plays today") and the new-questions dot. */
    @Test
    public void quizTabShowsPlayQuotaAndNewQuestionsDot() throws Exception {
        Activity home = quizTab();
        TextView play = home.findViewById(R.id.btn_play);
        // On a fresh install the play button is enabled and labelled Play.
        assertEquals("Play", play.getText().toString());
        assertTrue(play.isEnabled());
        TextView quota = home.findViewById(R.id.txt_quota_status);
        assertEquals(View.VISIBLE, quota.getVisibility());
        // No plays are stored yet, so the quota shows the full 30 rounds.
        assertEquals("You can play 30 rounds today", quota.getText().toString());
        // The new-questions dot is visible on a fresh install.
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_playnotif).getVisibility());
    }

    /** J25: the question shows, suggestions come from the server, a right answer shows the dialog. */
    @Test
    public void roundAnsweredRightShowsDialogAndReachesServer() throws Exception {
        Activity home = quizTab();
        GamePlayActivity game = round(home);
        QuizRoundFragment round = roundFragment(game);
        assertNotNull("no round shown", round);
        // The question image loads asynchronously, and isReady turns true once it has.
        waitFor("the question image never came", () -> round.isReady);
        assertEquals(View.VISIBLE, game.findViewById(R.id.image_question).getVisibility());
        // The question's quote is shown as the round's info text.
        assertEquals(round.currentQuestion.getQuote(), ((TextView) game.findViewById(R.id.txt_info)).getText().toString());

        TextView input = game.findViewById(R.id.input_txt);
        // Typing a fragment asks the server for answer suggestions; the wait ends once the
        // autocomplete adapter has any.
        input.setText("the");
        waitFor("no suggestions from the server",
            () -> ((android.widget.AutoCompleteTextView) input).getAdapter().getCount() > 0);

        String questionId = round.currentQuestion.getId();
        // Typing the exact answer text is enough to answer, with no submit button; the settle
        // gives the right-answer dialog time to appear.
        input.setText(round.currentQuestion.getAnswer().getText());
        Launcher.settle(1_500);
        DialogFragment dialog = (DialogFragment) round.getChildFragmentManager().findFragmentByTag("right_answer");
        assertNotNull("no right-answer dialog", dialog);
        // A new player's total is this answer's score alone.
        String points = ((TextView) dialog.getDialog().findViewById(R.id.txt_perf)).getText().toString();
        // The points read like +12.5; stripped of the plus they must parse as a float above zero.
        assertTrue(points, points.startsWith("+") && Float.parseFloat(points.substring(1)) > 0);
        // For a new player, +12.5 gives New score : 12.5.
        assertEquals("New score : " + points.substring(1),
            ((TextView) dialog.getDialog().findViewById(R.id.txt_score)).getText().toString());

        dialog.getDialog().findViewById(R.id.btn_done).performClick();
        Launcher.settle(1_500);
        // Done removes the dialog and the round moves on to the digest, held in the play
        // fragment's child manager under moviedigest.
        assertFalse("the dialog stayed open", dialog.isAdded());
        assertNotNull("no digest after the round",
            playFragment(game).getChildFragmentManager().findFragmentByTag("moviedigest"));

        // The answer is saved as a performance keyed by question id with a finish time above zero
        // and skpd false.
        waitFor("the performance never reached the server", () -> {
            JsonObject p = server.backend().performances(uid()).get(questionId);
            return p != null && p.get("ft").getAsLong() > 0 && !p.get("skpd").getAsBoolean();
        });
        // The new score also reaches the user's profile on the server.
        waitFor("the score never reached the server",
            () -> server.backend().peerProfile(uid()).get("score").getAsDouble() > 0);
    }

    /** J25: the 31st play of a day is refused with the end-of-quota message. */
    @Test
    public void thirtyFirstPlayOfTheDayIsRefused() throws Exception {
        // The current day as a yyyyMMdd integer, the form in which the quota day is stored.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // Recording 30 plays for today leaves no rounds left, so the quota text reports the end of
        // today's rounds.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
            .putInt("last_play_quota_update", today).putInt("today_play_count_update", 30).commit();
        Activity home = quizTab();
        assertEquals("No rounds left today. Come back tomorrow!",
            ((TextView) home.findViewById(R.id.txt_quota_status)).getText().toString());
        GamePlayActivity game = round(home);
        // Opening a round anyway shows the end-of-quota message in place of the question.
        assertEquals(View.VISIBLE, game.findViewById(R.id.container_eoq_msg).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.container_question).getVisibility());
    }

    /** J26: a title of the trivia list opens its digest: info, trivia, awards and more like this. */
    @Test
    public void digestFromTheTriviaListShowsItsCards() throws Exception {
        Activity home = quizTab();
        // The trivia card opens a list of titles in a HolderActivity.
        HolderActivity list = open(home, home.findViewById(R.id.card_trivia), HolderActivity.class);
        RecyclerView titles = list.findViewById(R.id.list_titles);
        waitFor("no titles listed", () -> titles.getAdapter() != null && titles.getAdapter().getItemCount() > 0);
        // Plain ints carry no MeasureSpec mode bits, so both dimensions are measured as
        // UNSPECIFIED; the layout call then fixes the bounds.
        titles.measure(1080, 1920);
        titles.layout(0, 0, 1080, 1920);
        // The first listed title is Casablanca in the seeded data, and its digest shows the info,
        // trivia, awards and similar cards.
        MovieDigestActivity digest = open(list, titles.getChildAt(0), MovieDigestActivity.class);
        assertEquals("Casablanca", ((TextView) digest.findViewById(R.id.card_info).findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.VISIBLE, digest.findViewById(R.id.card_trivia).getVisibility());
        assertEquals(View.VISIBLE, digest.findViewById(R.id.card_awards).getVisibility());
        assertEquals(View.VISIBLE, digest.findViewById(R.id.card_similar).getVisibility());
        // The next button is hidden when the digest is opened from the list rather than after a
        // round.
        assertEquals(View.GONE, digest.findViewById(R.id.card_next_btn).getVisibility());
        // A nominee's row opens that person's IMDb page.
        RecyclerView awards = findList(digest.findViewById(R.id.card_awards));
        awards.measure(1080, 4000);
        awards.layout(0, 0, 1080, 4000);
        View nominee = null;
        // The first awards row whose person container is visible, which is a nominee row; the loop
        // stops once one is found.
        for (int i = 0; i < awards.getChildCount() && nominee == null; i++) {
            if (awards.getChildAt(i).findViewById(R.id.container_person).getVisibility() == View.VISIBLE) nominee = awards.getChildAt(i);
        }
        assertNotNull("no nominee row", nominee);
        nominee.performClick();
        Intent page = Launcher.nextStarted(digest, 2_000);
        assertNotNull("the nominee's tap opened nothing", page);
        // The expected page address is built from the nominee's person id.
        assertEquals("http://www.imdb.com/name/nm0000007", page.getDataString());
    }

    /**
     * Depth-first, pre-order search that returns the root itself if it is a RecyclerView, else the
     * first one among its descendants, or null.
     */
    private static RecyclerView findList(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * J27: the top-100 Local tab ranks the user's country (us), the Global tab the world (led by
     * br's seed09); a tap on one's own row opens the scorecard, on another's the profile.
     */
    @Test
    public void leaderboardRanksScoresAndOpensScorecardOrProfile() throws Exception {
        // Giving seed09 a score of 3000 places it first in the global ranking.
        JsonObject seed09 = new JsonObject();
        seed09.addProperty("user_id", "seed09");
        server.backend().updateUserInfo(server.backend().user(seed09, null),
            com.google.gson.JsonParser.parseString("{\"score\":3000}").getAsJsonObject());
        Activity home = quizTab();
        QuizLeaderboardActivity board = open(home, home.findViewById(R.id.txt_top100), QuizLeaderboardActivity.class);
        // listOf turns the pager to the requested page on every call, so each wait condition moves
        // the pager itself.
        waitFor("no global list", () -> listOf(board, "Top100Global") != null && listOf(board, "Top100Global").getAdapter().getItemCount() > 0);
        assertEquals("seed09", players(listOf(board, "Top100Global")).get(0).getPuid());
        waitFor("no local list", () -> listOf(board, "Top100Local") != null && listOf(board, "Top100Local").getAdapter().getItemCount() > 0);
        RecyclerView players = listOf(board, "Top100Local");
        java.util.List<app.dto.UserInfoDto> ranked = players(players);
        // Every local player must share the user's country code.
        for (app.dto.UserInfoDto player : ranked) {
            assertEquals(player.getName(), "us", player.getCountry());
        }
        players.measure(1080, 4000);
        players.layout(0, 0, 1080, 4000);
        // The top local row is Ada Arden, and the extra checked below shows that tapping it opens
        // seed00's profile.
        assertEquals("Ada Arden", ((TextView) players.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        players.getChildAt(0).performClick();
        Intent profile = Launcher.nextStarted(board, 3_000);
        assertNotNull(profile);
        assertEquals(PeerProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("peer_info").contains("seed00"));

        int own = 0;
        // Finds the user's own index in the local ranking by matching puid against the current
        // uid.
        while (own < ranked.size() && !uid().equals(ranked.get(own).getPuid())) {
            own++;
        }
        assertTrue("one's own row is not listed", own < ranked.size());
        // getChildAt(own) treats the child index as the adapter position, which holds because the
        // list was laid out from the top with room for every row.
        players.getChildAt(own).performClick();
        Launcher.settle(1_000);
        // The scorecard opens as a fragment inside the leaderboard activity, so it is searched for
        // recursively.
        app.ui.fragment.QuizScorecardFragment card = (app.ui.fragment.QuizScorecardFragment) find(board.getSupportFragmentManager(), app.ui.fragment.QuizScorecardFragment.class);
        assertNotNull("no scorecard for one's own row", card);

        // A ranking with no country names the account's own country, not the user.
        assertEquals("us", card.currentUser.country);
        // A ranking whose country is null is delivered straight to the scorecard's observer to
        // exercise that case.
        new app.listeners.UiObserver(card, 7).onChanged(new app.dto.UserInfoDto(uid(), 10.0, "Ada", null, null, null, 3, 5, null, null, null, null, 0));
        // The country code us is turned into the name United States in the rank label.
        assertEquals("Rank in United States", card.binding.txtCountryRank.getText().toString());
    }

    private static java.util.List<app.dto.UserInfoDto> players(RecyclerView list) {
        // Reads the adapter's backing list directly to compare ranks without laying out rows.
        return ((app.home.PlayerInfoAdapter) list.getAdapter()).players;
    }

    /** The list of the board's page for listType, turning the pager to it. */
    private static RecyclerView listOf(FragmentActivity board, String listType) {
        androidx.viewpager2.widget.ViewPager2 pager = board.findViewById(R.id.view_pager);
        // Page 0 holds the Local list and page 1 the Global one, chosen by the listType suffix;
        // the turn is made without smooth scrolling.
        pager.setCurrentItem(listType.endsWith("Global") ? 1 : 0, false);
        // Idling the main looper lets the pager create the page's fragment and its view.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : find(board.getSupportFragmentManager(), app.ui.fragment.QuizLeaderboardFragment.class).getChildFragmentManager().getFragments()) {
            // Returns the list of the page fragment with the matching listType whose view exists;
            // null otherwise, which waitFor treats as not yet ready.
            if (f instanceof app.ui.fragment.PlayerListFragment && listType.equals(((app.ui.fragment.PlayerListFragment) f).listType) && f.getView() != null) {
                return f.requireView().findViewById(R.id.list_players);
            }
        }
        return null;
    }

    private static Fragment find(androidx.fragment.app.FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first through child managers, returning the first instance found, or null.
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** J28 and J38: a finished performance stored in the Realtime Database lists its title as a feat. */
    @Test
    public void myFeatListsFinishedTitlesReadFromTheDatabase() throws Exception {
        // A finished performance for q3 with start 1_000, finish 9_000 and not skipped, written to
        // the Realtime Database under perf.
        Map<String, Object> q3 = new HashMap<>();
        q3.put("qid", "q3");
        q3.put("st", 1_000L);
        q3.put("ft", 9_000L);
        q3.put("skpd", false);
        FirebaseDatabase.getInstance().getReference().child("perf").child("q3").setValue(q3);
        Activity home = quizTab();
        // The scores card opens the list of feats in a HolderActivity.
        HolderActivity list = open(home, home.findViewById(R.id.card_scores), HolderActivity.class);
        RecyclerView titles = list.findViewById(R.id.list_titles);
        waitFor("no feats listed", () -> titles.getAdapter() != null && titles.getAdapter().getItemCount() > 0);
        // Only the one finished performance is listed.
        assertEquals(1, titles.getAdapter().getItemCount());
        // The search action must expand its action view in the list's toolbar.
        Launcher.tapAction(list, R.id.toolbar, R.id.action_search, R.string.search);
        assertTrue("the search field did not open", ((com.google.android.material.appbar.MaterialToolbar) list.findViewById(R.id.toolbar))
            .getMenu().findItem(R.id.action_search).isActionViewExpanded());
        titles.measure(1080, 1920);
        titles.layout(0, 0, 1080, 1920);
        MovieDigestActivity digest = open(list, titles.getChildAt(0), MovieDigestActivity.class);
        // The q3 feat opens the digest of Rear Window in the seeded data.
        assertEquals("Rear Window", ((TextView) digest.findViewById(R.id.card_info).findViewById(R.id.txt_name)).getText().toString());
    }

    /** J38: a skipped round and the digest read after it reach the server replacement. */
    @Test
    public void skippedRoundAndDigestReadAreSentToTheServer() throws Exception {
        Activity home = quizTab();
        GamePlayActivity game = round(home);
        QuizRoundFragment round = roundFragment(game);
        waitFor("the question image never came", () -> round.isReady);
        String questionId = round.currentQuestion.getId();
        // A long press on the skip container skips the round.
        game.findViewById(R.id.skip_container).performLongClick();
        Launcher.settle(500);
        // Skipping shows the don't-know stamp on the round.
        assertEquals(View.VISIBLE, game.findViewById(R.id.txt_dontknow_stamp).getVisibility());
        // The skip is stored on the server as the question's performance with skpd true.
        waitFor("the skip never reached the server", () -> {
            JsonObject p = server.backend().performances(uid()).get(questionId);
            return p != null && p.get("skpd").getAsBoolean();
        });
        // btn_next only exists once the digest is shown after the skip.
        waitFor("no digest after the skip", () -> game.findViewById(R.id.btn_next) != null);
        game.findViewById(R.id.btn_next).performClick();
        // Reading the digest and pressing next sends a read time, drt, above zero for the same
        // question.
        waitFor("the read time never reached the server", () -> {
            JsonObject p = server.backend().performances(uid()).get(questionId);
            return p.has("drt") && p.get("drt").getAsLong() > 0;
        });
        // No digest id is left stored under movie_diest_id after the read.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).getString("movie_diest_id", null));
    }

    /** J38: on a device past the migration, stored performances go to the server and its others come back. */
    @Test
    public void storedPerformancesAreSentAndTheServersOthersReadBack() throws Exception {
        JsonObject claims = new JsonObject();
        claims.addProperty("user_id", uid());
        // The server already holds a finished performance for q5 that the device does not.
        server.backend().postPerformance(server.backend().user(claims, null),
            com.google.gson.JsonParser.parseString("{\"qid\":\"q5\",\"st\":1000,\"ft\":9000,\"skpd\":false}").getAsJsonObject());
        Context app = RuntimeEnvironment.getApplication();
        // Marking the migration done makes the app take the sync path for stored performances.
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("data_mig_quiz_perf", true).commit();
        // A locally stored performance for q3, kept as JSON in the quiz_data preferences.
        app.getSharedPreferences("quiz_data", Context.MODE_PRIVATE).edit()
            .putString("q3", "{\"qid\":\"q3\",\"st\":1000,\"ft\":8000,\"skpd\":false}").commit();
        Activity home = quizTab();
        // q3 is uploaded to the server once the quiz tab opens.
        waitFor("the stored performance never reached the server", () -> server.backend().performances(uid()).containsKey("q3"));
        HolderActivity list = open(home, home.findViewById(R.id.card_scores), HolderActivity.class);
        RecyclerView titles = list.findViewById(R.id.list_titles);
        // Two feats are listed: the uploaded q3 plus q5 read back from the server.
        waitFor("the server's performance was not read back",
            () -> titles.getAdapter() != null && titles.getAdapter().getItemCount() == 2);
    }

    /** The ranking served from a fresh cache on a second start turns the leaderboard's progress off. */
    @Test
    public void leaderboardProgressEndsWhenTheRankingComesFromAFreshCache() throws Exception {
        Activity first = quizTab();
        // After the first start the leaderboard's progress indicator is already off.
        assertEquals(View.GONE, first.findViewById(R.id.in_progress).getVisibility());
        // Home is started a second time in the same test, so the ranking fetched on the first
        // start is the cached copy.
        Activity second = quizTab();
        waitFor("no players on the second start", () -> {
            RecyclerView players = second.findViewById(R.id.list_players);
            return players.getAdapter() != null && players.getAdapter().getItemCount() > 0;
        });
        // A ranking served from the cache must still turn the progress indicator off.
        assertEquals(View.GONE, second.findViewById(R.id.in_progress).getVisibility());
    }
}
