/*
 * Routes clicks from many screens, adapters and views through one View.OnClickListener. The
 * integer viewType, fixed at construction, picks a branch, and that branch casts owner to the one
 * concrete type it expects. Branches pop the back stack, start another activity (some with extras
 * or a shared-element transition), open a web address, or hand the clicked adapter row to a
 * callback held by the adapter. Adapter branches read the row position from the ViewHolder stored
 * in the clicked view's tag. A viewType paired with the wrong owner type fails with
 * ClassCastException only when the click happens, not at construction.
 */
package app.listeners

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import animation.AnimationUtils2
import app.recommendation.Reaction
import app.trivia2.PersonPiece
import app.ui.fragment.GameDashboardFragment
import app.ui.fragment.HomeDashboardFragment
import app.ui.fragment.RateAppFragment
import app.ui.fragment.ShareDialogFragment
import app.ui.fragment.TrendingFragment
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity
import com.fennotra.framex.ui.activity.FlikmateListActivity
import com.fennotra.framex.ui.activity.HolderActivity
import com.fennotra.framex.ui.activity.MovieDetailActivity
import com.fennotra.framex.ui.activity.PeerProfileActivity
import com.fennotra.framex.ui.activity.QuizLeaderboardActivity
import com.fennotra.framex.ui.activity.TitleSearchSelectActivity
import app.home.ShowcaseMovieAdapter
import app.home.MovieNightSelectedMoviesAdapter
import app.home.PeerInfoAdapter
import app.home.WatchedTitleAdapter
import app.home.TopTitleAdapter
import com.fennotra.framex.ui.custom.RateMovieBar
import com.fennotra.framex.ui.fragment.AppSettingFragment
import json.JsonMapper
import share.VideoShareContent

/**
 * T plays no part in dispatch: owner is cast inside each branch. Any viewType outside 0 to 16,
 * negatives included, falls to the TrendingFragment branch.
 */
