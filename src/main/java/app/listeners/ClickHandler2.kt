/*
 * ClickHandler2 is one View.OnClickListener that picks its behaviour from an integer action code,
 * treating `target` as the screen, adapter or widget that code expects. The (target, action) pair
 * must match when the listener is built, because each branch casts `target` with `as` and a
 * mismatch throws ClassCastException at click time. Each branch reads state from its target and
 * then does one of four things: change that state, show a dialog, start an activity or navigate.
 * Many branches then log an analytics event through the target. Any code outside 0–18 falls into
 * the else branch, which expects a RateAppFragment.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import app.home.LatestReleaseAdapter
import app.home.ReactionAdapter
import app.home.TriviaAdapter
import preferences.PrefsInitTask
import app.recommendation.Reaction
import app.trivia2.PersonPiece
import app.ui.fragment.GameDashboardFragment
import app.ui.fragment.MovieBuffFragment
import app.ui.fragment.MyWatchlistFragment2
import app.ui.fragment.OnboardingMessageFragment
import app.ui.fragment.RateAppFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.HolderActivity
import com.fennotra.framex.ui.activity.MovieDetailActivity
import com.fennotra.framex.ui.activity.MovieDigestActivity
import com.fennotra.framex.ui.activity.OnboardingRateMoviesActivity
import com.fennotra.framex.ui.activity.SignInActivity
import com.fennotra.framex.ui.activity.TitleSearchSelectActivity
import com.fennotra.framex.ui.activity.TrailersActivityNew
import app.home.EmotionHomeAdapter
import app.home.MovieNightSelectedMoviesAdapter
import app.home.RatedMovieAdapter
import com.fennotra.framex.ui.custom.RateMovieBar
import com.fennotra.framex.ui.fragment.AppSettingFragment
import com.fennotra.framex.ui.fragment.MovieDetailFragment
import com.fennotra.framex.ui.fragment.MyProfileFragment

/**
 * `target` is kept as Any so one class can serve unrelated screens, and `action` is fixed for the
 * life of the listener.
 */
class ClickHandler2(val target: Any, val action: Int) : View.OnClickListener {

