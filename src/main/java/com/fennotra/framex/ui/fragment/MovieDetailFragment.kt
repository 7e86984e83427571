/*
 * Shows the detail screen for one movie. It inflates the layout and binds every required view into
 * one MovieDetailBinding. It then fills the poster, overview, tagline, language chip, release
 * date, provider tray, rating bar, emotion chips and several lists. The view model and helpers
 * come from the hosting MovieDetailActivity's subcomponent in onAttach, and the views and image
 * loaders are built in onCreateView. onViewCreated first paints placeholders from the view model's
 * movie, then subscribes LiveData streams for the view's lifetime through observer objects built
 * with this fragment. Trailer playback reports its state through onPlayerStateChanged, which
 * slides the player toolbar in or out and flips the play and pause buttons. The binding, the
 * player, the two movie adapters and the playerLoaded latch are the state shared between these
 * steps, and binding may only be read while the view exists.
 */
package com.fennotra.framex.ui.fragment

import app.home.PlaceholderMovieAdapter
import app.home.ReactionCountAdapter
import app.home.TriviaAdapter
import app.home.VideoAdapter
import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationUtils2
import app.transport.migration.CallbackDispatcher
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.charts.RadarChart
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MovieDetailActivity
import com.fennotra.framex.ui.custom.MovieRatingBar
import com.fennotra.framex.ui.custom.ProviderTray
import androidx.core.content.ContextCompat
import app.layoutbinding.MovieDetailBinding
import app.util2.DisplaySizeHelper
import app.di.AppComponent
import app.ui.fragment.ActionClickListener
import app.ui.fragment.BaseDialogFragment2
import app.ui.fragment.ExpandDescriptionListener
import app.ui.fragment.DetailActionHandler
import app.ui.fragment.LiveDataDispatcher
import app.ui.fragment.MovieDetailObserver
import fragments.PlayerClickListener
import app.ui.fragment.ScreenObserver
import app.ui.fragment.YouTubePlayerFragment
import com.bumptech.glide.RequestManager
import com.bumptech.glide.Glide
import java.text.ParseException
import java.text.SimpleDateFormat
import app.listeners.ClickHandler2
import app.listeners.ListObserver
import listeners.ReactionsObserver
import app.listeners.ViewClickDispatcher
import app.locale.LanguageNamer
import profile.PosterLoader
import app.streaming.ProviderFilter
import quiz.QuizTitleRepository
import ratings.RatingViews
import app.storage.StorageLoader
import com.google.android.material.transition.MaterialElevationScale
import app.trivia.TriviaLoader
import app.leaderboard.MovieDetailViewModel

/**
 * The lifecycle hooks below run in the usual fragment order: onAttach, onCreate, onCreateView,
 * onViewCreated, onResume and finally onDestroyView. Each later hook relies on fields that an
 * earlier one assigned, so moving work between hooks can leave a lateinit field unset when it is
 * first read.
 */
class MovieDetailFragment : BaseDialogFragment2() {
    /**
     * Holds the view references built in onCreateView and is set back to null in onDestroyView.
     * Code that may run while no view exists has to test this nullable field, because the binding
     * getter below applies !! and throws a NullPointerException instead.
     */
    @JvmField var _binding: MovieDetailBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    val binding get() = _binding!!

    /**
     * Read only by updatePlaybackButtons here. While it is null, that method treats playback as
     * stopped and shows the play button rather than the pause button.
     */
    @JvmField var player: YouTubePlayerFragment? = null

    /** How often the player came into view; only the first time fades it in. */
    @JvmField var playerShowCount = 0

    /**
     * View model for movie details screen
     */
    lateinit var movieDetailVM: MovieDetailViewModel

    /**
     * Assigned in onAttach from the subcomponent's fileCache provider. Like the other lateinit
     * helpers, reading it before onAttach has run throws UninitializedPropertyAccessException.
     */
    lateinit var tracker: QuizTitleRepository

    /**
     * Assigned in onAttach from the subcomponent's imageLoader provider.
     */
    lateinit var settingsStore: TriviaLoader

    /**
     * Assigned in onAttach from the subcomponent's eventBus provider.
     */
    lateinit var connectivityHelper: StorageLoader

    /**
     * Assigned in onAttach from the localizer provider. onViewCreated reads its
     * displayMetrics.density to turn the radar chart's minimum offset into pixels, so it must be
     * set before the view is created.
     */
    lateinit var deviceUtils: DisplaySizeHelper

    var retryCount = 0

    /**
     * Receives the primary and secondary player actions; null skips them.
     */
    @JvmField var actionHandler: DetailActionHandler? = null

    /**
     * Built in onCreateView from the fragment's context. bindEmotionChips asks it for each chip's
     * base color, so real chip labels can't be bound before onCreateView has assigned it.
     */
    lateinit var profileGenerator: PosterLoader

    /**
     * Created in onCreateView with Glide.with(this), which ties the request manager to this
     * fragment's lifecycle: requests pause and clear along with the fragment. loadBackdrop and
     * bindMovieInfo both start loads through it, so neither may run before onCreateView.
     */
    lateinit var glideRequests: RequestManager

    /**
     * One helper instance serves both the 200 ms toolbar slide animations and the 300 ms
     * play/pause flips below. It is created with the fragment, so it exists before any view is
     * made.
     */
    @JvmField val animationHelper = AnimationUtils2()

