/*
 * Shows one page of a paged story screen. The page has a segmented progress strip, a 20-second
 * timer that fills the current segment, and an optional trailer player held in a child fragment.
 * onCreateView reads the movie id, label, position and count from the arguments. onViewCreated
 * builds the strip and starts the timer, and pauses it at once unless `resumed` is true. From then
 * on, onResume calls resumeEverything and onPause calls pauseEverything to drive both the timer
 * and the player. When the timer runs out without being cancelled, loadNextStory moves the host
 * pager on or closes the activity. The first run of startTimer also records the view, both locally
 * and in a background call.
 */
package app.ui.fragment

import com.bumptech.glide.Glide
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MovieDetailActivity
import com.fennotra.framex.ui.activity.RecommendationStoryActivity
import com.fennotra.framex.ui.custom.MovieRatingBar
import com.fennotra.framex.ui.custom.ProviderTray
import com.fennotra.framex.ui.custom.WatchlistMovieToggle
import app.databinding.StoryBinding
import app.leaderboard.ReviewsViewModel
import app.util2.DisplaySizeHelper
import app.dto.MovieInfoSmallDto
import app.dto.MovieEmotionResultDto
import androidx.lifecycle.LiveData
import app.listeners.ActivityObserver
import app.listeners.SwitchingObserver
import app.di.AppComponent
import util.smoothScrollToItem
import com.bumptech.glide.RequestManager
import json.JsonMapper
import logging.Logger2
import app.network.api.CachePolicy
import app.network.api.makeCallAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import account.recordViewedRecommendation

class RecommendationStoryFragment : BaseDialogFragment2() {

    lateinit var deviceUtils: DisplaySizeHelper

    /**
     * Built by hand in onAttach from the subcomponent's router and detail view model factory, so
     * each fragment instance gets its own view model.
     */
    lateinit var recommendationStoryVM: ReviewsViewModel

    /**
     * Set in onCreateView and set back to null in onDestroyView, so every binding!! access must
     * happen while the view exists.
     */
    @JvmField var binding: StoryBinding? = null

    @JvmField var youTubePlayerFragment: YouTubePlayerFragment? = null

    var progressIndicator: LinearProgressIndicator? = null

    /**
     * Guards initYoutubePlayer so the player is set up once per fragment instance, even though
     * both the reviews observer and resumeEverything call it.
     */
    private var isYoutubeInitialized = false

    /**
     * Null between runs: the end listener clears it, and startTimer uses null as the signal to
     * build a new animator.
     */
    private var storyTimer: ValueAnimator? = null

    private var storyLabel = ""

    private var storyCount = 0

    /**
     * Zero-based index of this page in the pager; it stays -1 when the argument is absent, and
     * then no progress segment is picked.
     */
    @JvmField var storyPos = -1

    lateinit var storyTracker: RequestManager

    /**
     * Set to true in onResume and false in onPause; initYoutubePlayer and resumeEverything read it
     * to decide whether to play or time anything.
     */
    private var isVisible = false

    /**
     * Lazy because requireContext() only works once the fragment is attached; StoryGestureListener
     * gets this fragment to act on.
     */
    internal val gestureDetector by lazy {
        GestureDetector(requireContext(), StoryGestureListener(this))
    }

