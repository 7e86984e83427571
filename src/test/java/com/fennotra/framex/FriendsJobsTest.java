/*
 * Robolectric tests that follow a profile link from the splash screen through home to a peer's
 * profile, then check what the profile shows, follow and unfollow, sharing, and the friends lists
 * it opens. Before each test a new stub server is started on a fixed port and the user is signed
 * in anonymously; after each test the server is stopped. openProfileLink chains activities through
 * start, which asserts each hop's target class. Assertions compare the UI against values read
 * straight from server.backend(), so the expected numbers come from the server's own data.
 */
package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.ui.activity.FlikmateListActivity;
import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.PeerProfileActivity;
import com.fennotra.framex.ui.activity.SplashActivityNew;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.home.PeerInfoAdapter;
import app.home.PeerTitleAdapter;
import app.ui.fragment.PeerListFragment;
import app.ui.fragment.PeerTitleListFragment;
import app.ui.fragment.ShareDialogFragment;
import share.PeerProfileShareContent;
import stubserver.StubServer;

/**
 * Friends (J23, J24): a signed-in user opens a profile link; the app routes splash → home → the
 * peer's profile (seed user "seed00" of stubs/stubserver/seed.json), and from there the peer's
 * friends lists, each filled from the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {
    /**
     * Seed user id used by most tests; the stats test uses a different seed user.
     */
    private static final String PEER = "seed00";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        Launcher.hostMedia();
        server = StubServer.start(StubServer.DEFAULT_PORT);
        // Gives FirebaseAuth a uid, which myFollowing uses to read the signed-in user's own
        // following list from the backend.
        FirebaseAuth.getInstance().signInAnonymously();
    }

    @After
    public void stopServer() {
        // The next test starts a server on the same DEFAULT_PORT, so this one has to be stopped
        // first.
        server.stop();
    }

    /** The link opens the app at the splash, which forwards it home, which opens the profile. */
    private PeerProfileActivity openProfileLink(String puid) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reelnote.example/profile/" + puid));
        // setup() runs the splash through its create, start and resume steps, so it acts on the
        // link intent before the next hop is looked for.
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class, link).setup().get();
        Activity home = start(splash, HomeActivityNew.class);
        PeerProfileActivity profile = (PeerProfileActivity) start(home, PeerProfileActivity.class);
        // The profile loads from the server after it opens, so the test waits before any view is
        // read.
        Launcher.settle(3_000);
        return profile;
    }

    /**
     * Waits up to 15 seconds for an intent started by from, fails with a message naming the source
     * if none comes, and fails if it targets another class. It then builds and sets up the
     * expected activity with that same intent, so the extras the previous screen put in reach the
     * new one.
     */
    private static Activity start(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent next = Launcher.nextStarted(from, 15_000);
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, String listType) {
        // The first fragment of the given type whose "list_type" argument matches is returned.
        // Because && short-circuits, getArguments is only read on fragments of the right type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && listType.equals(f.getArguments().getString("list_type"))) {
                return type.cast(f);
            }
        }
        // No fragment matched, for example because the tab's page was never created.
        throw new AssertionError("no " + listType + " page");
    }

    private static List<String> names(JsonArray list) {
        List<String> names = new ArrayList<>();
        // Keeps the server's order, and expects each entry to be an object with a string "name".
        for (JsonElement e : list) names.add(e.getAsJsonObject().get("name").getAsString());
        return names;
    }

    private List<String> myFollowing() {
        // Reads the following list from the backend rather than the UI, so the follow test checks
        // the server's data itself.
        return names(server.backend().following(FirebaseAuth.getInstance().getUid()).getAsJsonArray("list"));
    }

    /** J23: name, stats and the three tabs with counts from the server; the view is recorded there. */
    @Test
    public void peerProfileShowsStatsTabsAndRecordsTheView() throws Exception {
        String peer = "seed07";
        // Read before the link is opened, so the single increment the visit should cause can be
        // checked at the end.
        long viewsBefore = server.backend().peerProfile(peer).get("viewCount").getAsLong();
        PeerProfileActivity profile = openProfileLink(peer);

        assertEquals("Hiro Bloom", text(profile, R.id.txt_name));
        // startsWith allows a label after the number; the shown text is the failure message.
        assertTrue(text(profile, R.id.txt_flikmates), text(profile, R.id.txt_flikmates).startsWith("2"));
        assertTrue(text(profile, R.id.txt_watchlist), text(profile, R.id.txt_watchlist).startsWith("5"));
        assertTrue(text(profile, R.id.txt_watching), text(profile, R.id.txt_watching).startsWith("3"));
        // The expected ratings count is the number of keys in the server's ratelist object.
        int ratings = server.backend().peerRatelist(peer).getAsJsonObject("list").size();
        assertTrue(text(profile, R.id.txt_ratings), text(profile, R.id.txt_ratings).startsWith(String.valueOf(ratings)));
        assertEquals(viewsBefore + 1, server.backend().peerProfile(peer).get("viewCount").getAsLong());

        // The watching tab lists the titles the peer watches; the ratings tab the rated titles with
        // the peer's reaction on each.
        TabLayout tabs = profile.findViewById(R.id.tab_layout);
        // The activity exposes its tab indexes; the wait after each select lets the page fragment
        // be created before page() looks for it.
        tabs.getTabAt(profile.watchingTabIndex).select();
        Launcher.settle(1_000);
        // Three items match the watching count asserted above.
        assertEquals(3, page(profile, PeerTitleListFragment.class, "Watching").binding.recycler.getAdapter().getItemCount());
        tabs.getTabAt(profile.ratelistTabIndex).select();
        Launcher.settle(1_000);
        PeerTitleAdapter rated = (PeerTitleAdapter) page(profile, PeerTitleListFragment.class, "Ratelist").binding.recycler.getAdapter();
        assertEquals(ratings, rated.getItemCount());
        // ratingsByTitle maps a title id to the peer's reaction on it.
        assertEquals("LOVED", rated.ratingsByTitle.get("41888"));
    }

    /** J23: follow and unfollow change the server's data and swap the two buttons. */
    @Test
    public void followAndUnfollowChangeTheServerAndTheButtons() throws Exception {
        PeerProfileActivity profile = openProfileLink(PEER);
        // Both buttons are looked up once; following swaps which of the two is visible.
        View add = profile.findViewById(R.id.btn_add);
        View added = profile.findViewById(R.id.btn_added);
        assertEquals(View.VISIBLE, add.getVisibility());
        // Precondition: the peer is not followed yet, so the later contains check proves the click
        // added it.
        assertFalse(myFollowing().contains("Ada Arden"));

        add.performClick();
        Launcher.settle(1_500);
        assertTrue(myFollowing().contains("Ada Arden"));
        assertEquals(View.VISIBLE, added.getVisibility());
        // INVISIBLE rather than GONE: the add button keeps its space.
        assertEquals(View.INVISIBLE, add.getVisibility());

        // The added button acts as unfollow, which removes the peer on the server and shows add
        // again.
        added.performClick();
        Launcher.settle(1_500);
        assertFalse(myFollowing().contains("Ada Arden"));
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    /** J23: share captures the profile card as a readable image and offers it in the share dialog. */
    @Test
    public void shareSendsTheProfileImage() throws Exception {
        PeerProfileActivity profile = openProfileLink(PEER);
        profile.findViewById(R.id.btn_share).performClick();
        Launcher.settle(1_000);
        // The dialog is looked up by TAG on the activity's own fragment manager.
        ShareDialogFragment dialog = (ShareDialogFragment) profile.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.TAG);
        assertNotNull("no share dialog", dialog);
        PeerProfileShareContent content = (PeerProfileShareContent) dialog.shareData;
        assertEquals(PEER, content.peerPuid);
        assertNotNull("no profile image", content.getBitmap());
        // The footer is expected to be GONE again once the picture has been taken.
        assertEquals(View.GONE, profile.findViewById(R.id.txt_share_footer).getVisibility());
        // The picture is taken on app_background: its texts read on that ground.
        int ground = androidx.core.content.ContextCompat.getColor(profile, R.color.app_background);
        for (int id : new int[] {R.id.txt_name, R.id.txt_status, R.id.txt_rank_label, R.id.txt_flikmates, R.id.txt_added_by, R.id.txt_views}) {
            int color = ((android.widget.TextView) profile.findViewById(id)).getCurrentTextColor();
            // 4.5:1 is the usual minimum contrast ratio for normal-size text; calculateContrast
            // returns a ratio from 1 to 21.
            assertTrue("text can't be read on the shared picture", androidx.core.graphics.ColorUtils.calculateContrast(color, ground) >= 4.5);
        }
    }

    /**
     * J24: the profile's counts open the peer's friends lists with the tab preselected, filled from
     * the server; a tap on a friend opens that friend's profile.
     */
    @Test
    public void friendsListsOpenFromTheProfileAndATapOpensAFriend() throws Exception {
        PeerProfileActivity profile = openProfileLink(PEER);

        // Tapping the following count opens the list screen.
        profile.findViewById(R.id.txt_flikmates).performClick();
        FlikmateListActivity following = (FlikmateListActivity) start(profile, FlikmateListActivity.class);
        Launcher.settle(2_000);
        // The following tab is preselected.
        assertEquals(following.addedTabIndex, following.getBinding().tabs.getSelectedTabPosition());
        RecyclerView list = page(following, PeerListFragment.class, "Added").binding.listView;
        List<String> expected = names(server.backend().following(PEER).getAsJsonArray("list"));
        assertEquals(3, expected.size());
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        // The first list row is the first entry of the server's list, so the server's order is
        // kept.
        assertEquals(expected.get(0), ((PeerInfoAdapter) list.getAdapter()).peers.get(0).getName());

        // The tap starts its activity synchronously, so the intent is read at once without
        // waiting.
        list.getChildAt(0).performClick();
        Intent friend = shadowOf(following).getNextStartedActivity();
        assertNotNull("the tap opened nothing", friend);
        assertEquals(PeerProfileActivity.class.getName(), friend.getComponent().getClassName());
        // The friend is passed as a "peer_info" string that contains the friend's name.
        assertTrue(friend.getStringExtra("peer_info").contains(expected.get(0)));

        // Back on the profile, the followers count opens the same list screen with the other tab
        // selected.
        profile.findViewById(R.id.txt_added_by).performClick();
        FlikmateListActivity followers = (FlikmateListActivity) start(profile, FlikmateListActivity.class);
        Launcher.settle(2_000);
        assertEquals(followers.addedByTabIndex, followers.getBinding().tabs.getSelectedTabPosition());
        RecyclerView byList = page(followers, PeerListFragment.class, "AddedBy").binding.listView;
        // Only the number of rows is compared with the server's followers list.
        assertEquals(server.backend().followers(PEER).getAsJsonArray("list").size(), byList.getAdapter().getItemCount());
    }
}
