package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Realtime Database, Dynamic Links and Storage stand-ins, the last two against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInsTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.startAt(ServerAddress.baseUrl(RuntimeEnvironment.getApplication()));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static <T> T await(Task<T> task) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!task.isComplete() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("task did not complete", task.isComplete());
        return task.getResult();
    }

    @Test
    public void databaseKeepsItsTreeAndTellsListeners() {
        DatabaseReference perf = FirebaseDatabase.getInstance().getReference("users/u1/perf");
        final List<DataSnapshot> seen = new ArrayList<>();
        ValueEventListener listener = perf.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seen.add(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        perf.child("q1").child("drt").setValue(1200);
        perf.child("q2").child("skpd").setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        DataSnapshot last = seen.get(seen.size() - 1);
        assertEquals(2, last.getChildrenCount());
        assertEquals(Long.valueOf(1200), last.child("q1/drt").getValue(Long.class));
        perf.child("q1").setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(seen.get(seen.size() - 1).hasChild("q1"));
        perf.removeEventListener(listener);
        int count = seen.size();
        perf.child("q3").setValue("x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, seen.size());
        assertEquals("perf", FirebaseDatabase.getInstance().getReference("users/u1").child("perf").getKey());
    }

    @Test
    public void dynamicLinkBuiltOnTheServerIsReadBackFromAnIntent() throws Exception {
        FirebaseDynamicLinks links = FirebaseDynamicLinks.getInstance();
        Task<ShortDynamicLink> shortLink = links.createDynamicLink()
                .setLink(Uri.parse("https://reelnote.example/movie/41000"))
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.fennotra.framex").setMinimumVersion(118).build())
                .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT);
        Uri shortUri = await(shortLink).getShortLink();
        assertTrue(shortUri.toString().startsWith(server.baseUrl()));

        PendingDynamicLinkData data = await(links.getDynamicLink(new Intent(Intent.ACTION_VIEW, shortUri)));
        assertEquals("https://reelnote.example/movie/41000", data.getLink().toString());
        assertEquals(118, data.getMinimumAppVersion());
        assertNull(await(links.getDynamicLink(new Intent())));
    }

    @Test
    public void storageHandsOutUrlsTheServerServes() throws Exception {
        Uri url = await(FirebaseStorage.getInstance().getReference().child("content/q1.jpg").getDownloadUrl());
        assertNotNull(url);
        assertTrue(url.toString().startsWith(server.baseUrl() + "storage/"));
        Task<Uri> missing = FirebaseStorage.getInstance().getReference().child("content/notes.txt").getDownloadUrl();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!missing.isComplete() && System.currentTimeMillis() < deadline) Thread.sleep(10);
        assertFalse(missing.isSuccessful());
    }
}