    /**
     * The casts throw ClassCastException unless the host is RecommendationStoryActivity and its
     * component is ProfileSubcomponent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity as RecommendationStoryActivity
        with(activity.applicationComponent as AppComponent.ProfileSubcomponent) {
            deviceUtils = this.self.localizer.get()
            recommendationStoryVM = ReviewsViewModel(
                this.self.router.get(),
                this.self.detailViewModelFactory.get()
            )
        }
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                binding!!.fragmentContainerYtPlayer.isGone = true
                // Disabling the callback before calling onBackPressed stops the dispatcher from
                // sending the same press back here, so the press reaches the activity's next
                // handler.
                isEnabled = false
                this@RecommendationStoryFragment.activity?.onBackPressed()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is built by hand from children looked up one by one; any view missing from
        // the layout throws with its resource name.
        val view = inflater.inflate(R.layout.fragment_recommendation_story, container, false)

        // Looks up a required child view, failing with the missing view's resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val areaLeftTap: View = requireChild(R.id.area_left_tap)
        val areaRightTap: View = requireChild(R.id.area_right_tap)
        val areaTopEmptySpace: View = requireChild(R.id.area_top_empty_space)
        val btnOpenNew: MaterialButton = requireChild(R.id.btn_open_new)
        val btnSeenAlready: MaterialButton = requireChild(R.id.btn_seen_already)
        val cardTrailer: MaterialCardView = requireChild(R.id.card_trailer)
        val chipEmotion1: Chip = requireChild(R.id.chip_emotion_1)
        val chipEmotion2: Chip = requireChild(R.id.chip_emotion_2)
        val chipEmotion3: Chip = requireChild(R.id.chip_emotion_3)
        val chipEmotion4: Chip = requireChild(R.id.chip_emotion_4)
        val chipOpen: Chip = requireChild(R.id.chip_open)
        val containerMovieDetails: LinearLayout = requireChild(R.id.container_movie_details)
        val containerMovieInfo: ConstraintLayout = requireChild(R.id.container_movie_info)
        val containerMovieStory: ConstraintLayout = requireChild(R.id.container_movie_story)
        val containerPercentMatch: LinearLayout = requireChild(R.id.container_percent_match)
        val containerPlaybackOpenNew: FrameLayout = requireChild(R.id.container_playback_open_new)
        val containerPoster: MaterialCardView = requireChild(R.id.container_poster)
        val containerStoryProgressTimer: LinearLayout =
            requireChild(R.id.container_story_progress_timer)
        val containerTrailer: ConstraintLayout = requireChild(R.id.container_trailer)
        val emptyViewBottom: View = requireChild(R.id.empty_view_bottom)
        val fragmentContainerYtPlayer: FragmentContainerView =
            requireChild(R.id.fragment_container_yt_player)
        val imgBackdrop: ImageView = requireChild(R.id.img_backdrop)
        val imgMovieFull: ImageView = requireChild(R.id.img_movie_full)
        val imgPoster: ImageView = requireChild(R.id.img_poster)
        val imgProfile: ImageView = requireChild(R.id.img_profile)
        val loaderTrailer: SpinKitView = requireChild(R.id.loader_trailer)
        val movieRatingBar: MovieRatingBar = requireChild(R.id.movie_rating_bar)
        val providerTray: ProviderTray = requireChild(R.id.provider_tray)
        val toggleWatchlistAdd: WatchlistMovieToggle = requireChild(R.id.toggle_watchlist_add)
        val txtDirector: TextView = requireChild(R.id.txt_director)
        val txtLabelStory: TextView = requireChild(R.id.txt_label_story)
        val txtPercentMatch: TextView = requireChild(R.id.txt_percent_match)
        val txtTitle: TextView = requireChild(R.id.txt_title)
        val viewBackground: View = requireChild(R.id.view_background)

        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        binding = StoryBinding(
            view as ConstraintLayout,
            areaLeftTap, areaRightTap, areaTopEmptySpace, btnOpenNew, btnSeenAlready,
            cardTrailer, chipEmotion1, chipEmotion2, chipEmotion3, chipEmotion4, chipOpen,
            containerMovieDetails, containerMovieInfo, containerMovieStory, containerPercentMatch,
            containerPlaybackOpenNew, containerPoster, containerStoryProgressTimer, containerTrailer,
            emptyViewBottom, fragmentContainerYtPlayer, imgBackdrop, imgMovieFull, imgPoster,
            imgProfile, loaderTrailer, movieRatingBar, providerTray, toggleWatchlistAdd,
            txtDirector, txtLabelStory, txtPercentMatch, txtTitle, viewBackground
        )

        // Ties Glide requests to this fragment, so they stop and are cleared along with it.
        storyTracker = Glide.with(this)

        arguments?.getString("movie_id")?.let {
            recommendationStoryVM.movieId = it
        }

        // Passing the current value as the default keeps the field unchanged when the key is
        // absent; the let only skips the assignment when arguments is null.
        arguments?.getString("story_label", storyLabel)?.let {
            storyLabel = it
        }

        arguments?.getInt("story_pos", storyPos)?.let {
            storyPos = it
        }

        arguments?.getInt("story_count", storyCount)?.let {
            storyCount = it
        }

        // The position in the tag tells pages apart in the log, for example
        // "RecommendationStoryFragment(2)".
        logger = Logger2(
            RecommendationStoryFragment::class.java.simpleName +
                    "($storyPos)"
        )


        return binding!!.root
    }

    /**
     * The timer is cancelled before binding is cleared. The cancel makes the end listener run with
     * cancelled set, so it resets the progress but never advances the pager.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        storyTimer?.cancel()
        binding = null
    }

    /**
     * isVisible is cleared before pausing, so a later initYoutubePlayer or resumeEverything call
     * does not restart playback or the timer.
     */
    override fun onPause() {
        logger.info("On Pause")
        isVisible = false
        pauseEverything()
        super.onPause()
    }

