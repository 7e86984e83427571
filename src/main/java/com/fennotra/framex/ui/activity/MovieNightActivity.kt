/*
 * Runs a movie-night screen that fills a grid of slots with chosen movies or emotions and shows
 * paged recommendations built from those slots. It reads mode and background from the intent,
 * assembles an ActivityBinding by hand from the inflated layout, then connects the slot adapter,
 * the recommendation pager and several observers to one view model. Tapping a slot records its
 * position in selectedIndex and opens a search screen with a shared-element transition. The pick
 * comes back through onActivityReenter and onActivityResult, and the awaitingReturn flag decides
 * whether that slot is animated or simply updated. The view model map is written only after a 600
 * ms delay.
 */
package com.fennotra.framex.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.animation.DecelerateInterpolator
import android.animation.ValueAnimator
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.fennotra.framex.R
import com.fennotra.framex.ui.custom.FlikReelButton
import app.listeners.BaseActivity
import app.listeners.MovieNightClickListener
import app.listeners.MovieNightObserver
import app.listeners.showMovieNightShowcase
import app.listeners.ActionClickDispatcher
import app.listeners.MovieNightShowcaseTask
import listeners.RecommendationListObserver
import listeners.RecommendationsObserver
import app.home.ClipLevelCallback
import app.home.MovieNightSelectedMoviesAdapter
import app.ui.fragment.MovieNightFragment
import registry.ComponentRegistry
import app.di.AppComponent
import app.dto.MovieInfoSmallDto
import app.recommendation.Emotion
import app.recommendation.EmotionCallback
import app.recommendation.MovieOrEmotion
import app.recommendation.MovieSelectionListener
import layoutbinding.ActivityBinding
import app.layoutbinding.ActionBindingBase
import app.leaderboard.SimilarMoviesViewModel
import json.JsonMapper
import animation.AnimationUtils2
import analytics.AnalyticsLogger
import preferences.PrefsInitTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MovieNightActivity : BaseActivity() {

    companion object {
        /**
         * Builds the three extras onCreate reads from its intent, so callers put this bundle into
         * the launch intent. A missing key falls back to mode 1 and to 0 for both background
         * values.
         */
        fun createArguments(mode: Int, bgImage: Int, bgColor: Int): Bundle {
            return bundleOf(
                "mode" to mode,
                "bg_image" to bgImage,
                "bg_color" to bgColor
            )
        }
    }

    /**
     * Pager adapter that shows either a single placeholder page or one page per recommendation.
     * showPlaceholder is checked first in every override, so switching it changes the item count,
     * ids and fragments together. onCreate hands this adapter to two observers.
     */
    inner class RecommendationPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fm, lifecycle) {
        val recommendations = ArrayList<MovieInfoSmallDto>()
        var showPlaceholder = false

        override fun getItemCount(): Int {
            return if (showPlaceholder) 1 else recommendations.size
        }

        /**
         * getItemId and containsItem must agree, since FragmentStateAdapter uses them to keep or
         * drop fragments. The placeholder always uses id -1. Real pages use idAsLong, so a movie
         * that keeps its place across list updates keeps its fragment. Ids should therefore be
         * unique within one list.
         */
        override fun getItemId(position: Int): Long {
            return if (showPlaceholder) -1 else recommendations[position].idAsLong
        }

        override fun containsItem(itemId: Long): Boolean {
            return if (showPlaceholder) itemId == -1L else recommendations.any { it.idAsLong == itemId }
        }

        /**
         * The placeholder fragment gets no arguments. A real page gets its movie serialized to
         * JSON under "movie_info_small".
         */
        override fun createFragment(position: Int): Fragment {
            return if (showPlaceholder) {
                MovieNightFragment()
            } else MovieNightFragment().apply {
                arguments = bundleOf(
                    "movie_info_small" to JsonMapper.instance().toJson(recommendations[position])
                )
            }
        }
    }

    lateinit var binding: ActivityBinding
    lateinit var selectedMoviesAdapter: MovieNightSelectedMoviesAdapter
    lateinit var analyticsLogger: AnalyticsLogger
    var mode = 0
    /**
     * first is the drawable resource loaded by Glide into the empty-state image, and second is the
     * color painted behind it. Both default to 0 when the intent omits them.
     */
    var background = 0 to 0
    lateinit var movieNightVM: SimilarMoviesViewModel

    /**
     * Created when the activity object is constructed, from the registry's component cast to
     * AppComponent. onCreate takes the view model from its commentsProvider.
     */
    val viewModelComponent =
        AppComponent.CommentSubcomponent((ComponentRegistry.Holder.INSTANCE.component as AppComponent).self, null)

    /**
     * Position of the slot last tapped, used by every return path. It stays -1 until a slot is
     * tapped.
     */
    var selectedIndex = -1
    /**
     * Reset to false when the search screen is launched and set to true in onActivityReenter once
     * data is present. onMovieOrEmotionArrived reads it to choose between the animated branch and
     * the plain branch.
     */
    var awaitingReturn = false
    @JvmField var slideSound: MediaPlayer? = null

    @JvmField val animations = AnimationUtils2()

    val movieListener = object : MovieSelectionListener {
        override fun isSeenAt(position: Int): Boolean {
            // The holder must be bound and on screen, because getSelectedMovieViewHolder casts
            // without a null check.
            val viewHolder = getSelectedMovieViewHolder(position)

            val intent = Intent(this@MovieNightActivity, TitleSearchSelectActivity::class.java)
            val bundle = bundleOf("mode" to 2)
            intent.putExtras(bundle)
            val imageTransitionName = viewHolder.binding.imgPoster
            val screenTransitionName = viewHolder.binding.containerItemBox
            // Pairs the slot's poster and item box with the transition names "search_result_image"
            // and "search_screen" for the scene transition.
            val options = ActivityOptions
                .makeSceneTransitionAnimation(
                    this@MovieNightActivity,
                    Pair(imageTransitionName, "search_result_image"),
                    Pair(screenTransitionName, "search_screen")
                )
            // The index is stored and the flag cleared before launch, so the result handlers apply
            // whatever comes back to this slot. Request code 1 is not checked on return.
            selectedIndex = position
            awaitingReturn = false
            startActivityForResult(intent, 1, options.toBundle())

            return true
        }

        override fun canAddMovie(movie: MovieInfoSmallDto, position: Int): Boolean {
            // Clears this slot from the view model map and refreshes the id query. It always
            // returns true.
            movieNightVM.selectedMovieOrEmotionMap.remove(position)
            movieNightVM.updateMovieIdsQuery()
            return true
        }

        override fun canRemoveMovie(movie: MovieInfoSmallDto, position: Int): Boolean {

            // Opens the detail screen with the movie passed as JSON under "movie_info".
            val intent = Intent(this@MovieNightActivity, MovieDetailActivity::class.java)

            val bundle = bundleOf("movie_info" to JsonMapper.instance().toJson(movie))

            intent.putExtras(bundle)

            startActivity(intent)
            return true
        }
    }

    val emotionListener = object : EmotionCallback {
        override fun canDeselect(emotion: Emotion, position: Int): Boolean {
            // Opens the top-movies screen for this emotion, passing only its label.
            val bundle = bundleOf("movie_list_emotion" to emotion.label)
            var intent = Intent(this@MovieNightActivity, EmotionTopMoviesActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            return true
        }

        override fun canSelect(emotion: Emotion, position: Int): Boolean {
            // Same clearing step as canAddMovie: the slot is dropped from the map and the query is
            // rebuilt.
            movieNightVM.selectedMovieOrEmotionMap.remove(position)
            movieNightVM.updateMovieIdsQuery()
            return true
        }

    }

    fun getSelectedMovieViewHolder(position: Int): MovieNightSelectedMoviesAdapter.MovieNightHolder {
        return binding.listSelectedMovies.findViewHolderForAdapterPosition(position)
                as MovieNightSelectedMoviesAdapter.MovieNightHolder
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // mode, background and movieNightVM are set before super.onCreate. They are therefore
        // already assigned if anything invoked from the base class reads them.
        mode = intent.getIntExtra("mode", 1)
        val bgImage = intent.getIntExtra("bg_image", background.first)
        val bgColor = intent.getIntExtra("bg_color", background.second)
        background = bgImage to bgColor

        movieNightVM = viewModelComponent.commentsProvider.get()
        analyticsLogger = AnalyticsLogger(this)


        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent and each child is looked up by find. A missing
        // id fails immediately with its resource name.
        val root = layoutInflater.inflate(R.layout.activity_movie_night, null, false)

        val btnFlik = root.find<FlikReelButton>(R.id.btn_flik)
        val containerResult = root.find<ConstraintLayout>(R.id.container_result)
        val containerSelection = root.find<ConstraintLayout>(R.id.container_selection)
        val imgScreen = root.find<ImageView>(R.id.img_screen)
        val stateEmpty =
            ActionBindingBase.bind(root.find<View>(R.id.layout_empty_state))
        val listSelected = root.find<RecyclerView>(R.id.list_selected_movies)
        val recommendationPager = root.find<ViewPager2>(R.id.pager_recommendations)
        val rootContainer = root.find<LinearLayout>(R.id.root_container)
        val toolbar = root.find<MaterialToolbar>(R.id.toolbar)
        binding = ActivityBinding(
            root as ConstraintLayout,
            btnFlik,
            containerResult,
            containerSelection,
            imgScreen,
            stateEmpty,
            listSelected,
            recommendationPager,
            rootContainer,
            toolbar,
            1
        )

        setContentView(root)

        // The empty-state container is the target of both container transforms below: 350 ms on
        // enter and 250 ms on return, each with a transparent scrim.
        binding.layoutEmptyState.screenContainer.transitionName = "movie_night_screen"

        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())

        val w: Window = this.window
        w.sharedElementEnterTransition = MaterialContainerTransform().apply {
            addTarget(binding.layoutEmptyState.screenContainer)
            duration = 350
            scrimColor = Color.TRANSPARENT
        }

        val w2: Window = this.window
        w2.sharedElementReturnTransition = MaterialContainerTransform().apply {
            addTarget(binding.layoutEmptyState.screenContainer)
            duration = 250
            scrimColor = Color.TRANSPARENT
        }

        binding.layoutEmptyState.layoutBackground.setBackgroundColor(background.second)

        Glide.with(this).load(background.first).centerCrop()
            .into(binding.layoutEmptyState.imgBackground)
        // mode 2 selects the you-and-me message and any other value selects the friends message.
        // Mode also sets the grid to 2 columns instead of 3.
        binding.layoutEmptyState.textMessage.text = getString(
            if (mode == 2) R.string.movie_night_message_you_me
            else R.string.movie_night_message_friends
        )

        // This only schedules btnFlik to appear, through onNewMovieRecommended.
        binding.layoutEmptyState.btnAction.setOnClickListener { onNewMovieRecommended() }

        // loading is observed twice, here and again by RecommendationsObserver further down.
        movieNightVM.loading.observe(this, MovieNightObserver(this, 0))

        logger.trace("initStates")
        // Runs once before the adapters are attached. It sets visibility from the current map and
        // may schedule the showcase.
        updateViewStates()

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnFlik.setOnClickListener(ActionClickDispatcher(this, 1))

        val layoutManager =
            GridLayoutManager(this, if (mode == 2) 2 else 3, GridLayoutManager.VERTICAL, false)
        binding.listSelectedMovies.layoutManager = layoutManager
        selectedMoviesAdapter =
            MovieNightSelectedMoviesAdapter(
                this,
                mode
            )

        selectedMoviesAdapter.selectedMovie = movieListener
        selectedMoviesAdapter.selectedEmotion = emotionListener

        binding.listSelectedMovies.adapter = selectedMoviesAdapter

        val pagerAdapter = RecommendationPagerAdapter(supportFragmentManager, lifecycle)
        // Swiping is disabled, so pages change only through code. Up to 3 pages on each side are
        // kept alive.
        binding.pagerRecommendations.offscreenPageLimit = 3
        binding.pagerRecommendations.adapter = pagerAdapter
        binding.pagerRecommendations.isUserInputEnabled = false
        movieNightVM.loading.observe(this, RecommendationsObserver(pagerAdapter, this))
        movieNightVM.similarMovies.observe(this, RecommendationListObserver(pagerAdapter, this, 0))
        movieNightVM.nextPage.observe(this, MovieNightObserver(this, 1))

        // The sound player is created last and released in onDestroy.
        makeNewSlideUpSound()
    }

    /**
     * Looks up a direct or nested child and throws with the resource name instead of returning
     * null.
     */
    private fun <T : View> View.find(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * onNewMovieRecommended schedules the button only while this is below 3.
     */
    var flikShowCount = 0

    /**
     * The showcase is scheduled only while this is null.
     */
    var showcaseView: View? = null

    var lastTimestamp = 0L

    /**
     * The check runs under a lock on the activity. The showcase is scheduled only if the
     * "ftue_showcase_seen" preference is false and showcaseView is null. An empty or null map gets
     * the first showcase. A non-empty map gets the second one only when loading is exactly false,
     * so a null loading value shows nothing. launchWhenStarted holds the work until the activity
     * is at least started.
     */
    private fun checkNShowShowCase(activity: MovieNightActivity) {
        synchronized(this) {
            logger.trace("checkNShowShowCase")
            if (!PrefsInitTask.getInstance().appPreferences.sharedPreferences.getBoolean("ftue_showcase_seen", false)
                && showcaseView == null
            ) {
                if (activity.movieNightVM.selectedMovieOrEmotionMap.isNullOrEmpty()) {
                    lifecycleScope.launchWhenStarted { showMovieNightShowcase(activity) }
                } else if (activity.movieNightVM.loading.value == false) {
                    lifecycleScope.launchWhenStarted { MovieNightShowcaseTask(activity).showShowcase() }
                }
            }
        }
    }

    /**
     * MediaPlayer.create can return null, which is why slideSound is nullable.
     */
    private fun makeNewSlideUpSound() {
        slideSound = MediaPlayer.create(this, R.raw.slide_change_edited)
    }

    /**
     * The player is stopped and released before the field is cleared, so nothing keeps a released
     * player.
     */
    override fun onDestroy() {
        val player = slideSound
        if (player != null) {
            player.stop()
            player.release()
        }
        slideSound = null
        super.onDestroy()
    }


    /**
     * Switches between the empty state and the recommendations according to whether the view model
     * map has any entries, then checks the showcase.
     */
    fun updateViewStates() {
        val movieIds = movieNightVM.selectedMovieOrEmotionMap


        if (movieIds.isNullOrEmpty()) {
            binding.layoutEmptyState.root.visibility = View.VISIBLE
            binding.pagerRecommendations.visibility = View.INVISIBLE
            binding.imgScreen.visibility = View.INVISIBLE
        } else {
            binding.pagerRecommendations.visibility = View.VISIBLE
            binding.layoutEmptyState.root.visibility = View.INVISIBLE
            // The screen grows only when it is not yet visible, so repeated calls with a non-empty
            // map do not replay the animation.
            if (binding.imgScreen.visibility != View.VISIBLE) {
                binding.imgScreen.apply {
                    // Grow the screen downwards from its top edge
                    scaleY = 0.2f
                    // With the pivot at the top, scaleY runs from 0.2 to 1 over 600 ms. For
                    // example, a 500 px tall screen grows from 100 px to its full height from its
                    // top edge.
                    val animator = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.2f, 1f)
                    animator.duration = 600
                    animator.startDelay = 0
                    pivotY = 0f
                    animator.start()
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {}

                        // containerResult is hidden just below and only appears here. Android also
                        // calls onAnimationEnd after a cancel, so the result area still shows if
                        // the animation is cut short.
                        override fun onAnimationEnd(animator: Animator) {
                            binding.containerResult.visibility = View.VISIBLE
                        }

                        override fun onAnimationCancel(animator: Animator) {}

                        override fun onAnimationStart(animator: Animator) {}

                    })
                    binding.imgScreen.visibility = View.VISIBLE
                    binding.containerResult.visibility = View.INVISIBLE
                }
            }
        }

        // Runs on every state update, so the showcase can appear when the map changes from empty
        // to filled.
        checkNShowShowCase(this)
    }


    fun onNewMovieRecommended() {
        if (flikShowCount < 3) {
            // Launched in lifecycleScope, so the 3000 ms wait is cancelled if the activity is
            // destroyed. Several taps each schedule their own show.
            lifecycleScope.launch {
                delay(3000)
                binding.btnFlik.show()
            }
        }
    }

    /**
     * Only RESULT_OK with data is handled here. A title takes priority over an emotion. Either one
     * sets awaitingReturn and is passed to the adapter for the selected slot.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("selected_title") != null) {
                val movieJson = data.getStringExtra("selected_title")!!
                logger.info("onActivityReenter : Got movie $movieJson")
                val movie = JsonMapper.instance().fromJson(movieJson, MovieInfoSmallDto::class.java)
                awaitingReturn = true
                // The adapter receives true here, in contrast to the false passed from the plain
                // branch of onMovieOrEmotionArrived.
                selectedMoviesAdapter.setEmotion(
                    selectedIndex,
                    MovieOrEmotion(null, movie),
                    awaitingReturn
                )
            } else if (data != null && data.getStringExtra("selected_emotion") != null) {
                val emotionJson = data.getStringExtra("selected_emotion")!!
                logger.info("onActivityReenter : Got Emotion $emotionJson")
                val emotion = JsonMapper.instance().fromJson(emotionJson, Emotion::class.java)
                awaitingReturn = true
                selectedMoviesAdapter.setEmotion(
                    selectedIndex,
                    MovieOrEmotion(emotion, null),
                    awaitingReturn
                )
            } else {
                logger.info("onActivityReenter : But No Data")
            }
        }
    }

    /**
     * The request code is not checked. If the title extra is present but parses to null, control
     * falls through to the emotion check. A parsed title returns early, so an emotion in the same
     * intent is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("selected_title") != null) {
                val movieJson = data.getStringExtra("selected_title")!!
                val movie = JsonMapper.instance().fromJson(movieJson, MovieInfoSmallDto::class.java)
                if (movie != null) {
                    onMovieOrEmotionArrived(MovieOrEmotion(null, movie))
                    return
                }
            }
            if (data != null && data.getStringExtra("selected_emotion") != null) {
                val emotionJson = data.getStringExtra("selected_emotion")!!
                val emotion = JsonMapper.instance().fromJson(emotionJson, Emotion::class.java)
                emotion?.also {
                    onMovieOrEmotionArrived(
                        MovieOrEmotion(
                            emotion, null
                        )
                    )
                }
            }
        }
    }

    fun onMovieOrEmotionArrived(movieOrEmotion: MovieOrEmotion) {
        // Animated branch: it reveals the slot that was shown in transit and then clears
        // awaitingReturn. It uses the holder at selectedIndex, which must be bound.
        if (awaitingReturn) {
            val holder = getSelectedMovieViewHolder(selectedIndex)
            selectedMoviesAdapter.run {
                val index = selectedIndex
                // Marks the slot's entry in the adapter's visibility map as false and hides the
                // in-transit overlay.
                visibilityMap.put(index, false)
                holder.binding.overlayInTransit.visibility = View.INVISIBLE

                // The avatar tint and the fill color both come from iconItems at the same index.
                holder.binding.btnAvatar.iconTint = ColorStateList.valueOf(iconItems[index].color)

                val progressDrawable = ClipDrawable(
                    ColorDrawable(iconItems[index].color),
                    Gravity.BOTTOM,
                    ClipDrawable.VERTICAL
                )
                // Level 0 is fully clipped and 10000 is fully drawn. The 300 ms animator below
                // therefore fills the color from the bottom edge upward.
                progressDrawable.level = 0

                holder.binding.bgItem.background = progressDrawable

                // Fill the progress background from the bottom up
                ValueAnimator.ofInt(0, 10000).apply {
                    duration = 300
                    interpolator = DecelerateInterpolator()
                    addUpdateListener(ClipLevelCallback(progressDrawable))
                    start()
                }

                selectedMoviesAdapter.emotionStore.animateTranslationY(
                    holder.binding.containerInfo,
                    holder.binding.containerInfo.measuredHeight.toFloat(),
                    0f,
                    200,
                    250,
                    true
                ).start()
                val removeAnimator = selectedMoviesAdapter.emotionStore.fadeInFrom(
                    holder.binding.btnRemove,
                    0f,
                    200,
                    250,
                    true
                )
                val removeWidth = holder.binding.btnRemove.measuredWidth.toFloat()
                // The button is shifted right by its own width before the animator starts. It
                // therefore stays offset during the 250 ms start delay, then slides to 0 over 200
                // ms while fading in.
                holder.binding.btnRemove.translationX = removeWidth
                val slideAnimator =
                    ObjectAnimator.ofFloat(holder.binding.btnRemove, View.TRANSLATION_X, removeWidth, 0f)
                slideAnimator.duration = 200
                slideAnimator.startDelay = 250
                val set = AnimatorSet()
                set.playTogether(removeAnimator, slideAnimator)
                set.start()
                // Cleared so that a later result, without a new reenter, takes the plain branch.
                awaitingReturn = false
            }
        } else {
            // Plain branch: the adapter gets the value with false, because awaitingReturn is false
            // here.
            selectedMoviesAdapter.setEmotion(selectedIndex, movieOrEmotion, awaitingReturn)
        }
        // selectedIndex is read when this is called, not after the 600 ms delay, so a new slot
        // picked within that window does not receive this result. The delay outlasts the 300 ms fill and the
        // 250 + 200 ms fade and slide.
        val index = selectedIndex
        // The map write and the query refresh run in lifecycleScope. If the activity is destroyed
        // within the 600 ms, both are cancelled.
        lifecycleScope.launch {
            delay(600)

            movieNightVM.selectedMovieOrEmotionMap[index] = movieOrEmotion
            movieNightVM.updateMovieIdsQuery()
        }
    }
}