    /**
     * Created in onViewCreated for the collection list and null until then. That is why onResume
     * reaches it only through ?. calls.
     */
    @JvmField var collectionAdapter: PlaceholderMovieAdapter? = null

    /**
     * Same lifecycle as collectionAdapter, but backs the similar-titles list instead of the
     * collection list.
     */
    @JvmField var similarAdapter: PlaceholderMovieAdapter? = null

    /**
     * Turns a language code into the text the language chip shows. bindMovieInfo uses it only for
     * codes other than "en".
     */
    private val languageFormatter = LanguageNamer()

    val playerClickListener: View.OnClickListener = PlayerClickListener(this, 0)

    val expandClickListener: View.OnClickListener = ExpandDescriptionListener(this, 0)

    /**
     * When set, onDestroyView marks this task released and drops its context before the view is
     * torn down.
     */
    @JvmField var loadTask: TriviaAdapter? = null

    /**
     * Latches to true at the first LOADED state, and nothing in this class resets it. Until then,
     * every state except ENDED hides the player toolbar without animation instead of sliding it
     * in.
     */
    private var playerLoaded = false

    /**
     * Runs before onCreate and onCreateView, so the view model and helpers are in place by the
     * time onViewCreated reads them. The two casts throw ClassCastException if the host is not a
     * MovieDetailActivity, or if its activity component is not a MovieDetailSubcomponent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component =
            (getActivity() as MovieDetailActivity).getActivityComponent() as AppComponent.MovieDetailSubcomponent
        // The view model comes from the subcomponent's presenterProvider. The other four helpers
        // are read from providers reached through its self property, each one fetched by a get()
        // call here.
        movieDetailVM = component.presenterProvider.get()
        tracker = component.self.fileCache.get()
        settingsStore = component.self.imageLoader.get()
        connectivityHelper = component.self.eventBus.get()
        deviceUtils = component.self.localizer.get()
        // The callback is registered with this fragment as lifecycle owner. The dispatcher
        // therefore runs it only while the fragment is at least started, and removes it once the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher()
            .addCallback(this) {
                // The player container is hidden first, so a back press closes the trailer player
                // view before the press is passed on.
                binding.fragmentContainerYtPlayer.setVisibility(View.GONE)
                // Disabling the callback before calling onBackPressed lets the dispatcher hand
                // this second press to the next enabled callback or to the activity's default
                // handling. Left enabled, the call would re-enter this same block. Nothing here
                // enables it again, so later back presses no longer hide the player container.
                isEnabled = false
                // getActivity() returns null once the fragment is detached. In that case the press
                // ends after the player container has been hidden.
                val activity = this@MovieDetailFragment.getActivity()
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
    }

    /**
     * exitTransition scales this screen down, since false means not growing, when another screen
     * replaces it. reenterTransition scales it back up when the user returns to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = MaterialElevationScale(false)
        reenterTransition = MaterialElevationScale(true)
    }

    /**
     * Inflates the layout without attaching it to container, then resolves each required view by
     * id. The first lookup that returns null skips all the later ones and falls through to the
     * exception at the end. On success it stores the binding, creates the Glide request manager
     * and the poster loader, and returns the root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var rootView =
            inflater.inflate(R.layout.fragment_movie_detail, container, false)
        // id always holds the last id looked up. When a lookup returns null and control drops out
        // of the nesting, the exception can name that view. Example: if R.id.card_rating is
        // missing, the button and first three card lookups pass, id is left at R.id.card_rating,
        // and the message ends with that resource's name.
        var id = R.id.btn_fullscreen
        var btnFullscreen = rootView.findViewById<MaterialButton>(id)
        if (btnFullscreen != null) {
            id = R.id.btn_pause
            val btnPause = rootView.findViewById<MaterialButton>(id)
            if (btnPause != null) {
                id = R.id.btn_play
                val btnPlay = rootView.findViewById<MaterialButton>(id)
                if (btnPlay != null) {
                    id = R.id.btn_play_center
                    val btnPlayCenter = rootView.findViewById<MaterialButton>(id)
                    if (btnPlayCenter != null) {
                        id = R.id.card_emotions
                        val cardEmotions = rootView.findViewById<MaterialCardView>(id)
                        if (cardEmotions != null) {
                            id = R.id.card_emotions_overlay
                            val cardEmotionsOverlay = rootView.findViewById<MaterialCardView>(id)
                            if (cardEmotionsOverlay != null) {
                                id = R.id.card_providers
                                val cardProviders = rootView.findViewById<MaterialCardView>(id)
                                if (cardProviders != null) {
                                    id = R.id.card_rating
                                    val cardRating = rootView.findViewById<MaterialCardView>(id)
                                    if (cardRating != null) {
                                        id = R.id.card_trailer
                                        val cardTrailer = rootView.findViewById<MaterialCardView>(id)
                                        if (cardTrailer != null) {
                                            id = R.id.chart_emotion_radar
                                            val chartEmotionRadar = rootView.findViewById<RadarChart>(id)
                                            if (chartEmotionRadar != null) {
                                                id = R.id.chip_emotion_1
                                                val chipEmotionOne = rootView.findViewById<Chip>(id)
                                                if (chipEmotionOne != null) {
                                                    id = R.id.chip_emotion_2
                                                    val chipEmotionTwo = rootView.findViewById<Chip>(id)
                                                    if (chipEmotionTwo != null) {
                                                        id = R.id.chip_emotion_3
                                                        val chipEmotionThree = rootView.findViewById<Chip>(id)
                                                        if (chipEmotionThree != null) {
                                                            id = R.id.chip_emotion_4
                                                            val chipEmotionFour = rootView.findViewById<Chip>(id)
                                                            if (chipEmotionFour != null) {
                                                                id = R.id.chip_emotion_5
                                                                val chipEmotionFive = rootView.findViewById<Chip>(id)
                                                                if (chipEmotionFive != null) {
                                                                    id = R.id.chip_language
                                                                    val chipLanguage = rootView.findViewById<Chip>(id)
                                                                    if (chipLanguage != null) {
                                                                        id = R.id.container_collection
                                                                        val containerCollection = rootView.findViewById<LinearLayout>(id)
                                                                        if (containerCollection != null) {
                                                                            id = R.id.container_crew
                                                                            val containerCrew = rootView.findViewById<LinearLayout>(id)
                                                                            if (containerCrew != null) {
                                                                                id = R.id.container_emotions
                                                                                val containerEmotions = rootView.findViewById<LinearLayout>(id)
                                                                                if (containerEmotions != null) {
                                                                                    id = R.id.container_info
                                                                                    val containerInfo = rootView.findViewById<LinearLayout>(id)
                                                                                    if (containerInfo != null) {
                                                                                        id = R.id.container_playback_fullscreen
                                                                                        val containerPlaybackFullscreen = rootView.findViewById<FrameLayout>(id)
                                                                                        if (containerPlaybackFullscreen != null) {
                                                                                            id = R.id.container_playback_play_pause
                                                                                            val containerPlaybackPlayPause = rootView.findViewById<FrameLayout>(id)
                                                                                            if (containerPlaybackPlayPause != null) {
                                                                                                id = R.id.container_player_toolbar
                                                                                                val containerPlayerToolbar = rootView.findViewById<ConstraintLayout>(id)
                                                                                                if (containerPlayerToolbar != null) {
                                                                                                    id = R.id.container_similar_titles
                                                                                                    val containerSimilarTitles = rootView.findViewById<LinearLayout>(id)
                                                                                                    if (containerSimilarTitles != null) {
                                                                                                        id = R.id.container_tagline
                                                                                                        val containerTagline = rootView.findViewById<ConstraintLayout>(id)
                                                                                                        if (containerTagline != null) {
                                                                                                            id = R.id.container_trivia
                                                                                                            val containerTrivia = rootView.findViewById<LinearLayout>(id)
                                                                                                            if (containerTrivia != null) {
                                                                                                                id = R.id.container_videos
                                                                                                                val containerVideos = rootView.findViewById<LinearLayout>(id)
                                                                                                                if (containerVideos != null) {
                                                                                                                    id = R.id.container_watch_trailer
                                                                                                                    val containerWatchTrailer = rootView.findViewById<ConstraintLayout>(id)
                                                                                                                    if (containerWatchTrailer != null) {
                                                                                                                        id = R.id.fragment_container_yt_player
                                                                                                                        // This container holds the trailer player, and the
                                                                                                                        // back callback registered in onAttach hides it.
                                                                                                                        val fragmentContainerYtPlayer = rootView.findViewById<FragmentContainerView>(id)
                                                                                                                        if (fragmentContainerYtPlayer != null) {
                                                                                                                            id = R.id.img_backdrop
                                                                                                                            val imgBackdrop = rootView.findViewById<ImageView>(id)
                                                                                                                            if (imgBackdrop != null) {
                                                                                                                                id = R.id.img_backdrop_tagline
                                                                                                                                val imgBackdropTagline = rootView.findViewById<ImageView>(id)
                                                                                                                                if (imgBackdropTagline != null) {
                                                                                                                                    id = R.id.img_play
                                                                                                                                    val imgPlay = rootView.findViewById<ImageView>(id)
                                                                                                                                    if (imgPlay != null) {
                                                                                                                                        id = R.id.img_poster
                                                                                                                                        val imgPoster = rootView.findViewById<ImageView>(id)
                                                                                                                                        if (imgPoster != null) {
                                                                                                                                            id = R.id.list_cast
                                                                                                                                            val listCast = rootView.findViewById<RecyclerView>(id)
                                                                                                                                            if (listCast != null) {
                                                                                                                                                id = R.id.list_collection
                                                                                                                                                val listCollection = rootView.findViewById<RecyclerView>(id)
                                                                                                                                                if (listCollection != null) {
                                                                                                                                                    id = R.id.list_directors
                                                                                                                                                    val listDirectors = rootView.findViewById<RecyclerView>(id)
                                                                                                                                                    if (listDirectors != null) {
                                                                                                                                                        id = R.id.list_reactions
                                                                                                                                                        val listReactions = rootView.findViewById<RecyclerView>(id)
                                                                                                                                                        if (listReactions != null) {
                                                                                                                                                            id = R.id.list_similar_titles
                                                                                                                                                            val listSimilarTitles = rootView.findViewById<RecyclerView>(id)
                                                                                                                                                            if (listSimilarTitles != null) {
                                                                                                                                                                id = R.id.list_trivia
                                                                                                                                                                val listTrivia = rootView.findViewById<RecyclerView>(id)
                                                                                                                                                                if (listTrivia != null) {
                                                                                                                                                                    id = R.id.list_videos
                                                                                                                                                                    val listVideos = rootView.findViewById<RecyclerView>(id)
                                                                                                                                                                    if (listVideos != null) {
                                                                                                                                                                        id = R.id.list_writers
                                                                                                                                                                        val listWriters = rootView.findViewById<RecyclerView>(id)
                                                                                                                                                                        if (listWriters != null) {
                                                                                                                                                                            id = R.id.movie_rating_bar
                                                                                                                                                                            val movieRatingBar = rootView.findViewById<MovieRatingBar>(id)
                                                                                                                                                                            if (movieRatingBar != null) {
                                                                                                                                                                                id = R.id.overlay_backdrop
                                                                                                                                                                                // Looked up as a plain View, so any widget type
                                                                                                                                                                                // carrying this id passes the null check.
                                                                                                                                                                                val overlayBackdrop = rootView.findViewById<View>(id)
                                                                                                                                                                                if (overlayBackdrop != null) {
                                                                                                                                                                                    id = R.id.progress_loading_trailer
                                                                                                                                                                                    val progressLoadingTrailer = rootView.findViewById<CircularProgressIndicator>(id)
                                                                                                                                                                                    if (progressLoadingTrailer != null) {
                                                                                                                                                                                        id = R.id.provider_tray
                                                                                                                                                                                        val providerTray = rootView.findViewById<ProviderTray>(id)
                                                                                                                                                                                        if (providerTray != null) {
                                                                                                                                                                                            id = R.id.txt_overview
                                                                                                                                                                                            val txtOverview = rootView.findViewById<TextView>(id)
                                                                                                                                                                                            if (txtOverview != null) {
                                                                                                                                                                                                id = R.id.txt_release_date
                                                                                                                                                                                                val txtReleaseDate = rootView.findViewById<TextView>(id)
                                                                                                                                                                                                if (txtReleaseDate != null) {
                                                                                                                                                                                                    id = R.id.txt_tagline
                                                                                                                                                                                                    val txtTagline = rootView.findViewById<TextView>(id)
                                                                                                                                                                                                    if (txtTagline != null) {
                                                                                                                                                                                                        id = R.id.txt_title_collection
                                                                                                                                                                                                        val txtTitleCollection = rootView.findViewById<TextView>(id)
                                                                                                                                                                                                        if (txtTitleCollection != null) {
                                                                                                                                                                                                            id = R.id.txt_title_emotions
                                                                                                                                                                                                            val txtTitleEmotions = rootView.findViewById<TextView>(id)
                                                                                                                                                                                                            if (txtTitleEmotions != null) {
                                                                                                                                                                                                                id = R.id.txt_title_info
                                                                                                                                                                                                                val txtTitleInfo = rootView.findViewById<TextView>(id)
                                                                                                                                                                                                                if (txtTitleInfo != null) {
                                                                                                                                                                                                                    id = R.id.txt_title_similar
                                                                                                                                                                                                                    val txtTitleSimilar = rootView.findViewById<TextView>(id)
                                                                                                                                                                                                                    if (txtTitleSimilar != null) {
                                                                                                                                                                                                                        id = R.id.txt_title_trivia
                                                                                                                                                                                                                        val txtTitleTrivia = rootView.findViewById<TextView>(id)
                                                                                                                                                                                                                        if (txtTitleTrivia != null) {
                                                                                                                                                                                                                            // Reached only when all 53 lookups returned views.
                                                                                                                                                                                                                            // The root cast throws ClassCastException if the
                                                                                                                                                                                                                            // layout's root is not a LinearLayout. The
                                                                                                                                                                                                                            // constructor arguments are positional, so a newly
                                                                                                                                                                                                                            // required view needs both a lookup above and an
                                                                                                                                                                                                                            // argument in the matching constructor position.
                                                                                                                                                                                                                            val movieDetailBinding =
                                                                                                                                                                                                                                MovieDetailBinding(
                                                                                                                                                                                                                                    rootView as LinearLayout,
                                                                                                                                                                                                                                    btnFullscreen,
                                                                                                                                                                                                                                    btnPause,
                                                                                                                                                                                                                                    btnPlay,
                                                                                                                                                                                                                                    btnPlayCenter,
                                                                                                                                                                                                                                    cardEmotions,
                                                                                                                                                                                                                                    cardEmotionsOverlay,
                                                                                                                                                                                                                                    cardProviders,
                                                                                                                                                                                                                                    cardRating,
                                                                                                                                                                                                                                    cardTrailer,
                                                                                                                                                                                                                                    chartEmotionRadar,
                                                                                                                                                                                                                                    chipEmotionOne,
                                                                                                                                                                                                                                    chipEmotionTwo,
                                                                                                                                                                                                                                    chipEmotionThree,
                                                                                                                                                                                                                                    chipEmotionFour,
                                                                                                                                                                                                                                    chipEmotionFive,
                                                                                                                                                                                                                                    chipLanguage,
                                                                                                                                                                                                                                    containerCollection,
                                                                                                                                                                                                                                    containerCrew,
                                                                                                                                                                                                                                    containerEmotions,
                                                                                                                                                                                                                                    containerInfo,
                                                                                                                                                                                                                                    containerPlaybackFullscreen,
                                                                                                                                                                                                                                    containerPlaybackPlayPause,
                                                                                                                                                                                                                                    containerPlayerToolbar,
                                                                                                                                                                                                                                    containerSimilarTitles,
                                                                                                                                                                                                                                    containerTagline,
                                                                                                                                                                                                                                    containerTrivia,
                                                                                                                                                                                                                                    containerVideos,
                                                                                                                                                                                                                                    containerWatchTrailer,
                                                                                                                                                                                                                                    fragmentContainerYtPlayer,
                                                                                                                                                                                                                                    imgBackdrop,
                                                                                                                                                                                                                                    imgBackdropTagline,
                                                                                                                                                                                                                                    imgPlay,
                                                                                                                                                                                                                                    imgPoster,
                                                                                                                                                                                                                                    listCast,
                                                                                                                                                                                                                                    listCollection,
                                                                                                                                                                                                                                    listDirectors,
                                                                                                                                                                                                                                    listReactions,
                                                                                                                                                                                                                                    listSimilarTitles,
                                                                                                                                                                                                                                    listTrivia,
                                                                                                                                                                                                                                    listVideos,
                                                                                                                                                                                                                                    listWriters,
                                                                                                                                                                                                                                    movieRatingBar,
                                                                                                                                                                                                                                    overlayBackdrop,
                                                                                                                                                                                                                                    progressLoadingTrailer,
                                                                                                                                                                                                                                    providerTray,
                                                                                                                                                                                                                                    txtOverview,
                                                                                                                                                                                                                                    txtReleaseDate,
                                                                                                                                                                                                                                    txtTagline,
                                                                                                                                                                                                                                    txtTitleCollection,
                                                                                                                                                                                                                                    txtTitleEmotions,
                                                                                                                                                                                                                                    txtTitleInfo,
                                                                                                                                                                                                                                    txtTitleSimilar,
                                                                                                                                                                                                                                    txtTitleTrivia
                                                                                                                                                                                                                                )
                                                                                                                                                                                                                            // Stored before anything reads binding. From here
                                                                                                                                                                                                                            // until onDestroyView the binding getter returns
                                                                                                                                                                                                                            // this object instead of throwing.
                                                                                                                                                                                                                            this._binding =
                                                                                                                                                                                                                                movieDetailBinding
                                                                                                                                                                                                                            this.glideRequests =
                                                                                                                                                                                                                                Glide.with(
                                                                                                                                                                                                                                    this
                                                                                                                                                                                                                                )
                                                                                                                                                                                                                            // PosterLoader needs a context, which requireContext
                                                                                                                                                                                                                            // supplies only while the fragment is attached.
                                                                                                                                                                                                                            // onCreateView always runs after onAttach, so that
                                                                                                                                                                                                                            // holds here.
                                                                                                                                                                                                                            this.profileGenerator =
                                                                                                                                                                                                                                PosterLoader(
                                                                                                                                                                                                                                    this.requireContext()
                                                                                                                                                                                                                                )
                                                                                                                                                                                                                            // Returns the root held by the binding rather than
                                                                                                                                                                                                                            // the local variable.
                                                                                                                                                                                                                            rootView =
                                                                                                                                                                                                                                binding.rootLayout
                                                                                                                                                                                                                            return rootView
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some lookup returned null, and rootView is still the inflated layout
        // at this point. getResourceName turns the last id into its package:type/entry name, and
        // it throws Resources.NotFoundException itself if the id is unknown.
        throw NullPointerException("Missing required view with ID: " + rootView.getResources()
            .getResourceName(id))
    }

    /**
     * Releases the load task before calling super, then drops the binding afterwards. Any later
     * read of binding fails at once with a NullPointerException rather than reaching views that
     * are being torn down.
     */
    override fun onDestroyView() {
        val task: TriviaAdapter? = this.loadTask
        if (task != null) {
            // Both writes happen inside one synchronized block on the task. Code that locks the
            // same task sees either neither write or both, never released set while context is
            // still present.
            synchronized(task) {
                task.released = true
                task.context = null
            }
        }

        super.onDestroyView()
        // From here until the next onCreateView, binding throws. The animation end listeners below
        // test isActive() before they read it.
        _binding = null
    }

