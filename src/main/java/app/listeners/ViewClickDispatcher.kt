/*
 * Routes a click to a branch chosen by the integer action, casting target to the screen, adapter
 * or widget type that branch expects. Most branches start an activity, navigate through the
 * fragment's NavController, post an event or launch a view-model coroutine, then log an analytics
 * event. Adapter branches take the row from the view tag, either an Int index or a holder's
 * adapterPosition, and ignore holders that are no longer bound. The listener keeps no state.
 * Values from 18 up, as well as negative values, fall to the else branch, which expects a
 * TrendingFragment.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.fragment.GameDashboardFragment
import app.ui.fragment.HomeDashboardFragment
import app.ui.fragment.MovieDigestFragment
import app.ui.fragment.MovieNightFragment
import app.ui.fragment.OnboardingMessageFragment
import app.ui.fragment.RateAppFragment
import app.ui.fragment.SignInFragment
import app.ui.fragment.TrendingFragment
import com.fennotra.framex.R
import app.recommendation.Reaction
import com.fennotra.framex.ui.activity.HolderActivity
import com.fennotra.framex.ui.activity.HomeActivityNew
import com.fennotra.framex.ui.activity.OnboardingProviderSelectionActivity
import com.fennotra.framex.ui.activity.PeerProfileActivity
import com.fennotra.framex.ui.activity.QuizLeaderboardActivity
import com.fennotra.framex.ui.activity.RateTitlesActivity
import com.fennotra.framex.ui.activity.SignInActivity
import app.home.MoviePosterAdapter
import app.home.PlayerInfoAdapter
import app.home.SearchSuggestionAdapter2
import com.fennotra.framex.ui.custom.RateMovieBar
import com.fennotra.framex.ui.custom.TyperTextView
import com.fennotra.framex.ui.fragment.AppSettingFragment
import com.fennotra.framex.ui.fragment.MovieDetailFragment
import com.fennotra.framex.ui.fragment.MyRatingsFragment
import app.events.DigestCompleteEvent
import app.leaderboard.removePeer
import app.leaderboard.skipDelay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import preferences.PrefsInitTask

/** Click listener whose behaviour on [target] is chosen by [action]. */
class ViewClickDispatcher(val target: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            1 -> {
                val activity = target as HomeActivityNew
                activity.startActivity(Intent(activity, SignInActivity::class.java))
                activity.screenHelper.logEvent("card_signin_click")
            }
            // Behaves as if the system back button had been pressed on the holder activity.
            0 -> (target as HolderActivity).onBackPressed()
            2 -> {
                (target as OnboardingProviderSelectionActivity).skipOnboarding()
                // After skipping, records that the provider onboarding step was visited by storing
                // 1 under its preference key.
                PrefsInitTask.getInstance().appPreferences.putInt("onboarding_last_visit_version_provider", 1)
            }
            3 -> {
                val activity = target as PeerProfileActivity
                val viewModel = activity.peerProfileVM
                // On the user's own profile no request is made, but the removal event is still logged.
                if (!viewModel.isOwnProfile()) {
                    // Both branches set loadingState to true. removePeer is launched in
                    // viewModelScope only when loadingState is not already true.
                    if (viewModel.loadingState.value == true) {
                        viewModel.loadingState.setValue(true)
                    } else {
                        viewModel.loadingState.setValue(true)
                        viewModel.viewModelScope.launch { viewModel.removePeer() }
                    }
                }
                activity.screenHelper.logEvent("flikmate_remove")
            }
            4 -> {
                val homeFeedAction = target as MoviePosterAdapter
                val index = view.tag as Int
                val context = homeFeedAction.context
                // The tag is an Int index straight into movies, so an index outside the list
                // throws. The logged list name is "list_" followed by the adapter's filterText.
                context.startActivity(homeFeedAction.activityHelper.createIntent(context, homeFeedAction.movies[index]))
                homeFeedAction.providerHelper.logItemClick("list_" + homeFeedAction.filterText, index)
            }
            5 -> {
                val playerInfoAdapterEvent = target as PlayerInfoAdapter
                val position = (view.tag as PlayerInfoAdapter.ViewHolder).adapterPosition
                if (position == RecyclerView.NO_POSITION) return
                // With no listener set the click does nothing. Otherwise the player at that
                // position is passed with its position.
                playerInfoAdapterEvent.listener?.onItemClick(playerInfoAdapterEvent.players[position], position)
            }
            6 -> {
                val suggestionAdapter = target as SearchSuggestionAdapter2
                val position = (view.tag as SearchSuggestionAdapter2.SuggestionViewHolder).adapterPosition
                if (position == RecyclerView.NO_POSITION) return
                // The movie is passed to the listener without a null check.
                val movie = suggestionAdapter.getMovie(position)
                if (suggestionAdapter.clickListener != null) {
                    suggestionAdapter.clickListener!!.canRemoveMovie(movie, position)
                }
            }
            // Records a meh rating on the rating bar.
            7 -> (target as RateMovieBar).selectRating(Reaction.MEH)
            // Navigates to the consumer help destination with an empty Bundle and no options or
            // extras.
            8 -> (target as AppSettingFragment).findNavController()
                .navigate(R.id.app_setting_to_consumer_help, Bundle(), null, null)
            9 -> {
                val fragment = target as GameDashboardFragment
                val context = fragment.context
                // Opens the quiz leaderboard, then logs the event "top".
                fragment.startActivity(Intent(context, QuizLeaderboardActivity::class.java), null)
                fragment.analyticsLogger.logEvent("top")
            }
            10 -> {
                val fragment = target as HomeDashboardFragment
                val intent = Intent(fragment.requireContext(), RateTitlesActivity::class.java)
                intent.putExtras(bundleOf("source" to "home_dash"))
                fragment.startActivity(intent, null)
                // ratingShown is set to true on the fragment after the rate screen is launched
                // with source "home_dash".
                fragment.ratingShown = true
                fragment.analyticsLogger.logEvent("home_dash_msg_rate_click")
            }
            11 -> {
                val fragment = target as MovieDetailFragment
                fragment.findNavController().navigate(R.id.movie_detail_to_providers, Bundle(), null, null)
                // Going to the providers screen also hides the watch-now hint and resets the
                // system bars.
                fragment.binding!!.watchNowHint.visibility = View.INVISIBLE
                fragment.resetSystemBars()
                fragment.analyticsLogger.logEvent("ti_det_watch_now")
            }
            12 -> {
                val fragment = target as MovieDigestFragment
                // Posted on the default EventBus, so subscribers receive the digest's movie under
                // the tag "digest_complete".
                EventBus.getDefault().post(DigestCompleteEvent("digest_complete", fragment.movie))
            }
            // The tap is forwarded to btnPlay, so both run that button's handler.
            13 -> (target as MovieNightFragment).binding!!.btnPlay.performClick()
            // activity is null when the fragment is detached, and then the tap does nothing.
            14 -> (target as MyRatingsFragment).activity?.onBackPressed()
            15 -> {
                val fragment = target as OnboardingMessageFragment
                // While a search is running, the tap is only logged as msg_skip_end. Otherwise the
                // delay is skipped in the view model's scope and the typing animation is sped to
                // its end.
                if (fragment.viewModel.isSearching.value == true) {
                    fragment.analyticsLogger.logEventWithParams("msg_skip_end", null)
                } else {
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch { skipDelay(viewModel) }
                    // Lets the typing animation run fast to its end
                    (fragment.binding!!.messageText as TyperTextView).typingActive.set(true)
                    fragment.analyticsLogger.logEventWithParams("msg_skip", null)
                }
            }
            16 -> {
                val fragment = target as RateAppFragment
                fragment.analyticsLogger.logEvent("anim_stars")
                fragment.requestInAppReview()
            }
            17 -> {
                val authClickListener = target as SignInFragment
                // Signs in with a null credential using the anonymous provider. The event name
                // ends with that provider's value.
                authClickListener.signInWithCredential(null, authClickListener.anonymousProvider)
                authClickListener.analyticsLogger.logEvent("sign_in_selected_" + authClickListener.anonymousProvider)
            }
            else -> {
                val onBlogLinkClickListener = target as TrendingFragment
                // Opens a fixed blog page through the custom-tab helper, using the host activity.
                onBlogLinkClickListener.customTabActivityHelper.openUrl(
                    Uri.parse("https://cinevo.example/category/cult-classics/"),
                    onBlogLinkClickListener.requireActivity()
                )
                onBlogLinkClickListener.analyticsLogger.logEvent("trending_click_blog_classics")
            }
        }
    }
}
