/*
 * Runs one of many screen-specific click actions, picked by a numeric action type fixed at
 * construction, and casts owner to the class that branch expects. Each branch reads state from its
 * owner, such as an adapter's list, a view model or a fragment, and then starts an activity, shows
 * a dialog, navigates or calls back to a listener. Many branches log an analytics event
 * afterwards. Owner and actionType must match, or the branch's cast throws ClassCastException.
 * Adapter branches also require the clicked view's tag to be that adapter's view holder.
 */
package app.listeners

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import androidx.core.os.bundleOf
import com.facebook.FacebookException
import com.facebook.login.LoginManager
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

/**
 * owner is typed Any so that one listener class can serve adapters, activities, fragments and
 * custom views, and each branch of onClick casts it.
 */
class NavigationClickListener(private val owner: Any, private val actionType: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {

        // actionType decides what owner is and which click action runs
        when (actionType) {

            7 -> {
                val adapter = owner as ProviderAdapter
                // The clicked view's tag must hold the ProviderHolder, and adapterPosition gives the index
                // passed to getProvider.
                val position = (v.tag as ProviderAdapter.ProviderHolder).adapterPosition
                // adapterPosition is NO_POSITION (-1) when the holder is not bound to an item at
                // that moment, so the click is dropped instead of looking up index -1.
                if (position == RecyclerView.NO_POSITION) return
                val selectedProvider = adapter.getProvider(position)
                // listener is nullable, and with none set the provider is read but nobody is
                // notified.
                adapter.listener?.onProviderSelected(selectedProvider)
            }

            16 -> {
                val fragment = owner as RateAppFragment
                // The help dialog goes on the fragment's child fragment manager, so it belongs to
                // RateAppFragment rather than to the activity.
                ConsumerHelpFragment().show(fragment.childFragmentManager, ConsumerHelpFragment.TAG)
                fragment.analytics.logEvent("thanks_email")
            }

            15 -> {
                val fragment = owner as YouTubePlayerFragment
                fragment.togglePlayback()
            }

            14 -> {
                val fragment = owner as MyWatchlistFragment
                // When the fragment is detached, activity is null and the click does nothing.
                fragment.activity?.onBackPressed()
            }

            12 -> {
                val fragment = owner as GameDashboardFragment
                fragment.analytics.logEvent("play")
                fragment.startActivity(Intent(fragment.context, GamePlayActivity::class.java), null)
                // The game is started first, and then the current number of questions from
                // quizRepository is stored under tot_q_last_play.
                PrefsInitTask.getInstance().appPreferences.putLong(
                    "tot_q_last_play",
                    fragment.quizRepository.getAllQuestions().size.toLong()
                )
                // The play notification view is hidden once play has been started.
                fragment.binding.viewPlayNotif.visibility = View.GONE
            }

            13 -> {
                val fragment = owner as QuizScorecardFragment
                fragment.startActivity(Intent(fragment.context, SignInActivity::class.java), null)
            }

            10 -> {
                val watchlist = owner as WatchlistMovieToggle
                // The toggle logic is in the companion function, which receives both the toggle
                // and the clicked view.
                WatchlistMovieToggle.onToggleClick(watchlist, v)
            }

            1 -> {
                val detailActivity = owner as MovieDetailActivity
                // If getMovie returns null, no rating dialog is shown.
                detailActivity
                    .getMovieDetailVM()
                    .getMovie()
                    ?.let { movie ->
                        RateMovieDialogFragment
                            .FACTORY.create(movie)
                            .apply {
                                // The dismiss listener is set before show so that it is in place
                                // for any dismissal.
                                dismissListener = MovieDetailLoadCallback(detailActivity)
                                show(
                                    detailActivity.supportFragmentManager,
                                    RateMovieDialogFragment.TAG
                                )
                            }
                    }
            }

            // This branch selects LIKED on the rating bar whichever view was clicked.
            9 -> {
            (owner as RateMovieBar).selectRating(
                Reaction.LIKED
            )
        }

            5 -> {

                val adapter = owner as TopMoviesAdapter
                val position = (v.tag as TopMoviesAdapter.TopMoviesViewHolder)
                    .adapterPosition
                if (position == RecyclerView.NO_POSITION) return
                // The index comes from the view holder's adapterPosition, so it has to be within
                // topMovieGroups or the lookup throws.
                val movieGroup = adapter.topMovieGroups[position]
                // The context comes from the adapter, not from the clicked view.
                val context = adapter.context2
                val movieListEmotion = movieGroup.title
                val intent = Intent(context, EmotionTopMoviesActivity::class.java)
                // The group title goes in as the movie_list_emotion extra, so a group titled X
                // opens EmotionTopMoviesActivity with movie_list_emotion = X.
                intent.putExtras(bundleOf("movie_list_emotion" to movieListEmotion))
                context.startActivity(intent)
                // The event name is built from adapter.emotion, not from the clicked group's
                // title; for example, emotion "sad" gives sad_emo_top_list_open.
                adapter.imageLoader.logEvent(
                    "${adapter.emotion}_emo_top_list_open"
                )
            }

            6 -> {
                val adapter = owner as PopularQuoteAdapter
                val position = (v.tag as PopularQuoteAdapter.ViewHolder).adapterPosition
                if (position == RecyclerView.NO_POSITION) return
                // The quote at that position is passed together with the position, and nothing
                // happens if no listener is set.
                adapter.listener?.onItemClick(adapter.quotes[position], position)
            }

            0 -> {
                val activity = owner as HomeActivityNew
                // The profile screen is started first, and the click is logged after it.
                activity.startActivity(Intent(activity, MyProfileActivity::class.java))
                activity.screenHelper.logEvent("my_profile_click")
            }

            18 -> {
                // Facebook login with read permissions, started from the sign-in fragment
                val fragment = owner as SignInFragment
                val loginManager = LoginManager.getInstance()
                val permissions: Collection<String> = listOf("email", "public_profile")
                // Each requested permission is checked before any login call, and a publish or
                // manage permission throws FacebookException out of onClick.
                for (permission in permissions) {
                    if (LoginManager.isPublishPermission(permission)) {
                        throw FacebookException(
                            String.format(
                                "Cannot pass a publish or manage permission (%s) to a request for read authorization",
                                permission
                            )
                        )
                    }
                }
                // The login manager adds "openid" to the permissions, logs the login start, registers
                // its result callback and starts FacebookActivity for result from the fragment. When
                // FacebookActivity can't be started it reports the failure and throws
                // FacebookException, which leaves onClick.
                loginManager.logInWithReadPermissions(fragment, permissions)
                // The event name includes fragment.facebookProvider and is logged as soon as login
                // has been started, before its result comes back.
                fragment.analytics.logEvent("sign_in_selected_${fragment.facebookProvider}")
            }

            4 -> {
                (owner as StatusSelectActivity)
                    .onBackPressedDispatcher
                    .onBackPressed()
            }

            2 -> {
                val profileActivity = (owner as PeerProfileActivity)
                // buildProfileDetails may return null, and then no rank dialog is shown, but the
                // rank event below is still logged.
                profileActivity.getPeerProfileVM().buildProfileDetails()?.let { topUser ->
                            UserRankDialogFragment.Companion(null).newInstance(topUser)
                                .show(
                                    profileActivity.supportFragmentManager,
                                    UserRankDialogFragment.TAG
                                )
                        }
                profileActivity.screenHelper.logEvent("rank")
            }


            11 -> {
                    val fragment = owner as AppSettingFragment
                    // findNavController throws if the fragment is not inside a NavHostFragment;
                    // the navigation uses an empty Bundle and no options or extras.
                    NavHostFragment.findNavController(fragment)
                        .navigate(R.id.app_setting_to_credits, Bundle(), null, null)
            }
            8 -> {
                val context = (owner as ReelPiece).context
                val imdbId: String? =
                    (owner as ReelPiece).movie.id

                val completeUrl = when {
                    TextUtils.isEmpty(imdbId) -> null
                    // TextUtils.isEmpty is true for null, so once this branch is reached imdbId is
                    // non-null.
                    imdbId!!.startsWith("nm") -> "http://www.imdb.com/name/" + imdbId
                    imdbId.startsWith("tt") -> "http://www.imdb.com/title/" + imdbId
                    imdbId.startsWith("ch") -> "http://www.imdb.com/character/" + imdbId
                    else -> null
                }
                completeUrl?.let { context.startActivity(Intent(Intent.ACTION_VIEW, it.toUri())) }
                // The event is logged even when no URL was built.
                AnalyticsLogger((owner as ReelPiece).context).logEvent("movie_digest_title_header")
            }
            3 -> {
                val activity = (owner as ProviderSelectionActivity)
                // The activity finishes here without a result being set.
                activity.finish()
            }

            else -> {
                // Every actionType not matched above, 17 included, lands here and expects the
                // owner to be a TrendingFragment.
                val fragment = owner as TrendingFragment
                // The blog reviews URL is fixed and opened through customTabActivityHelper.
                fragment.customTabActivityHelper.openUrl(
                    "https://reviews.example/category/reviews/".toUri(),
                    fragment.requireActivity()
                )
                // The event is logged after the URL has been handed to openUrl.
                fragment.analytics.logEvent("trending_click_blog_reviews")
            }

        }
    }
}