    /**
     * Rebinds every visible item in both movie lists each time the fragment resumes, including
     * after returning from another screen. Before onViewCreated has created the adapters, the ?.
     * calls make this do nothing.
     */
    override fun onResume() {
        super.onResume()
        collectionAdapter?.notifyDataSetChanged()
        similarAdapter?.notifyDataSetChanged()
    }

    /**
     * Runs after onCreateView, so binding, glideRequests and profileGenerator already exist. Every
     * observer registered here uses the view lifecycle owner. They are dropped when the view is
     * destroyed, and a recreated view registers fresh ones.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The larger style is assigned before rebuildIcons, so the icons are built at that style.
        // setHorizontal then arranges the tray as a row.
        binding.providerTray.imageStyle = binding.providerTray.largerStyle
        binding.providerTray.rebuildIcons()
        binding.providerTray.setHorizontal()
        // Runs only while the details stream holds no value. This pass paints what getMovie()
        // already knows, so the screen isn't blank while the details load. When the view is
        // recreated after the details arrived, this pass is skipped; LiveData delivers the current
        // value to the new observer registered below instead.
        if (movieDetailVM.movieDetails.value == null) {
            val movieInfo = movieDetailVM.getMovie()
            if (movieInfo != null) {
                // A null backdrop URL skips both backdrop loads, so the images keep whatever they
                // showed before.
                movieInfo.getBackdropUrl()?.let { loadBackdrop(it) }
                // Overview and release date are passed as empty strings and the tagline as null.
                // The overview text is therefore blank, the date row is hidden, and the tagline
                // container is hidden. The language chip appears only for a code other than "en".
                bindMovieInfo(
                    movieInfo.getPosterThumbUrl(),
                    "",
                    "",
                    null,
                    movieInfo.getLanguage()
                )
                // The provider value is converted with toInt() and wrapped in a ProviderFilter
                // before reaching showRating. A null provider value skips showRating entirely and
                // leaves the providers card untouched.
                movieInfo.getProviders()?.toInt()?.let {
                    ProviderFilter(it)
                }?.let { showRating(it) }
                RatingViews.setRating(binding.movieRatingBar, movieInfo.getRating())
            }
        }
        // Shows blank placeholder chips straight away. Real labels replace them only when
        // bindEmotionChips is called again with isPlaceholder false.
        bindEmotionChips(true)
        movieDetailVM.movieDetails.observe(
            getViewLifecycleOwner(),
            MovieDetailObserver(this, 0))
        val reactionCountAdapter =
            ReactionCountAdapter(requireContext(), 5)
        binding.listReactions.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
        )
        binding.listReactions.setAdapter(reactionCountAdapter)
        // movieGroupsLazy is a Lazy, so reading value creates the LiveData on first access. The
        // reaction adapter and this fragment are both handed to the observer.
        movieDetailVM.movieGroupsLazy.value.observe(
            getViewLifecycleOwner(),
            ReactionsObserver(reactionCountAdapter, this, 1))
        binding.cardTrailer.setOnClickListener(ClickHandler2(this, 15))
        // INVISIBLE, unlike GONE, keeps the emotions section's space in the layout while it is
        // hidden, so showing it later does not shift the views below it.
        binding.containerEmotions.setVisibility(View.INVISIBLE)
        // The radar chart gets no description text and no legend. Outer web lines are 0.2 wide and
        // inner ones 0.1, both drawn in the same semi-transparent white.
        val chart = binding.chartEmotionRadar
        chart.setDescription(null)
        chart.setWebLineWidth(0.2f)
        chart.setWebLineWidthInner(0.1f)
        chart.setWebColor(ContextCompat.getColor(this.requireContext(), R.color.white_alpha_72))
        chart.setWebColorInner(ContextCompat.getColor(this.requireContext(), R.color.white_alpha_72))
        // The minimum offset is 20 density-independent pixels converted to pixels. Example: at
        // density 2.0 it becomes 40f, and at density 3.0 it becomes 60f.
        chart.setMinOffset(20.0f * deviceUtils.displayMetrics.density)
        chart.getLegend().setEnabled(false)
        movieDetailVM.movieTrailers.observe(
            getViewLifecycleOwner(),
            ScreenObserver(this, 1))
        // The videos, collection and similar-titles sections start GONE and take no space. Nothing
        // in this method makes them visible again.
        binding.containerVideos.setVisibility(View.GONE)
        binding.listVideos.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        )
        val adapter = VideoAdapter(requireContext(), CallbackDispatcher(this, 8))
        binding.listVideos.setAdapter(adapter)
        movieDetailVM.movieCredits.observe(
            getViewLifecycleOwner(),
            LiveDataDispatcher(adapter, this, 1))
        binding.containerCollection.setVisibility(View.GONE)
        binding.listCollection.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        )
        // Both movie lists use the same adapter class. They differ only in the third constructor
        // argument and in filterText, and rentersEnabled is switched on for both.
        collectionAdapter =
            PlaceholderMovieAdapter(this.requireContext(), null, 0)
        collectionAdapter!!.filterText = "moviedetail_collection"
        collectionAdapter!!.rentersEnabled = true
        binding.listCollection.setAdapter(collectionAdapter)
        movieDetailVM.movieCollection.observe(
            getViewLifecycleOwner(),
            ListObserver(this, 3))
        binding.containerSimilarTitles.setVisibility(View.GONE)
        binding.listSimilarTitles.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        )
        similarAdapter =
            PlaceholderMovieAdapter(this.requireContext(), null, 1)
        similarAdapter!!.filterText = "moviedetail_similar"
        similarAdapter!!.rentersEnabled = true
        binding.listSimilarTitles.setAdapter(similarAdapter)
        movieDetailVM.similarMovies.observe(
            getViewLifecycleOwner(),
            MovieDetailObserver(this, 1))
    }

    /**
     * Drives the five emotion chips in one of two modes. In placeholder mode every chip is shown
     * with a blank label. Otherwise chip i shows emotions[i], prefixed with its rank when rankMap
     * has one, and chips beyond the end of the list are removed from the layout. All three
     * parameters have defaults, so a bare bindEmotionChips() call hides all five chips.
     */
    fun bindEmotionChips(
        isPlaceholder: Boolean = false,
        emotions: List<String> = emptyList(),
        rankMap: Map<String, Int>? = null
    ) {
        // The order of this list fixes which emotion lands on which chip: emotions[0] goes to
        // chipEmotion1, emotions[4] goes to chipEmotion5.
        val chips: List<Chip> =
            listOf(
                binding.chipEmotion1,
                binding.chipEmotion2,
                binding.chipEmotion3,
                binding.chipEmotion4,
                binding.chipEmotion5
            )

        if (isPlaceholder) {
            val iterator = chips.iterator()

            while (iterator.hasNext()) {
                val chip = iterator.next()
                // A run of spaces gives each chip some width without readable text. Visibility is
                // forced back on because an earlier real binding may have set some chips to GONE.
                chip.setText("       ")
                chip.setVisibility(View.VISIBLE)
            }
        } else {
            var index = 0

            // The loop runs over the chips, not the emotions, so any emotions after the fifth are
            // ignored.
            for (chip in chips) {
                val nextIndex = index + 1
                // index only runs from 0 to 4 here, so this check can fire only if an Int counter
                // wraps below zero.
                if (index < 0) {
                    throw ArithmeticException("Index overflow has happened.")
                }

                // Example: with two emotions, chips 1 and 2 are filled and chips 3 to 5 become
                // GONE.
                if (index >= emotions.size) {
                    chip.setVisibility(View.GONE)
                } else {
                    val emotion = emotions[index]
                    var label = emotion
                    // The rank is looked up by the bare emotion. A null map or a missing key
                    // leaves the label unchanged, while any present rank, including 0, adds the
                    // prefix. Example: "Tense" with rankMap of "Tense" to 2 is shown as "#2
                    // Tense".
                    val rank = if (rankMap != null) rankMap[emotion] else null
                    if (rankMap != null && rank != null) {
                        label = "#$rank $emotion"
                    }

                    chip.setVisibility(View.VISIBLE)
                    chip.setText(label)
                    // The color is requested for the full label, rank prefix included, not for the
                    // bare emotion. Alpha 180 out of 255 makes the background roughly 70 percent
                    // opaque.
                    chip.setChipBackgroundColor(
                        ColorStateList.valueOf(
                            ColorUtils.setAlphaComponent(
                                profileGenerator.colorFor(
                                    label
                                ), 180
                            )
                        )
                    )
                    // The click listener receives the bare emotion rather than the ranked label
                    // shown on the chip.
                    chip.setOnClickListener(ActionClickListener(this, emotion, 1))
                }

                index = nextIndex
            }
        }
    }

