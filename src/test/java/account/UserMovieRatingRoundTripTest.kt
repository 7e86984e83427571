package account

import android.app.Application
import android.os.Looper
import app.di2.ApiServiceFactory
import app.dto.MovieListResponse
import app.network.ServerRestClient
import app.recommendation.Reaction
import app.util2.DisplaySizeHelper
import com.fennotra.framex.R
import com.google.firebase.auth.FirebaseAuth
import inject.Provider2
import json.JsonMapper
import kotlinx.coroutines.runBlocking
import modules.AppModule
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PrefsInitTask
import retrofit2.Retrofit
import stubserver.StubServer

/**
 * A signed-in user's rating round trip: the server replacement runs in-process on the loopback
 * address of the app's setting server_base_url; the user signs in through the Firebase Auth
 * stand-in; the rating is posted through the app's own UserMovieManager (built, as the app builds
 * it, by RetrofitFactory over the ApiService client of ApiServiceFactory) and read back from the
 * server replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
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
        val context = RuntimeEnvironment.getApplication()
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        val uid = auth.currentUser!!.uid

        val prefs = PrefsInitTask(context, null)
        lateinit var accountManager: UserAccountManager
        // The app's request decoration: the signed-in user's id token and the country.
        val okHttp = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val url = request.url.newBuilder().addQueryParameter("country", accountManager.country).build()
            val builder = request.newBuilder().url(url)
            accountManager.fbIdToken?.let { builder.header("X-Auth-Token", it) }
            chain.proceed(builder.build())
        }.build()
        val module = AppModule()
        val retrofit = RetrofitFactory(module, Provider2 { JsonMapper.createGson() }, Provider2 { okHttp },
            Provider2 { java.util.concurrent.Executor { it.run() } }).get() as Retrofit
        val clientProvider = Provider2 { ApiServiceFactory(module, Provider2 { retrofit }).get() as ServerRestClient }
        val client = clientProvider.get()
        accountManager = UserAccountManager(DisplaySizeHelper(context), prefs, client)
        val movieManager = RetrofitFactory(Provider2 { context }, Provider2 { accountManager }, Provider2 { prefs },
            clientProvider).get() as UserMovieManager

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