    /**
     * isVisible must be true before resumeEverything runs, or it would skip both player setup and
     * startTimer.
     */
    override fun onResume() {
        logger.info("On Resume")
        super.onResume()
        isVisible = true
        resumeEverything()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Movie info stays hidden but keeps its space until the reviews arrive, and the chips show
        // placeholders meanwhile.
        binding!!.containerMovieInfo.isInvisible = true
        updateChips(true)
        recommendationStoryVM.getReviews().observe(viewLifecycleOwner) { story ->
            if (story != null) {
                binding!!.containerMovieInfo.isInvisible = false
                initYoutubePlayer()
            }
        }
        // Both observers use viewLifecycleOwner, so they stop before onDestroyView sets binding to
        // null.
        recommendationStoryVM.getReviews().observe(viewLifecycleOwner, ActivityObserver(this, 6))
        (recommendationStoryVM.reactions.value as LiveData<MovieEmotionResultDto>).observe(viewLifecycleOwner, SwitchingObserver(this, 11))

        // Set Story Label
        binding!!.txtLabelStory.text = storyLabel

        // Each tap area gets its own StoryTouchListener with a different action object.
        binding!!.areaRightTap.setOnTouchListener(
            StoryTouchListener(
                this,
                HostRestartAction(this)
            )
        )
        binding!!.areaLeftTap.setOnTouchListener(
            StoryTouchListener(
                this,
                PrevStoryAction(this)
            )
        )
        binding!!.chipOpen.setOnTouchListener(
            StoryTouchListener(
                this,
                ReplayAction(this)
            )
        )

        //Adding stories indicator
        val llProgressBars = binding!!.containerStoryProgressTimer
        // With weightSum equal to storyCount and weight 1 on each bar, the bars share the width
        // equally; for 4 stories each takes a quarter.
        llProgressBars.weightSum = storyCount.toFloat()

        llProgressBars.removeAllViews()
        for (i in 0 until storyCount) {
            val progressView = LinearProgressIndicator(
                requireContext(),
                null
            )
            progressView.isIndeterminate = false
            progressView.trackColor =
                ContextCompat.getColor(requireContext(), R.color.white_alpha_33)
            progressView.setIndicatorColor(
                ContextCompat.getColor(requireContext(), R.color.white_alpha_90)
            )
            val layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f
            )
            // Converts 1.5 dp to pixels; at density 2.0 that is 3 px on each side, and the toInt()
            // call truncates fractions.
            layoutParams.marginStart =
                (deviceUtils.displayMetrics.density * 1.5).toInt()
            layoutParams.marginEnd =
                (deviceUtils.displayMetrics.density * 1.5).toInt()
            progressView.layoutParams = layoutParams
            llProgressBars.addView(progressView)
            // For storyPos 2 and storyCount 4, bars 0 and 1 are full, bar 2 becomes the live
            // progressIndicator and bar 3 is empty. With storyPos -1 no bar is chosen and the
            // timer updates nothing.
            when {
                i < storyPos -> {
                    progressView.progress = 100
                }
                i == storyPos -> {
                    progressIndicator = progressView
                }
                i > storyPos -> {
                    progressView.progress = 0
                }
            }
        }

