package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsLogger
import app.home.PopularQuoteAdapter
import app.home.ProviderAdapter
import app.home.TopMoviesAdapter
import preferences.PrefsInitTask
import app.recommendation.Reaction
import app.trivia2.ReelPiece
import app.ui.fragment.GameDashboardFragment
import app.ui.fragment.QuizScorecardFragment
import app.ui.fragment.RateAppFragment
import app.ui.fragment.RateMovieDialogFragment
import app.ui.fragment.SignInFragment
import app.ui.fragment.TrendingFragment
import app.ui.fragment.UserRankDialogFragment
import app.ui.fragment.YouTubePlayerFragment
import app.util.BundleUtils
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity
import com.fennotra.framex.ui.activity.GamePlayActivity
import com.fennotra.framex.ui.activity.HomeActivityNew
import com.fennotra.framex.ui.activity.MovieDetailActivity
import com.fennotra.framex.ui.activity.MyProfileActivity
import com.fennotra.framex.ui.activity.PeerProfileActivity
import com.fennotra.framex.ui.activity.ProviderSelectionActivity
import com.fennotra.framex.ui.activity.SignInActivity
import com.fennotra.framex.ui.activity.StatusSelectActivity
import com.fennotra.framex.ui.custom.RateMovieBar
import com.fennotra.framex.ui.custom.WatchlistMovieToggle
import com.fennotra.framex.ui.fragment.AppSettingFragment
import com.fennotra.framex.ui.fragment.ConsumerHelpFragment
import com.fennotra.framex.ui.fragment.MyWatchlistFragment
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.HashSet
import java.util.UUID

/**
 * Each actionType expects a specific owner type, and each branch casts owner to it. A mismatched
 * pair throws ClassCastException on the first click, not when the listener is built.
 */