    /**
     * Loads the same URL into both backdrop images with two separate requests, because each
     * request builder is sent into a single target. Glide clears an earlier request on the same
     * ImageView, so after repeated calls each image shows the last URL given.
     */
    fun loadBackdrop(backdropUrl: String?) {
        var request = glideRequests.asDrawable().load(backdropUrl)
        request.into(binding.imgBackdrop)
        request = glideRequests.asDrawable().load(backdropUrl)
        request.into(binding.imgBackdropTagline)
    }

    /**
     * Fills the poster, overview, tagline, language chip and release date, and each field has its
     * own rule for hiding. onViewCreated calls it with empty strings and a null tagline to paint
     * placeholders.
     */
    fun bindMovieInfo(
        posterUrl: String?,
        overview: String,
        releaseDate: String,
        tagline: String?,
        language: String?
    ) {
        // centerCrop scales the poster to fill the image view and trims whatever overflows.
        val request = glideRequests.asDrawable().load(posterUrl).centerCrop()
        request.into(binding.imgPoster)
        binding.txtOverview.setText(overview)
        // Each call installs a new listener instance on the overview text, replacing the one set
        // by any earlier call.
        binding.txtOverview.setOnClickListener(ExpandDescriptionListener(this, 1))
        // The tagline container is hidden first and shown only for a non-null tagline, so a call
        // without one also hides a tagline left by an earlier call. An empty string still counts
        // as present and shows an empty container.
        binding.containerTagline.setVisibility(View.GONE)
        if (tagline != null) {
            binding.txtTagline.setText(tagline)
            binding.containerTagline.setVisibility(View.VISIBLE)
        }

        // The code is compared with the exact string "en", so values such as "en-US" or "EN" still
        // show the chip. Nothing here hides the chip, so one shown by an earlier call stays shown.
        if (language != null && "en" != language) {
            binding.chipLanguage.setText(languageFormatter.displayName(language))
            binding.chipLanguage.setVisibility(View.VISIBLE)
        }

        // An empty date hides the row without attempting to parse it.
        if (releaseDate.length == 0) {
            binding.txtReleaseDate.setVisibility(View.GONE)
        } else {
            // Both formats use the device's default locale, so the month name follows the device
            // language. Example: "2019-07-26" becomes "26 July 2019" under an English locale.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("d MMMM yyyy")

            try {
                // parse reads from the start of the string and ignores trailing text, and the
                // default lenient mode rolls out-of-range fields over. "2019-07-26T10:00"
                // therefore parses as 26 July 2019, and "2019-13-01" as 1 January 2020. Only text
                // that cannot be read from its first characters, such as "unknown", reaches the
                // catch. parse throws rather than returning null, so the !! never fails.
                val date = inputFormat.parse(releaseDate)!!
                val formattedDate = outputFormat.format(date)
                binding.txtReleaseDate.setText(formattedDate)
                binding.txtReleaseDate.setVisibility(View.VISIBLE)
            } catch (e: ParseException) {
                // On a parse failure the stack trace is printed and the date row is hidden.
                // Nothing is rethrown to the caller.
                e.printStackTrace()
                binding.txtReleaseDate.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Sets the play and pause buttons from the player's actual state once a flip animation ends,
     * so the visible button matches even if playback changed during the 300 ms flip. INVISIBLE
     * keeps both buttons' space reserved. With no player at all, the play button is shown.
     */
    private fun updatePlaybackButtons() {
        val currentPlayer = player
        if (currentPlayer != null && currentPlayer.isPlaying()) {
            binding.btnPlay.setVisibility(View.INVISIBLE)
            binding.btnPause.setVisibility(View.VISIBLE)
        } else {
            binding.btnPlay.setVisibility(View.VISIBLE)
            binding.btnPause.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Handles each state reported by the trailer player in two passes. The first decides whether
     * the player toolbar is shown or hidden. The second flips the play and pause buttons based on
     * the state's ordinal.
     */
    fun onPlayerStateChanged(state: YouTubePlayerFragment.PlayerState) {
        // Only LOADED sets the latch that later allows the toolbar to slide in.
        if (state == YouTubePlayerFragment.PlayerState.LOADED) {
            playerLoaded = true
        }

        // ENDED slides the toolbar away even before any LOADED state has arrived.
        // hidePlayerToolbar does nothing if the toolbar is not currently visible.
        if (state == YouTubePlayerFragment.PlayerState.ENDED) {
            hidePlayerToolbar(true)
        } else if (playerLoaded) {
            // A visibility of 0 is View.VISIBLE, so the slide-in starts only while the toolbar is
            // hidden, and repeated states do not restart it. The 200 ms duration matches the
            // slide-out in hidePlayerToolbar.
            if (binding.containerPlayerToolbar.getVisibility() != 0) {
                binding.containerPlayerToolbar.setVisibility(View.VISIBLE)
                animationHelper.slideInFromTop(binding.containerPlayerToolbar, 200L, 0L, true).start()
            }
        } else {
            // Before the first LOADED, any state other than ENDED hides the toolbar at once,
            // without animation.
            hidePlayerToolbar(false)
        }

        // Ordinal 6 swaps the play button for the pause button, 7 to 9 swap back
        when (state.ordinal) {
            // Ordinals follow the declaration order of the PlayerState constants, so reordering
            // that enum changes which states reach these branches.
            6 -> {
                // The flip goes from play to pause through 90 degrees over 300 ms. Its end
                // listener calls updatePlaybackButtons only while isActive() returns true, so a
                // late end does not read binding otherwise.
                AnimationUtils2.flip(animationHelper, binding.btnPlay, binding.btnPause, true, 90f, 300L, 0L, true, 0)
                    .addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            if (this@MovieDetailFragment.isActive()) {
                                this@MovieDetailFragment.updatePlaybackButtons()
                            }
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                // Pause is made visible as soon as the flip is set up, not when the flip ends.
                binding.btnPause.setVisibility(View.VISIBLE)
            }
            // For ordinals 7 to 9 the order is reversed: play is made visible first, and then the
            // flip from pause back to play is built. Any other ordinal leaves both buttons as they
            // are.
            7, 8, 9 -> {
                binding.btnPlay.setVisibility(View.VISIBLE)
                AnimationUtils2.flip(animationHelper, binding.btnPause, binding.btnPlay, false, 90f, 300L, 0L, true, 0)
                    .addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            if (this@MovieDetailFragment.isActive()) {
                                this@MovieDetailFragment.updatePlaybackButtons()
                            }
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing unless the toolbar is VISIBLE. With hide true, it slides the toolbar out over
     * 200 ms and marks it INVISIBLE when the animation ends, but only if isActive() still returns
     * true. With hide false it becomes INVISIBLE at once. INVISIBLE keeps the toolbar's space, and
     * the slide-in in onPlayerStateChanged starts whenever the toolbar is anything other than
     * VISIBLE.
     */
    fun hidePlayerToolbar(hide: Boolean) {
        if (binding.containerPlayerToolbar.getVisibility() == 0) {
            if (hide) {
                val animator: Animator =
                    animationHelper.slideOutToTop(binding.containerPlayerToolbar, 200L, 0L, true)
                animator.start()
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        if (this@MovieDetailFragment.isActive()) {
                            binding.containerPlayerToolbar.setVisibility(View.INVISIBLE)
                        }
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            } else {
                binding.containerPlayerToolbar.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Expands the activity's app bar, with the second true requesting an animated expansion. A
     * null activity, or one that is not a MovieDetailActivity, makes this call do nothing.
     */
    fun resetSystemBars() {
        val activity = this.getActivity()
        if (activity != null && activity is MovieDetailActivity) {
            activity.getActivityBinding().appBarLayout.setExpanded(true, true)
        }
    }

    /**
     * Shows the providers card only when the filter has at least one bit set. Example: bits of 0
     * hide the card. Any nonzero bits show it, pass the filter to the tray and install a click
     * handler on the card. A zero filter leaves an earlier click listener in place, but a GONE
     * card can't be tapped.
     */
    fun showRating(filter: ProviderFilter) {
        if (filter.bits == 0) {
            binding.cardProviders.setVisibility(View.GONE)
        } else {
            binding.cardProviders.setVisibility(View.VISIBLE)
            binding.providerTray.setFilter(filter)
            binding.cardProviders.setOnClickListener(
                ViewClickDispatcher(
                    this,
                    11
                )
            )
        }
    }

    companion object {
        /**
         * A const val is inlined into the code that uses it at compile time, so a change to this
         * value takes effect only once those callers are rebuilt.
         */
        const val START_INDEX = 0
    }
}