class ClickHandler<out T>(private val owner: T, private val viewType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (viewType) {
            // run is inline, so a bare return inside any branch exits onClick itself. Branches 0,
            // 1 and 4 only ask the back dispatcher to go back, which gives registered back
            // callbacks their turn before the default handling.
            0 -> run {
                val activity = (owner as EmotionTopMoviesActivity)
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> run {
                (owner as FlikmateListActivity).also {
                    it.onBackPressedDispatcher.onBackPressed()
                }
            }
            2 -> run {
                (owner as MovieDetailActivity).also {
                    // Snapshots the container at its full measured width and 90 percent of its
                    // measured height. Drawing the whole container into the shorter bitmap clips
                    // its bottom tenth. Example: a 1080 by 2000 measured container gives a 1080 by
                    // 1800 bitmap at 4 bytes per pixel, about 7.8 MB. A zero measured size makes
                    // createBitmap throw.
                    val bitmap = Bitmap.createBitmap(
                        it.binding.rootContainer.measuredWidth,
                        (it.binding.rootContainer.measuredHeight * .90).toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    it.binding.rootContainer.draw(Canvas(bitmap))

                    // The snapshot is taken before this check, so when the view model has no movie
                    // the bitmap is built but no dialog opens.
                    it.getMovieDetailVM().getMovie()?.let { movie ->
                        val videoShareContent = VideoShareContent(it, movie, bitmap)
                        val shareDialogFragment =
                            ShareDialogFragment.FACTORY.newInstance(videoShareContent)
                        shareDialogFragment.show(it.supportFragmentManager, ShareDialogFragment.TAG)
                    } // end let
                }
            }
            3 -> run {
                (owner as PeerProfileActivity).also {
                    // The list screen opens only when profile details can be built. The details
                    // travel as a JSON string, with a preselect value of "AddedBy".
                    it.getPeerProfileVM().buildProfileDetails()?.let { userInfo ->
                        Intent(it, FlikmateListActivity::class.java).also { intent ->
                            intent.putExtras(
                                bundleOf(
                                    "peer_info" to JsonMapper.getInstance().toJson(userInfo),
                                    "peer_list_preselect" to "AddedBy"
                                )
                            )
                            it.startActivity(intent)
                        }
                    } // end let

                    // Logged whether or not the list screen was opened.
                    it.screenHelper.logEvent("flikmates_added_by")
                }
            }
            4 -> run {
                (owner as QuizLeaderboardActivity).also {
                    it.onBackPressedDispatcher.onBackPressed()
                }
            }
            5 -> run {
                (owner as TitleSearchSelectActivity).also {
                    // Finishing after the transition lets the shared-element animation, started in
                    // branch 15 under the name search_screen, play back on exit.
                    it.finishAfterTransition()
                }
            }
            6 -> run {
                (owner as ShowcaseMovieAdapter).also { adapter ->
                    val movieHolder = view.tag as ShowcaseMovieAdapter.ShowcaseViewHolder
                    val adapterPosition = movieHolder.adapterPosition
                    // NO_POSITION (-1) means the holder no longer maps to an adapter row, for
                    // example while it is being removed. The return leaves onClick without acting.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // Nothing happens when the row has no movie or the adapter has no userRatings
                    // callback.
                    adapter.getMovieAt(adapterPosition)?.also { movie ->
                        adapter.userRatings?.canRemoveMovie(movie, adapterPosition)
                    }
                }
            }
            7 -> run {
                (owner as MovieNightSelectedMoviesAdapter).also {
                    val movieHolder = view.tag as MovieNightSelectedMoviesAdapter.MovieNightHolder
                    val position = movieHolder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return

                    // Order matters: an entry holding both a movie and an emotion is handled as a
                    // movie. getEmotion is called again inside each branch, so the !! relies on it
                    // returning the same entry for the same position.
                    when {
                        null != it.getEmotion(position)?.movie -> {
                            val movie = it.getEmotion(position)!!.movie!!
                            val canAdd = it.selectedMovie?.canAddMovie(movie, position)
                            // The row is removed only when the callback answers true. A false
                            // answer, or a null result when selectedMovie is absent, keeps the
                            // row.
                            if (true == canAdd) {
                                it.removeItem(position)
                            }
                        }
                        null != it.getEmotion(position)?.emotion -> {
                            val emotion = it.getEmotion(position)!!.emotion
                            // emotion!! cannot fail here, because the branch condition has just
                            // found it non-null.
                            val canAdd = it.selectedEmotion?.canSelect(emotion!!, position)
                            if (true == canAdd) {
                                it.removeItem(position)
                            }
                        }
                        else -> {
                            // Entries with neither a movie nor an emotion go to isSeenAt.
                            it.selectedMovie?.isSeenAt(position)
                        }
                    } // end when
                }
            }
            8 -> run {
                (owner as PeerInfoAdapter).also { adapter ->
                    val holder = view.tag as PeerInfoAdapter.PeerInfoHolder
                    // There is no NO_POSITION check here; a position of -1 lands in the
                    // out-of-range case below.
                    val position = holder.adapterPosition
                    // The position indexes peers directly; a click whose position is out of range
                    // is ignored.
                    adapter.peers.getOrNull(position)?.let { peer ->
                        adapter.callback?.onItemClick(peer, position)
                    }
                }
            }
            9 -> run {
                (owner as WatchedTitleAdapter).also { adapter ->
                    val holder = view.tag as WatchedTitleAdapter.WatchedViewHolder
                    val adapterPosition = holder.adapterPosition
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // The item from getItem goes straight to canRemoveMovie, without the null
                    // filter used in branches 6 and 10.
                    val movie = adapter.getItem(adapterPosition)
                    adapter.userRatings?.canRemoveMovie(movie, adapterPosition)
                }
            }
            10 -> run {
                (owner as TopTitleAdapter).also { adapter ->
                    val holder = view.tag as TopTitleAdapter.TopTitleViewHolder
                    val pos = holder.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return
                    // A null item or a null movieDetails callback leaves the click without effect.
                    adapter.getItem(pos)?.also { movie ->
                        adapter.movieDetails?.canRemoveMovie(movie, pos)
                    }
                }
            }
            11 -> run {
                (owner as PersonPiece).also { cardPiece ->
                    cardPiece.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleapp/"))
                    )
                    // Opens a fixed web address with ACTION_VIEW from the piece's own context.
                    // Then logs an event whose name is the piece's title followed by a fixed
                    // suffix.
                    cardPiece.registry.logEvent(cardPiece.title + "_follow_insta")
                }
            }
            // Always selects the HATED reaction on the bar, whichever view was clicked.
            12 -> run {
                (owner as RateMovieBar).also { rateMovieBar ->
                    rateMovieBar.selectRating(Reaction.HATED)
                }
            }
            13 -> run {
                (owner as AppSettingFragment).also { fragment ->
                    fragment.activity?.onBackPressed()
                }
            }
            14 -> run {
                (owner as GameDashboardFragment).also {
                    // Opens HolderActivity with the boolean extra my_feat set to true and no
                    // launch options. The event is logged after the start request.
                    Intent(it.context, HolderActivity::class.java).also { intent ->
                        val bundle = Bundle()
                        bundle.putBoolean("my_feat", true)
                        intent.putExtras(bundle)
                        it.startActivity(intent, null)
                    }

                    it.analytics.logEvent("my_movies")
                }
            }
            15 -> run {
                (owner as HomeDashboardFragment).also { fragment ->
                    Intent(fragment.requireContext(),
                        TitleSearchSelectActivity::class.java).also {

                        // requireContext and requireActivity throw if the fragment is detached,
                        // and binding!! throws once its view is gone. cardSearch is the shared
                        // element named search_screen, which branch 5 reverses when
                        // TitleSearchSelectActivity finishes.
                        fragment.startActivity(it,
                            ActivityOptions.makeSceneTransitionAnimation(fragment.requireActivity(),
                                fragment.binding!!.cardSearch,
                                "search_screen"
                            ).toBundle())

                        fragment.analytics.logEvent("home_dash_search")
                    }
                }
            }
            16 -> run {
                (owner as RateAppFragment).also { fragment ->
                    AnimationUtils2.collapse(AnimationUtils2(), fragment.binding!!.root, 600L, 200L, false, 8)
                    // The collapse animation is started on the fragment's root view, and the event
                    // is logged in the same click.
                    fragment.analytics.logEvent("blue_pill")
                }
            }
            else -> run {
                (owner as TrendingFragment).also { fragment ->
                    fragment.customTabActivityHelper.openUrl(
                        Uri.parse("https://exampleapp.example/category/streaming-guides/"),
                        fragment.requireActivity()
                    )

                    // Reached for every unmatched viewType. The address opens through the
                    // fragment's customTabActivityHelper before the event is logged.
                    fragment.analytics.logEvent("trending_click_blog_streaming")
                }
            }
        } // end when
    } // end fun
}