    /**
     * Dispatch depends only on `action`, so the clicked view `v` is used only by branches that
     * read its tag or forward it.
     */
    override fun onClick(v: View) {
        when(action) {
            /****  MovieDetailActivity  ****/
            0 -> {
                val activity = target as MovieDetailActivity
                // Toggles membership: an id already in the watchlist is removed and any other id
                // is added, and refreshUi runs afterwards so the screen shows the new state.
                if (activity.watchlist.contains(activity.movieInfo.id)) {
                    activity.watchlist.remove(activity.movieInfo.id)
                } else activity.watchlist.add(activity.movieInfo.id)
                activity.refreshUi()
            }
            /****  OnboardingRateMoviesActivity  ****/
            1 -> {
                val activity = target as OnboardingRateMoviesActivity
                val n = activity.adapter.ratedCount()

                // A dialog appears only while dialogShownCount is 0, so onboarding finishes on the
                // second tap at the latest. For example, with 3 rated movies and a count of 0 the
                // rate-more dialog shows and the count becomes 1. The next tap, still with 3
                // ratings, calls finishOnboarding.
                if (n == 0 && activity.dialogShownCount == 0) {
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(activity.resources.getString(R.string.rate_movies))
                        .setMessage(activity.resources.getString(R.string.onboarding_rate_msg_rate_some_atleast))
                        .setNegativeButton(activity.resources.getString(R.string.not_now), OnboardingDialogClickListener(activity))
                        .setPositiveButton(activity.resources.getString(R.string.lets_rate), DismissDialogListener.instance)
                        .show()

                    // The increment makes the next tap skip both dialogs whatever the rated count
                    // is.
                    activity.dialogShownCount++
                    activity.analyticsLoggerNew.logOnboarding("rating_dialog_rate_some", null)

                } else if(n < 5 && activity.dialogShownCount == 0) {
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(activity.resources.getString(R.string.rate_more_movies))
                        .setMessage(activity.resources.getString(R.string.onboarding_rate_msg_rate_more))
                        .setNegativeButton(activity.resources.getString(R.string.not_now), RateMoviesOkListener(activity))
                        .setPositiveButton(activity.resources.getString(R.string.lets_rate), DismissClickListener.onboardingDismiss)
                        .show()

                    activity.dialogShownCount++
                    activity.analyticsLoggerNew.logOnboarding("rating_dialog_rate_more", null)

                } else activity.finishOnboarding()
            }
            /****  TitleSearchSelectActivity  ****/
            2 -> {
                val activity = target as TitleSearchSelectActivity

                // Focus is requested before showSoftInput because the input method is shown for
                // the focused view, and SHOW_IMPLICIT marks the request as not explicitly made by
                // the user.
                activity.binding.searchInput.requestFocus()

                val input = activity.binding.searchInput
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }
            /**** TrailersActivityNew ****/
            3 -> {
                val activity = target as TrailersActivityNew
                // If the player fragment is null the tap does nothing.
                activity.youTubePlayerFragment?.setFullscreen(true)
            }
            /**** HomeEmotionListAdapter ****/
            4 -> {
                val adapter = target as EmotionHomeAdapter
                // The view tag holds the view holder. adapterPosition can be NO_POSITION while a
                // layout is pending or after the item is removed, so the branch returns instead of
                // indexing with -1.
                val holder = v.tag as EmotionHomeAdapter.EmotionHomeViewHolder
                val i = holder.adapterPosition
                if (i == RecyclerView.NO_POSITION) return
                adapter.listener?.onItemClick(adapter.emotions[i], i)
            }
            /****  MovieNightSelectedMoviesAdapter  ****/
            5 -> {
                val adapter = target as MovieNightSelectedMoviesAdapter
                val holder = v.tag as MovieNightSelectedMoviesAdapter.MovieNightHolder
                val i = holder.adapterPosition
                if (i == RecyclerView.NO_POSITION) return
                val item = adapter.getEmotion(i)

                // The checks run in order: an item with a movie goes to canRemoveMovie, otherwise
                // one with an emotion goes to canDeselect, and only an item with neither reaches
                // isSeenAt.
                if(item?.movie != null) {
                    // The elvis return repeats the null check because the property read is not
                    // smart-cast after the if test.
                    val movie = item.movie ?: return
                    adapter.selectedMovie?.canRemoveMovie(movie, i)
                    return
                }

                if(adapter.getEmotion(i)?.emotion != null) {
                    val emotion = adapter.getEmotion(i)?.emotion ?: return
                    adapter.selectedEmotion?.canDeselect(emotion, i)
                    return
                }

                adapter.selectedMovie?.isSeenAt(i)
            }
            /**** TriviaAdapter ****/
            6 -> {
                val adapter = target as TriviaAdapter
                val context = adapter.context
                val trivias = adapter.triviaList
                // Here the tag is the plain Int position, not a holder, so it is not checked
                // against NO_POSITION and must be a valid index into triviaList.
                val i = v.tag as Int
                val mid = trivias[i].getEntityID()
                val intent = Intent(context, MovieDigestActivity::class.java)
                val bundle = Bundle()
                // The entity id of the tapped trivia is passed to MovieDigestActivity under the
                // "mid" key.
                bundle.putString("mid", mid)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            /**** LatestReleaseAdapter ****/
            7 -> {
                val adapter = target as LatestReleaseAdapter
                val i = v.tag as Int
                val context = adapter.context
                val movieInfo = adapter.movies[i]
                // The tracker builds the intent for the tapped movie, and posterLoader.load runs
                // with the adapter's source and the same position after the activity is started.
                context.startActivity(adapter.tracker.createIntent(context, movieInfo))
                adapter.posterLoader.load(adapter.source, i)
            }
            /**** RateMoviesAdapter ****/
            8 -> {
                val adapter = target as RatedMovieAdapter
                val holder = v.tag as RatedMovieAdapter.RatedViewHolder
                val i = holder.adapterPosition
                if (i == RecyclerView.NO_POSITION) return
                val movie = adapter.getRatedMovie(i) ?: return
                adapter.userRatings?.canRemoveMovie(movie, i)
            }
            /**** ReactionAdapter ****/
            9 -> {
                val adapter = target as ReactionAdapter
                val clickListener = adapter.clickListener
                // The click is forwarded unchanged to the adapter's listener, and a null listener
                // turns the tap into a no-op.
                clickListener?.onClick(v)
            }
            /**** PersonPiece ****/
            10 -> {
                val piece = target as PersonPiece
                val context = piece.context
                val url = "https://www.facebook.com/exampleapp/"
                // ACTION_VIEW with the fixed URL lets whichever installed app handles it open the
                // page.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
                // The recorded key is the piece title followed by "_follow_fb", so each piece logs
                // under its own name.
                piece.registry.record(piece.title + "_follow_fb")
            }
            /**** RateMovieBar ****/
            11 -> {
                val bar = target as RateMovieBar
                // This listener always selects LOVED, so it is meant for that one rating control
                // of the bar.
                bar.selectRating(Reaction.LOVED)
            }
            /**** AppSettingFragment ****/
            12 -> {
                val fragment = target as AppSettingFragment
                val navController = fragment.findNavController()
                val op = R.id.app_setting_to_about_app
                // Navigation uses the action id with an empty Bundle, so the destination receives
                // no arguments.
                navController.navigate(op, Bundle())
            }
            /**** GameDashboardFragment ****/
            13 -> {
                val fragment = target as GameDashboardFragment

                val intent = Intent(fragment.requireContext(), HolderActivity::class.java)
                val bundle = Bundle()
                // HolderActivity gets the boolean extra "movie_trivia" set to true.
                bundle.putBoolean("movie_trivia", true)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
                fragment.analytics.logEvent("trivia")
            }
            /**** MovieBuffFragment ****/
            14 -> {
                val fragment = target as MovieBuffFragment
                fragment.showShareDialog(null)
            }
            /**** MovieDetailFragment ****/
            15 -> {
                val fragment = target as MovieDetailFragment
                // The transition name is set before the extras are built, because the
                // shared-element pair reads it from the same view.
                fragment.binding.recyclerFour.transitionName = "title_reaction_list"
                val navController = fragment.findNavController()
                val extras = FragmentNavigatorExtras(Pair(fragment.binding.recyclerFour, fragment.binding.recyclerFour.transitionName))
                navController.navigate(R.id.movie_detail_to_reactions, Bundle(), null, extras)
                // resetSystemBars runs after navigate has been called and before the event is
                // logged.
                fragment.resetSystemBars()
                fragment.analytics.logEvent("ti_det_reactions")
            }
            /**** MyProfileFragment ****/
            16 -> {
                val fragment = target as MyProfileFragment
                val context = fragment.requireContext()
                val intent = Intent(context, SignInActivity::class.java)
                fragment.startActivity(intent)
            }
            /**** MyWatchlistFragment2 ****/
            17 -> {
                val fragment = target as MyWatchlistFragment2
                // The activity is null once the fragment is detached, and then the back press is
                // skipped.
                fragment.activity?.onBackPressed()
            }
            /**** OnboardingMessageFragment ****/
            18 -> {
                val fragment = target as OnboardingMessageFragment
                fragment.navigateToSignIn()
                // The value 2 is stored under "onboarding_last_visit_version" after
                // navigateToSignIn has been called.
                PrefsInitTask.getInstance().appPreferences.putInt("onboarding_last_visit_version", 2)
                // Elapsed milliseconds since the message was shown: a shownAt of 10_000 and a
                // current time of 13_500 log 3_500.
                val t = System.currentTimeMillis() - fragment.shownAt
                fragment.analytics.logOnboardingTime("msg_click_start", t)
            }
            /**** RateAppFragment ****/
            else -> {
                // Every unmatched action code lands here, so a wrong code with another target
                // fails at this cast.
                val fragment = target as RateAppFragment
                fragment.requestInAppReview()
                fragment.analytics.logEvent("red_pill")
            }
        }
    }

}
