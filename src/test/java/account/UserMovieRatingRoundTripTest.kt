package account

import android.os.Looper
import app.di.AppComponent
import app.dto.MovieListResponse
import app.recommendation.Reaction
import com.fennotra.framex.R
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registry.ComponentRegistry
import stubserver.StubServer

/**
 * A signed-in user's rating round trip: the server replacement runs in-process on the loopback
 * address of the app's setting server_base_url; the user signs in through the Firebase Auth
 * stand-in; the rating is posted through the UserMovieManager of the app's DI graph and read back
 * from the server replacement.
 */
@RunWith(RobolectricTestRunner::class)
class UserMovieRatingRoundTripTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        val context = RuntimeEnvironment.getApplication()
        server = StubServer.startAt(context.getString(R.string.server_base_url))
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until the condition holds (posted callbacks, work on IO threads). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun ratingPostedThroughUserMovieManagerIsReadBackFromTheServer() {
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        val uid = auth.currentUser!!.uid

        // The objects App.onCreate wired into the DI graph.
        val component = ComponentRegistry.Holder.INSTANCE.component as AppComponent
        val accountManager = component.detailRepository.get()
        val movieManager = component.detailViewModelFactory.get()
        val client = component.authProvider.get()

        waitFor("the id token of the signed-in user") { accountManager.fbIdToken != null }

        movieManager.rateMovie("41000", Reaction.LOVED)
        waitFor("the rating to reach the server") { server.backend().entries(uid, "RATING")["41000"] == "LOVED" }

        // Read back from the server replacement through the app's own client.
        val synced = runBlocking { client.api.syncRatelist(MovieListResponse(), false) }
        assertEquals("LOVED", synced.ratedMovies!!["41000"])
        assertEquals(uid, synced.userId)
        val peerView = runBlocking { client.api.getPeerRatelist(uid) }
        assertNotNull(peerView.list["41000"])
        assertEquals(Reaction.LOVED, movieManager.getRatingWithTime("41000").first)
    }
}