class NavigationClickListener(private val owner: Any, private val actionType: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {

        // actionType decides what owner is and which click action runs
        when (actionType) {

            7 -> {
                val adapter = owner as ProviderAdapter
                // The clicked view's tag must hold the ProviderHolder, and f() gives the index
                // passed to getProvider.
                val position = (v.tag as ProviderAdapter.ProviderHolder).f()
                val selectedProvider = adapter.getProvider(position)
                adapter.listener?.onProviderSelected(selectedProvider)
            }

            16 -> {
                val fragment = owner as RateAppFragment
                ConsumerHelpFragment().show(fragment.k(), ConsumerHelpFragment.TAG)
                fragment.analytics.logEvent("thanks_email")
            }

            15 -> {
                val fragment = owner as YouTubePlayerFragment
                fragment.togglePlayback()
            }

            14 -> {
                val fragment = owner as MyWatchlistFragment
                fragment.activity?.onBackPressed()
            }

            12 -> {
                val fragment = owner as GameDashboardFragment
                fragment.analytics.logEvent("play")
                fragment.startActivity(Intent(fragment.l(), GamePlayActivity::class.java), null)
                // The question count is stored when play is tapped, and then the new-questions
                // indicator is hidden.
                PrefsInitTask.getInstance().preferences.putInt(
                    "tot_q_last_play",
                    fragment.quizRepository.getQuestions().size
                )
                fragment.binding.newQuestionsIndicator.visibility = View.GONE
            }

            13 -> {
                val fragment = owner as QuizScorecardFragment
                fragment.startActivity(Intent(fragment.l(), SignInActivity::class.java), null)
            }

            10 -> {
                val watchlist = owner as WatchlistMovieToggle
                watchlist.onToggleClick(v)
            }

            1 -> {
                val detailActivity = owner as MovieDetailActivity
                // With no loaded movie, nothing is shown and no callback is attached.
                detailActivity
                    .getMovieDetailVM()
                    .getMovie()
                    ?.let { movie ->
                        RateMovieDialogFragment
                            .newInstance(movie)
                            .apply {
                                callback = MovieDetailLoadCallback(detailActivity)
                                show(
                                    detailActivity.supportFragmentManager,
                                    RateMovieDialogFragment.TAG
                                )
                            }
                    }
            }

            9 -> {
            (owner as RateMovieBar).selectRating(
                Reaction.LIKED
            )
        }

            5 -> {

                val adapter = owner as TopMoviesAdapter
                val viewHolder = (v.tag as TopMoviesAdapter.TopMoviesViewHolder)
                    .f()
                // The index comes from the view holder's f(), so it has to be within
                // topMovieGroups or the lookup throws.
                val movieGroup = adapter.topMovieGroups[viewHolder]
                val context = adapter.context2
                val movieListEmotion = movieGroup.title
                val intent = Intent(context, EmotionTopMoviesActivity::class.java)
                intent.putExtras(BundleUtils.bundleOf("movie_list_emotion" to movieListEmotion))
                context.startActivity(intent)
                adapter.imageLoader.logEvent(
                    "${adapter.emotion}_emo_top_list_open"
                )
            }

            6 -> {
                val adapter = owner as PopularQuoteAdapter
                val position = (v.tag as PopularQuoteAdapter.ViewHolder).f()
                // The same position is used both to look up the quote and as the reported
                // position, so the listener gets a matching pair.
                adapter.itemClickListener?.onItemClick(adapter.quotes[position], position)
            }

            0 -> {
                val activity = owner as HomeActivityNew
                activity.startActivity(Intent(activity, MyProfileActivity::class.java))
                activity.screenHelper.logEvent("my_profile_click")
            }

            18 -> {
                // Facebook login with read permissions, started from the sign-in fragment
                val fragment = owner as SignInFragment
                val loginManager = w4.w_2.a()
                val permissions: Collection<String> = listOf("email", "public_profile")
                // Any permission this check rejects aborts the login with FacebookException before
                // a request is built or a callback registered.
                for (permission in permissions) {
                    if (w4.w_2.b(permission)) {
                        throw FacebookException(
                            String.format(
                                "Cannot pass a publish or manage permission (%s) to a request for read authorization",
                                permission
                            )
                        )
                    }
                }
                val codeVerifier = UUID.randomUUID().toString()
                // UUID.toString() is 36 characters with hyphens and no spaces, so this check
                // always passes for this verifier.
                require(codeVerifier.isNotEmpty() && codeVerifier.indexOf(' ') < 0)
                val permissionSet = HashSet(permissions)
                // Because this is a set, "openid" appears once even if it was already in the list.
                permissionSet.add("openid")
                val unmodifiablePermissions = Collections.unmodifiableSet(permissionSet)
                val request = w4.p.d_2(
                    1,
                    Collections.unmodifiableSet(HashSet(unmodifiablePermissions)),
                    w4.c_2.FRIENDS,
                    "rerequest",
                    z3.l_2.c(),
                    UUID.randomUUID().toString(),
                    1,
                    codeVerifier
                )
                request.f = z3.a_2.b()
                request.A = null
                request.B = false
                request.D = false
                request.E = false
                val logger = w4.w_2.a_2.a(fragment.activity)
                if (logger != null) {
                    // D is set to false just above, so this always picks "fb_mobile_login_start".
                    val eventName = if (request.D) "foa_mobile_login_start" else "fb_mobile_login_start"
                    if (!s4.a_2.b(logger)) {
                        try {
                            val bundle = w4.s_2.b(request.e)
                            // If building the extras fails with a JSONException, the bundle is
                            // still logged, only without "6_extras".
                            try {
                                val extras = JSONObject()
                                extras.put("login_behavior", "NATIVE_WITH_FALLBACK")
                                extras.put("request_code", w4.p.l())
                                extras.put("permissions", TextUtils.join(",", request.b))
                                extras.put("default_audience", request.c.toString())
                                extras.put("isReauthorize", request.f)
                                val facebookVersion = logger.c
                                if (facebookVersion != null) {
                                    extras.put("facebookVersion", facebookVersion)
                                }
                                val targetApp = request.C
                                // A zero target app means none, so the key is left out.
                                if (targetApp != 0) {
                                    extras.put("target_app", e1.n_2.c(targetApp))
                                }
                                bundle.putString("6_extras", extras.toString())
                            } catch (e: JSONException) {
                            }
                            val appEventsLogger = logger.a
                            if (z3.b0_2.c()) {
                                appEventsLogger.a.f(eventName, null, bundle)
                            }
                        } catch (e: Throwable) {
                            s4.a_2.a(e, logger)
                        }
                    }
                }
                val requestCode = androidx.activity.result.d_2.a(1)
                val callback = w4.v_2(loginManager)
                synchronized(n4.d_2::class.java) {
                    synchronized(n4.d_2.c) {
                        val callbacks = n4.d_2.b
                        // The first callback registered for a request code wins. A repeated click
                        // does not replace it.
                        if (!callbacks.containsKey(requestCode)) {
                            callbacks[requestCode] = callback
                        }
                    }
                }
                val intent = Intent()
                intent.setClass(z3.l_2.b(), FacebookActivity::class.java)
                intent.action = ud.e_2.h(request.a)
                val requestBundle = Bundle()
                requestBundle.putParcelable("request", request)
                intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
                var started = false
                // Starting is only tried when some activity resolves the intent. An
                // ActivityNotFoundException still leaves started false.
                if (z3.l_2.b().packageManager.resolveActivity(intent, 0) != null) {
                    try {
                        fragment.startActivityForResult(intent, w4.p.l())
                        started = true
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                if (!started) {
                    val exception = FacebookException(
                        "Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest."
                    )
                    // loginManager is told about the failure before the exception leaves onClick.
                    loginManager.c(fragment.activity, 3, null, exception, false, request)
                    throw exception
                }
                // This is only reached when the login activity actually started.
                fragment.analytics.logEvent("sign_in_selected_${fragment.facebookProvider}")
            }

            4 -> {
                (owner as StatusSelectActivity)
                    .f
                    .b()
            }

            2 -> {
                val profileActivity = (owner as PeerProfileActivity)
                profileActivity.getPeerProfileVM().getPeerUser()?.let { topUser ->
                            UserRankDialogFragment.newInstance(topUser)
                                .show(
                                    profileActivity.supportFragmentManager,
                                    UserRankDialogFragment.TAG
                                )
                        }
                // The rank event is logged even when there is no peer user and no dialog is shown.
                profileActivity.screenHelper.logEvent("rank")
            }


            11 -> {
                    val fragment = owner as AppSettingFragment
                    NavHostFragment.findNavController(fragment)
                        .navigate(R.id.app_setting_to_credits, Bundle(), null, null)
            }
            8 -> {
                val context = (owner as ReelPiece).context
                val imdbId: String? =
                    (owner as ReelPiece).movie.imdbId

                val completeUrl = when {
                    TextUtils.isEmpty(imdbId) -> null
                    imdbId!!.startsWith("nm") -> "http://www.imdb.com/name/" + imdbId
                    imdbId.startsWith("tt") -> "http://www.imdb.com/title/" + imdbId
                    imdbId.startsWith("ch") -> "http://www.imdb.com/character/" + imdbId
                    else -> null
                }
                context.startActivity(Intent(Intent.ACTION_VIEW, completeUrl!!.toUri()))
                AnalyticsLogger((owner as ReelPiece).context).logEvent("movie_digest_title_header")
            }
            3 -> {
                val activity = (owner as ProviderSelectionActivity)
                activity.finish()
            }

            else -> {
                val fragment = owner as TrendingFragment
                // The blog reviews URL is fixed and opened through customTabHelper.
                fragment.customTabHelper.openUrl(
                    "https://reviews.example/category/reviews/".toUri(),
                    fragment.a0()
                )
                fragment.analytics.logEvent("trending_click_blog_reviews")
            }

        }
    }
}