        llProgressBars.invalidate()
        progressIndicator?.progress = 0

        // Restart Timer
        setupStoryTimerAnimator()
        // The animator is started and then paused at once when not resumed, so onResume later
        // resumes it from zero instead of building a new one.
        storyTimer?.let {
            it.start()
            if (!resumed) {
                it.pause()
            }
        }
    }

    /**
     * With placeholders set, all four chips show blank text, so the row keeps its size while
     * loading. Otherwise chip i shows list[i], and chips past the list end are gone. For a list of
     * two, chips 3 and 4 are hidden; items beyond the fourth are ignored.
     */
    fun updateChips(placeholders: Boolean = false, list: List<String> = listOf()) {
        val chipViews = listOf(
            binding!!.chipEmotion1,
            binding!!.chipEmotion2,
            binding!!.chipEmotion3,
            binding!!.chipEmotion4
        )
        if (placeholders) {
            chipViews.forEach {
                it.text = "       "
                it.isVisible = true
            }
        } else {
            chipViews.forEachIndexed { index, chip ->
                if (index >= list.size) {
                    chip.isGone = true

                } else {
                    chip.isVisible = true
                    chip.text = list[index]
                }
            }
        }
    }

    /**
     * Does nothing when the fragment is not attached to a RecommendationStoryActivity, for example
     * after detaching.
     */
    private fun loadNextStory() {
        logger.info("Trying to load next story...")
        val activity = activity
        if (activity is RecommendationStoryActivity) {
            val currentItem = activity.binding.pagerRecommendationStories.currentItem
            // With 5 pages and the pager at index 4 there is no next page, so the activity
            // finishes with its exit transition.
            if (currentItem < activity.recommendationStoriesPagerAdapter.itemCount - 1) {
                smoothScrollToItem(activity.binding.pagerRecommendationStories,
                    currentItem + 1
                )
            } else {
                activity.finishAfterTransition()
            }
        }
    }

    /**
     * Runs only when all of these hold: not yet set up, visible, resumed, and review data present.
     * This is why both the reviews observer and resumeEverything call it; whichever comes second
     * sets it up.
     */
    fun initYoutubePlayer() {
        if (!isYoutubeInitialized) {
            if (isVisible && resumed) {
                this.recommendationStoryVM.getReviews().value?.let {
                    // Checked again inside, so a call that passed the outer test cannot set up the
                    // player a second time.
                    if (!isYoutubeInitialized) {
                        isYoutubeInitialized = true
                        val videoId = it.trailerYtKey
                        val videoTitle = it.title
                        synchronized(this) {
                            logger.info("initYoutubePlayer request for video $videoId & title $videoTitle")
                            // Without a trailer key, the player, its loader and the open-new
                            // control are all removed, and no child fragment is created.
                            if (videoId.isNullOrBlank()) {
                                binding!!.fragmentContainerYtPlayer.isGone = true
                                binding!!.loaderTrailer.isInvisible = true
                                binding!!.containerPlaybackOpenNew.isGone = true
                            } else {
                                // A player left in the container by an earlier instance of this
                                // fragment, for example after the view is recreated, is reused
                                // instead of replaced.
                                val fragment = childFragmentManager.findFragmentById(
                                    R.id.fragment_container_yt_player
                                )
                                if (fragment != null) {
                                    this.youTubePlayerFragment =
                                        fragment as YouTubePlayerFragment
                                }
                                // The replace is committed asynchronously, but the reference is
                                // stored at once so later calls see the player.
                                if (this.youTubePlayerFragment == null) {
                                    // Create Fragment
                                    val tempPlayer: YouTubePlayerFragment =
                                        YouTubePlayerFragment.Companion.newInstance(
                                            YouTubePlayerFragment.Companion, videoId,
                                            videoTitle, false, true,
                                            5000, false, false, 0
                                        )
                                    with(childFragmentManager) {
                                        beginTransaction().apply {
                                            replace(R.id.fragment_container_yt_player, tempPlayer)
                                            commit()
                                        }
                                    }
                                    this.youTubePlayerFragment = tempPlayer
                                }
                                // The container stays invisible but keeps its space until the
                                // state observer decides. It is shown while LOADING, LOADED or
                                // PAUSED, and hidden in every other state.
                                binding!!.fragmentContainerYtPlayer.isInvisible = true
                                // it.state can be null here, and then no observer is added and the
                                // container stays invisible.
                                youTubePlayerFragment?.let {
                                    it.state?.observe(viewLifecycleOwner) { ytState ->
                                        logger.info("PlayerState:$ytState")
                                        binding!!.fragmentContainerYtPlayer.isVisible = when (ytState) {
                                            YouTubePlayerFragment.PlayerState.NOT_STARTED -> false
                                            YouTubePlayerFragment.PlayerState.LOADING -> true
                                            YouTubePlayerFragment.PlayerState.LOADED -> true
                                            YouTubePlayerFragment.PlayerState.PLAYING -> false
                                            YouTubePlayerFragment.PlayerState.PAUSED -> true
                                            YouTubePlayerFragment.PlayerState.ENDED -> false
                                            else -> false
                                        }
                                    }
                                }
                                // The listener gets the same key and title as the player, so the
                                // open-new control opens the same video.
                                binding!!.containerPlaybackOpenNew.setOnClickListener(
                                    YouTubeVideoClickListener(this, videoId, videoTitle)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the current review data into a MovieInfoSmallDto and passes it as JSON under
     * "movie_info"; when no data has loaded yet, nothing happens.
     */
    fun openMovieDetail(v: View?) {
        recommendationStoryVM.getReviews().value?.let { data ->
            val movie = MovieInfoSmallDto(
                data.id,
                data.title,
                data.releaseDate,
                data.posterPath,
                data.rating,
                data.language,
                data.backdropPath,
                data.trailerYtKey,
                null,
                data.providers,
                null
            )
            val intent = Intent(requireContext(), MovieDetailActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "movie_info" to JsonMapper.gson()
                            .toJson(movie)
                    )
                )
            }
            // With a source view, the detail screen opens through a shared-element transition
            // named "movie_detail_screen"; with null it opens plainly.
            if (v != null) {
                startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        requireActivity(),
                        v,
                        "movie_detail_screen"
                    ).toBundle()
                )
            } else {
                startActivity(intent, null)
            }
            // Logs the click with this page's position, so analytics can tell stories apart.
            analytics.logItemClick("rec_story", storyPos)
        }
    }

    /**
     * The cast throws unless the host is RecommendationStoryActivity.
     */
    fun pauseEverything() {
        logger.info("pausing everything")
        val activity = activity as RecommendationStoryActivity
        // While this page is still the pager's current item, the timer is paused so it can resume
        // mid-way. Otherwise it is cancelled, which through the end listener resets the bar and
        // nulls storyTimer, so coming back starts a full 20 seconds.
        if (activity.binding.pagerRecommendationStories.currentItem == storyPos) {
            storyTimer?.pause()
        } else {
            storyTimer?.cancel()
        }
        youTubePlayerFragment?.let {
            it.logger.info("executePause")
            it.pauseVideo()
        }
    }

    /**
     * Player setup comes first, so a page that only now became visible and resumed gets its
     * trailer before the playback check.
     */
    fun resumeEverything() {
        logger.info("resuming everything")
        initYoutubePlayer()
        this.youTubePlayerFragment?.let {
            // playOrPause is called only when the player is LOADED or PAUSED; in other states,
            // playback is left as it is.
            if (it.state.value == YouTubePlayerFragment.PlayerState.LOADED ||
                it.state.value == YouTubePlayerFragment.PlayerState.PAUSED
            ) {
                it.playOrPause()
            }
        }
        // When called from onResume this is already true; the check matters for any other caller
        // while hidden.
        if (isVisible) {
            startTimer()
        }
    }

    /**
     * Any existing animator is cancelled first, so only one timer drives progressIndicator at a
     * time.
     */
    fun setupStoryTimerAnimator() {
        logger.info("setupStoryTimerAnimator")
        storyTimer?.cancel()
        storyTimer = ValueAnimator.ofInt(0, 100).apply {
            var cancelled = false
            // Counts from 0 to 100 linearly over 20000 ms, so each percent of the bar takes 200
            // ms.
            this.duration = 20000L
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator: ValueAnimator ->
                progressIndicator?.progress = valueAnimator?.animatedValue as Int
            }
            addListener(StartListener {
                cancelled = false
            })
            // Android calls onAnimationEnd after a cancel too, so this flag is what separates a
            // cancel from the timer running out. StartListener clears the flag again on every
            // start.
            addListener(CancelListener {
                cancelled = true
            })
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Nulling storyTimer makes the next startTimer build a fresh animator. Only a
                // natural end advances to the next story, and the bar resets to 0 in both cases.
                override fun onAnimationEnd(animation: Animator) {
                    logger.info("animation ended")
                    storyTimer = null
                    if (!cancelled) {
                        loadNextStory()
                    }
                    progressIndicator?.progress = 0
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    /**
     * When no animator exists, one is built and started. A paused one is resumed, and a running
     * one is left alone.
     */
    fun startTimer() {
        logger.info("call to startTimer")
        if (storyTimer == null) {
            setupStoryTimerAnimator()
            storyTimer?.start()
        }
        storyTimer?.let {
            if (it.isPaused) {
                it.resume()
            }
            // Records the view of this story once
            val viewModel = recommendationStoryVM
            // The viewRecorded flag lives in the view model, so the record runs at most once per
            // view model even though startTimer runs on every resume.
            if (!viewModel.viewRecorded) {
                val manager = viewModel.userMovieManager
                val movieId = viewModel.movieId
                val startTime = System.currentTimeMillis()
                val viewedAt = System.currentTimeMillis()
                // The local recommendations get the view time first and are saved. postValue hands
                // the update to observers on the main thread.
                manager.recommendations?.let { userData ->
                    userData.updateTimes[movieId] = viewedAt
                    manager.updateLocalRecommendation()
                    manager.recommendationLiveData.postValue(userData)
                }
                // The key includes the movie id, so record calls for different movies stay apart;
                // the call is retried up to 25 times.
                val requestKey = manager.tag + " RecordViewed " + movieId
                val cachePolicy = CachePolicy(retryCount = 25)
                // The call runs in a new scope on the IO dispatcher, not in a scope tied to this
                // fragment, so leaving the page does not cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    makeCallAsync(requestKey, cachePolicy) {
                        manager.recordViewedRecommendation(movieId, viewedAt)
                    }
                }
                // launch returns at once, so elapsed covers only the local update and the launch,
                // not the network call.
                val elapsed = System.currentTimeMillis() - startTime
                manager.logger.debug("Movie %s viewed in %s ms", movieId, elapsed)
                viewModel.viewRecorded = true
            }
        }
    }

    /**
     * Adapter that runs the given function only on animation start; the other callbacks do
     * nothing.
     */
    private class StartListener(private val function: () -> Unit) : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            function()
        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Adapter that runs the given function only on cancel, which Android delivers before
     * onAnimationEnd.
     */
    private class CancelListener(private val function: () -> Unit) : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
            function()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    companion object {
        /** Java callers (story actions and dialogs) move the pager on through this. */
        @JvmStatic
        fun loadNextStory(fragment: RecommendationStoryFragment) = fragment.loadNextStory()
    }
}
