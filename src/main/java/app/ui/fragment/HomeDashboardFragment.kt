/*
 * Builds the home dashboard screen and keeps it in step with the view models' LiveData. The flow
 * is: onAttach pulls the repository, view models and preference task from the hosting activity's
 * component; onCreateView looks up every required child view and assembles the binding;
 * onViewCreated registers observers, adapters and click listeners on that binding. onResume
 * decides whether the rate message shows, and showRecFocusIntro shows a one-time tap target over
 * the main story. The binding lives from onCreateView until onDestroyView, and every binding!!
 * call is valid only inside that window.
 */
package app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.HomeActivityNew
import kotlinx.coroutines.launch
import app.dto.MovieInfoSmallDto
import app.data.DataRepository
import app.home.LatestPopularAdapter
import app.home.TopMoviesAdapter
import app.home.WatchedTitleAdapter
import preferences.PrefsInitTask
import app.layoutbinding.FragmentHomeDashboardBinding
import app.layoutbinding.AbstractActionBinding
import app.layoutbinding.StoryHeadBinding
import com.bumptech.glide.RequestManager
import app.icons.PosterLoader
import registry.ComponentRegistry
import app.content.ColorPalettes
import app.listeners.ClickHandler
import app.ui.fragment.ClickHandler as FragmentClickHandler
import app.listeners.UiObserver
import app.listeners.ViewClickDispatcher
import app.recommendation.RecommendationStoryHead
import app.leaderboard.HomeViewModel
import app.leaderboard.UserRecommendationVM
import app.di.AppComponent
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import kotlin.jvm.internal.Ref

class HomeDashboardFragment : BaseDialogFragment2() {

    //region VARIABLES &  INITIALIZATIONS

    companion object {
        private val TAG = this::class.simpleName
    }

    /**
     * This field and the next three are set in onAttach, so reading them before the fragment is
     * attached throws UninitializedPropertyAccessException.
     */
    lateinit var dataRepository: DataRepository
    lateinit var userRecommendationVM: UserRecommendationVM
    lateinit var homeDashboardVM: HomeViewModel
    lateinit var prefsInitTask: PrefsInitTask
    /**
     * This field and the next are assigned in onCreateView only after the binding has been built,
     * so they stay unset when that method throws for a missing view.
     */
    lateinit var glideRequests: RequestManager
    lateinit var posterLoader: PosterLoader

    /**
     * Null until onCreateView finds every required view, and null again after onDestroyView; each
     * binding!! throws NullPointerException outside that span.
     */
    @JvmField var binding: FragmentHomeDashboardBinding?=null

    /**
     * latestPopularAdapter and topMoviesAdapter are always assigned in onViewCreated.
     * watchedTitleAdapter is assigned only when the watched-but-unrated list is non-empty, and
     * otherwise stays uninitialized.
     */
    lateinit var latestPopularAdapter: LatestPopularAdapter
    lateinit var topMoviesAdapter: TopMoviesAdapter
    lateinit var watchedTitleAdapter: WatchedTitleAdapter

    /**
     * Holds the tap target once showRecFocusIntro has shown it. Nothing in this class resets it to
     * null, so the intro appears at most once per fragment instance.
     */
    var showcaseView: View?=null
    @JvmField var ratingShown: Boolean=false
    /**
     * When true, onResume hides the rate message unless userRecommendationVM.showRateMessage
     * forces it to show.
     */
    var recFocusShown: Boolean=false
    /**
     * Read from preferences in onViewCreated, with -1 when the key is absent. A value of -1 fails
     * both the rate-fragment gate (at least 4 and even) and the rate-message gate (a positive
     * multiple of 5).
     */
    var sessionNumber: Int=0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException if the host is not HomeActivityNew or its component
        // is not a DetailSubcomponent. Each get() reads a provider at attach time.
        val homeActivity=(activity as HomeActivityNew)
        val detailSubComponent=homeActivity.component as AppComponent.DetailSubcomponent
        dataRepository=detailSubComponent.self.router.get()
        userRecommendationVM=detailSubComponent.self.linkBuilder.get()
        homeDashboardVM=detailSubComponent.actionProvider.get()
        prefsInitTask=detailSubComponent.self.networkMonitor.get()
    }

    //endregion


    //region LIFECYCLE METHODS


    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstState: Bundle?
    ): View {
        // Inflates with no parent and without attaching, so the fragment framework adds the
        // returned root to the container itself.
        val root = inflater.inflate(R.layout.fragment_home_dashboard, null, false)

        // Id of the view being looked up, reported if that required view is missing
        var missingId = R.id.card_movie_night_friends
        // Each lookup either yields a non-null view or returns from run, skipping the binding and
        // falling through to the throw below. Because missingId is updated just before each
        // lookup, it always names the first view that is missing. For example, if card_search is
        // absent, missingId holds R.id.card_search and the message reports its resource name.
        run {
            val cardMovieNightFriends =
                ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card_movie_night_friends) ?: return@run
            missingId = R.id.card_movie_night_you_me
            val cardMovieNightYouMe =
                ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card_movie_night_you_me) ?: return@run
            missingId = R.id.card_recommendation
            val cardRecommendation =
                ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card_recommendation) ?: return@run
            missingId = R.id.card_search
            val cardSearch =
                ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card_search) ?: return@run
            missingId = R.id.container_emotions_list
            val containerEmotionsList =
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.container_emotions_list) ?: return@run
            missingId = R.id.container_movie_night
            val containerMovieNight =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.container_movie_night) ?: return@run
            missingId = R.id.container_msg_rec_rate
            val containerMsgRecRate =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.container_msg_rec_rate) ?: return@run
            missingId = R.id.container_parent_scrollview
            val containerParentScrollview =
                ViewBindings.findChildViewById<NestedScrollView>(root, R.id.container_parent_scrollview) ?: return@run
            missingId = R.id.container_processing_rec
            val containerProcessingRec =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.container_processing_rec) ?: return@run
            missingId = R.id.container_stories
            val containerStories =
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.container_stories) ?: return@run
            missingId = R.id.container_watched_titles
            val containerWatchedTitles =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.container_watched_titles) ?: return@run
            missingId = R.id.container_watchlist
            val containerWatchlist =
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.container_watchlist) ?: return@run
            missingId = R.id.fragment_rate_app
            val fragmentRateApp =
                ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.fragment_rate_app) ?: return@run
            missingId = R.id.img_bg_friends
            val imgBgFriends = ViewBindings.findChildViewById<ImageView>(root, R.id.img_bg_friends) ?: return@run
            missingId = R.id.img_bg_you_me
            val imgBgYouMe = ViewBindings.findChildViewById<ImageView>(root, R.id.img_bg_you_me) ?: return@run
            missingId = R.id.img_search
            val imgSearch = ViewBindings.findChildViewById<ImageView>(root, R.id.img_search) ?: return@run
            missingId = R.id.layout_rec_rate
            val layoutRateRecView =
                ViewBindings.findChildViewById<View>(root, R.id.layout_rec_rate) ?: return@run
            // Included layouts are found as plain Views and then wrapped in their own binding
            // classes, so their inner views are reachable through the parent binding.
            val layoutRateRec = AbstractActionBinding.bind(layoutRateRecView)
            missingId = R.id.layout_story_1
            val layoutStory1View = ViewBindings.findChildViewById<View>(root, R.id.layout_story_1) ?: return@run
            val layoutStory1 = StoryHeadBinding.bind(layoutStory1View)
            missingId = R.id.layout_story_2
            val layoutStory2View = ViewBindings.findChildViewById<View>(root, R.id.layout_story_2) ?: return@run
            val layoutStory2 = StoryHeadBinding.bind(layoutStory2View)
            missingId = R.id.layout_story_3
            val layoutStory3View = ViewBindings.findChildViewById<View>(root, R.id.layout_story_3) ?: return@run
            val layoutStory3 = StoryHeadBinding.bind(layoutStory3View)
            missingId = R.id.layout_story_4
            val layoutStory4View = ViewBindings.findChildViewById<View>(root, R.id.layout_story_4) ?: return@run
            val layoutStory4 = StoryHeadBinding.bind(layoutStory4View)
            missingId = R.id.layout_story_main
            val layoutStoryMainView =
                ViewBindings.findChildViewById<View>(root, R.id.layout_story_main) ?: return@run
            val layoutStoryMain = StoryHeadBinding.bind(layoutStoryMainView)
            missingId = R.id.list_emotions
            val listEmotions = ViewBindings.findChildViewById<RecyclerView>(root, R.id.list_emotions) ?: return@run
            missingId = R.id.list_latest_popular_titles
            val listLatestPopularTitles =
                ViewBindings.findChildViewById<RecyclerView>(root, R.id.list_latest_popular_titles) ?: return@run
            missingId = R.id.list_top_movie_lists
            val listTopMovieLists =
                ViewBindings.findChildViewById<RecyclerView>(root, R.id.list_top_movie_lists) ?: return@run
            missingId = R.id.list_watched_titles
            val listWatchedTitles =
                ViewBindings.findChildViewById<RecyclerView>(root, R.id.list_watched_titles) ?: return@run
            missingId = R.id.list_watchlist
            val listWatchlist = ViewBindings.findChildViewById<RecyclerView>(root, R.id.list_watchlist) ?: return@run
            missingId = R.id.subtitle_friends
            val tvSubtitleFriends = ViewBindings.findChildViewById<TextView>(root, R.id.subtitle_friends) ?: return@run
            missingId = R.id.subtitle_you_me
            val tvSubtitleYouMe = ViewBindings.findChildViewById<TextView>(root, R.id.subtitle_you_me) ?: return@run
            missingId = R.id.txt_msg_rec_processing
            val tvMsgRecProcessing =
                ViewBindings.findChildViewById<TextView>(root, R.id.txt_msg_rec_processing) ?: return@run
            missingId = R.id.txt_title_movie_night
            val tvTitleMovieNight =
                ViewBindings.findChildViewById<TextView>(root, R.id.txt_title_movie_night) ?: return@run
            missingId = R.id.txt_title_recommendation
            val tvTitleRecommendation =
                ViewBindings.findChildViewById<TextView>(root, R.id.txt_title_recommendation) ?: return@run
            missingId = R.id.txt_title_watched_titles
            val tvTitleWatchedTitles =
                ViewBindings.findChildViewById<TextView>(root, R.id.txt_title_watched_titles) ?: return@run

            // Casting root to ConstraintLayout throws if the layout's root element is a different
            // type.
            binding = FragmentHomeDashboardBinding(

                root as ConstraintLayout,

                cardMovieNightFriends,
                cardMovieNightYouMe,
                cardRecommendation,
                cardSearch,
                containerEmotionsList,
                containerMovieNight,
                containerMsgRecRate,
                containerParentScrollview,
                containerProcessingRec,
                containerStories,
                containerWatchedTitles,
                containerWatchlist,
                fragmentRateApp,
                imgBgFriends,
                imgBgYouMe,
                imgSearch,
                layoutRateRec,
                layoutStory1,
                layoutStory2,
                layoutStory3,
                layoutStory4,
                layoutStoryMain,
                listEmotions,
                listLatestPopularTitles,
                listTopMovieLists,
                listWatchedTitles,
                listWatchlist,
                tvSubtitleFriends,
                tvSubtitleYouMe,
                tvMsgRecProcessing,
                tvTitleMovieNight,
                tvTitleRecommendation,
                tvTitleWatchedTitles
            )

            glideRequests=Glide.with(requireContext())
            posterLoader=PosterLoader(requireContext())
            // Returns the same root view that was inflated above.
            return binding!!.root
        }
        // Reached only when a lookup returned from run early; the resource name makes the failure
        // name the missing view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstState: Bundle?) {

        // Read before super.onViewCreated so that both session gates in this method and in
        // onResume see the value.
        sessionNumber=PrefsInitTask.getInstance().appPreferences.sharedPreferences.getInt(
            "key_app_session_number", -1)

        // Logged on every view creation, so a recreated view logs the event again.
        analytics.logEvent("home_dash_open")

        super.onViewCreated(view, savedInstState)

        // Every observer in this method is tied to viewLifecycleOwner, so it is removed when the
        // view is destroyed, matching the binding's lifetime.
        userRecommendationVM.storyHeads.observe(viewLifecycleOwner,
            StoriesObserver(this, 0)
        )

        // INVISIBLE keeps the container's layout space, unlike GONE. Observers only dispatch once
        // the view lifecycle is started, which happens after this method returns, so this initial
        // state is set before any emission can change it.
        binding!!.containerProcessingRec.visibility=View.INVISIBLE

        // The observer receives a mutable long holder created once per view, so any value it
        // stores persists between emissions of loadingState.
        val recommendationStateRef=Ref.LongRef()
        userRecommendationVM.loadingState.observe(viewLifecycleOwner,
            FragmentDataObserver(this, recommendationStateRef, 0)
        )

        binding!!.cardSearch.setOnClickListener(
            ClickHandler(this, 15)
        )

        // Passes on even sessions from 4 upward. For example, 4, 6 and 8 pass, while 5 and -1
        // fail; RateAppFragment then makes the final decision.
        if(sessionNumber>=4 && sessionNumber%2==0) {
            val rateAppFragment=RateAppFragment.Companion
            if(rateAppFragment.isRatingDue()) {
                val userAccountManager=
                    (ComponentRegistry.Holder.INSTANCE.component as AppComponent).detailRepository.get()
                val userId=userAccountManager.buildUserSnapshot().cachedUser?.uid
                // Picks the variant name from the parity of the uid's hash. A null uid or an odd
                // hash gives "Default"; a negative odd hash such as -3 gives -3 % 2 = -1, which is
                // also "Default"; a hash of 10 gives "Matrix".
                val pName=
                    if(userId==null || userId.hashCode()%2!=0)
                        "Default"
                    else "Matrix"
                // replace swaps out any rate fragment already in the container. commit is
                // asynchronous, so the child fragment appears on a later frame.
                val transaction=childFragmentManager.beginTransaction()
                transaction.replace(
                    R.id.fragment_rate_app, rateAppFragment.newInstance("home", pName),
                    RateAppFragment.TAG
                )
                transaction.commit()
            }
        }

        // Kept local rather than in a field. It starts empty and receives its rows only through
        // the watchlistMovies observer below.
        val watchlistAdapter=LatestPopularAdapter(
            requireContext(), "home_watchlist", emptyList(), homeDashboardVM.movieRepository)

        binding!!.listWatchlist.apply {

            // Horizontal, non-reversed list; the same layout is used for the latest-popular and
            // watched-titles rows.
            layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL,
                false)

            adapter=watchlistAdapter
        }

        userRecommendationVM.watchlistMovies.observe(viewLifecycleOwner,
            LiveDataDispatcher(watchlistAdapter, this, 0)
        )

        // Each palette is a pair whose first value is loaded by Glide as the card background image
        // and whose second is the card colour. A new random pair is picked on every view creation,
        // and the same pair goes to the card's click listener, so the listener sees the palette on
        // screen.
        val squadPalette = ColorPalettes.friendsPalettes.random()
        val warriorsPalette = ColorPalettes.youMePalettes.random()

        // Glide.with(this) ties these loads to the fragment's lifecycle. dontAnimate turns off the
        // transition so the image appears at once.
        val requestManager=Glide.with(this)

        requestManager
            .load(squadPalette.first)
            .dontAnimate()
            .into(binding!!.imgBgFriends)

        requestManager
            .load(warriorsPalette.first)
            .dontAnimate()
            .into(binding!!.imgBgYouMe)

        binding!!.cardMovieNightFriends.setCardBackgroundColor(
            squadPalette.second)

        binding!!.cardMovieNightYouMe.setCardBackgroundColor(
            warriorsPalette.second)

        binding!!.cardMovieNightFriends.setOnClickListener(
            FriendsNightClickListener(
                this, squadPalette
            ))

        binding!!.cardMovieNightYouMe.setOnClickListener(
            FragmentClickHandler(this, warriorsPalette, 1)
        )

        // Watched titles Adapter

        val watchManager=homeDashboardVM.userMovieManager
        // A one-time snapshot; the watched list below does not follow later changes to the
        // watching list.
        val userWatchingList=watchManager.getWatchingListSnapshot()

        val watchedTitles=ArrayList<MovieInfoSmallDto>()
        val movieIds=userWatchingList.watchingMovies.keys

        // Orders ids by their value in watchingMovies, largest first. For example, {a=100, b=300,
        // c=200} yields b, c, a. Rated titles are skipped, and ids the repository cannot resolve
        // are skipped via continue.
        for(movieId in movieIds.toList().sortedByDescending { userWatchingList.watchingMovies[it] }) {
            if(!watchManager.isRated(movieId)) {
                val item=homeDashboardVM.movieRepository.getMovie(movieId) ?: continue
                watchedTitles.add(item)
            }
        }

        // When nothing qualifies, the container keeps its layout visibility, no adapter is
        // created, and neither the observer nor the prompt below is started.
        if(watchedTitles.isNotEmpty()) {

            binding!!.containerWatchedTitles.visibility=View.VISIBLE

            watchedTitleAdapter=WatchedTitleAdapter(requireContext(),
                watchedTitles, watchManager
            ).apply {
                // Each listener gets the same manager that produced the snapshot, so rating and
                // watchlist actions from this row act on that manager.
                this.ratingBarListener = MovieRatingListener(watchManager)
                this.watchlistListener = WatchlistToggleListener3(watchManager)
                this.userRatings = MovieClickHandler(this@HomeDashboardFragment)
            }

            binding!!.listWatchedTitles.apply {
                layoutManager=LinearLayoutManager(requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                adapter=watchedTitleAdapter
            }

            // movieRatingTimes gets three separate observers in this method (here and two below).
            // Each one receives every change, and this one exists only when the watched list is
            // non-empty.
            homeDashboardVM.userMovieManager.movieRatingTimes.observe(viewLifecycleOwner,
                ObserverAdapter(this,
                    1
                )
            )
            // Offers the rate dialog for the first entry in the sorted list, under the rules of
            // watchedMoviesRatePrompt. The coroutine is tied to the fragment lifecycle.
            lifecycleScope.launch {
                watchedMoviesRatePrompt(this@HomeDashboardFragment, watchedTitles, userWatchingList)
            }
        }

        // Uses the source key "latest_popular", as opposed to "home_watchlist" above, on the same
        // movie repository; it starts empty until latestMovie emits.
        latestPopularAdapter=LatestPopularAdapter(requireContext(),
            "latest_popular", emptyList(), homeDashboardVM.movieRepository)

        binding!!.listLatestPopularTitles.apply {

            layoutManager=LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter=latestPopularAdapter
        }

        homeDashboardVM.latestMovie.observe(viewLifecycleOwner,
            ObserverAdapter(this, 0)
        )

        // movieIdsLiveData is observed twice in this method, here and with a UiObserver further
        // down, and both are notified on each change.
        homeDashboardVM.movieRepository.movieIdsLiveData.observe(viewLifecycleOwner,
            FragmentObserver(this, 0)
        )

        homeDashboardVM.userMovieManager.movieRatingTimes.observe(viewLifecycleOwner,
            LiveDataObserverAdapter(
                this,
                1
            ))

        topMoviesAdapter=TopMoviesAdapter(requireContext(),
            "home", homeDashboardVM.movieRepository
        )

        binding!!.listTopMovieLists.apply {

            // Vertical, unlike the other lists, because each row of the top movies adapter is laid
            // out top to bottom.
            layoutManager=LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter=topMoviesAdapter
        }

        homeDashboardVM.topMovies.observe(viewLifecycleOwner,
            LiveDataObserverAdapter(
                this,
                0
            ))

        homeDashboardVM.movieRepository.movieIdsLiveData.observe(viewLifecycleOwner,
            UiObserver(
                this,
                5
            ))

        homeDashboardVM.userMovieManager.movieRatingTimes.observe(viewLifecycleOwner,
            StoriesObserver(
                this,
                1
            ))

        // Hidden before the emotions observer is registered; because observers dispatch only after
        // the view starts, the container begins GONE regardless of any held value.
        binding!!.containerEmotionsList.visibility=View.GONE

        homeDashboardVM
            .emotions.observe(viewLifecycleOwner,
                FragmentObserver(this,
                    1
                ))

        // Overwritten on each view creation with the current wall-clock time in milliseconds.
        PrefsInitTask.getInstance().appPreferences.putLong("key_app_open_time",
            System.currentTimeMillis()
        )

        // Notification recommendation/watched titles
        activity?.intent?.apply {

            // A missing bundle or key gives an empty string, which matches neither type, so
            // nothing is logged.
            val notifBundle=getBundleExtra("notif_bundle_key")

            val notifDataType=
                notifBundle?.getString("notif_data_type_key")?:""

            // The comparison ignores case.
            if("notif_data_recommendation".equals(notifDataType,
                    true)) {

                logger.debug("Has recommendation notification. Logging analytics")
                analytics.logNotificationOpen("new_recommendations")
            }
            else {

                val bundle2=getBundleExtra("notif_bundle_key")

                val dg=bundle2?.getString("notif_data_type_key")?: ""

                // Checked only when the type is not a recommendation, so at most one
                // notification-open event is logged per view creation.
                if("notif_data_watched_title".equals(dg,
                        true)) {
                    logger.debug("Has watched title notification. Logging analytics")
                    analytics.logNotificationOpen("watched_title")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The message is hidden when any of the first four conditions holds and showRateMessage is
        // false; showRateMessage being true always shows it. For example, session 10 with 3
        // ratings and recFocusShown false shows it, while session 7 hides it unless forced.
        if((homeDashboardVM.userMovieManager.ratedCount>=20 || sessionNumber<=0
             || (sessionNumber%5)!=0 || recFocusShown)

            && !userRecommendationVM.showRateMessage) {

            binding!!.containerMsgRecRate.visibility=View.GONE
        }
        else {

            binding!!.containerMsgRecRate.visibility=View.VISIBLE
            // Set again on each resume while the message is shown, replacing the earlier listener.
            binding!!.layoutRecRate.btnRate.setOnClickListener(
                ViewClickDispatcher(
                    this, 10
                )
            )

            // Logged on every resume where the message is visible, not once per session.
            analytics.logEvent("home_dash_msg_rate_shown")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView so that the views are not kept alive by the fragment
        // while it waits for a new view.
        binding=null
    }

    //endregion LIFECYCLE METHODS


    //region  EXPOSED METHODS

    @Synchronized fun showRecFocusIntro() {

        // The intro runs only when all of these hold: the preference flag is unset, ratingShown is
        // true, the stories are visible, the rate message is not visible and no showcase exists.
        // The method is synchronized on the fragment, so two calls cannot both pass the
        // showcaseView check.
        if(!PrefsInitTask.getInstance().appPreferences.sharedPreferences.getBoolean(
                "key_rec_focus_intro", false) && ratingShown && binding!!.containerStories.visibility==View.VISIBLE
            && binding!!.containerMsgRecRate.visibility!=View.VISIBLE && showcaseView==null) {
            binding!!.containerParentScrollview.apply {

                // Scrolls to the top over 250 ms so that the highlighted story is on screen when
                // the tap target appears.
                smoothScrollTo(0, 0, 250)
            }

            val showcaseTarget: TapTarget=TapTarget.forView(
                binding!!.layoutStoryMain.storyContainer,
                getString(R.string.home_story_showcase_title),
                getString(R.string.home_story_showcase_msg)
                )
            // The radius is in the library's dp units. outerCircleColor takes a colour resource
            // id, and cancelable(false) stops taps outside the target from dismissing it.
            showcaseTarget.targetRadius(68)
            showcaseTarget.outerCircleColor(R.color.app_background)
            showcaseTarget.cancelable(false)
            showcaseTarget.drawShadow(true)
            showcaseTarget.tintTarget(true)

            // Storing the view blocks later calls through the showcaseView == null check.
            showcaseView= TapTargetView.showFor(requireActivity(), showcaseTarget,
                object: TapTargetView.Listener() {

                override fun onTargetClick(
                    showcaseController: TapTargetView
                ) {
                    // Dismisses the showcase and opens the highlighted story
                    showcaseController.dismiss(true)
                    // Clicking the image triggers the listener that bindRecommendationStory set on
                    // it, so the story opens just as it would from a direct tap.
                    binding!!.layoutStoryMain.imgStory.performClick()

                    // The flag is written only in this callback, so until the target is tapped the
                    // intro can show again in a later fragment instance.
                    PrefsInitTask.getInstance().appPreferences.putBoolean("key_rec_focus_intro", true)

                    analytics.logEvent("story_showcase_clicked", null)
                }
            })

            analytics.logEvent("story_showcase_shown", null)
        }
    }

    fun showRateWatchedDialog(movie: MovieInfoSmallDto) {
        // Shown through childFragmentManager under RateMovieDialogFragment.TAG, so its lifetime is
        // scoped to this fragment.
        RateMovieDialogFragment.FACTORY.create(movie)
            .show(childFragmentManager, RateMovieDialogFragment.TAG)
        analytics.logEvent("home_dash_dialog_rate_watched")
    }

    /**
     * A null head or an empty movie list leaves the views untouched. firstUnseenPosition must be a
     * valid index into movies, otherwise the lookup throws IndexOutOfBoundsException.
     */
    fun bindRecommendationStory(
        recommendationStoryHead: RecommendationStoryHead?, imgFront: ImageView, imgTick: View,
                                tvTitle: TextView?, isPrimary: Boolean = false) {

        recommendationStoryHead?.let {

            if(it.movies.isNotEmpty()) {

                val liveData=dataRepository.getMovieDetail(it.movies[it.firstUnseenPosition])

                // Observed with viewLifecycleOwner, and the observer receives the LiveData itself,
                // the isPrimary flag and the target image.
                liveData.observe(viewLifecycleOwner,
                    PosterLoadObserver(liveData, this, isPrimary, imgFront)
                )

                tvTitle?.text=recommendationStoryHead.label

                // Update seen/unseen status
                val userLastStoryViewTimesUpdated =
                    userRecommendationVM.recommendationTimestamp> 0L &&
                            recommendationStoryHead.
                            movies.any { movieId-> (homeDashboardVM.userMovieManager.
                            getRecommendationTime(movieId)?:0L)< userRecommendationVM.recommendationTimestamp
                            }

                // The tick shows only when a recommendation timestamp exists and at least one
                // movie's recommendation time is earlier; a missing time counts as 0. For example,
                // with timestamp 1000 and times {1200, none}, the missing one gives 0 < 1000, so
                // the tick is visible. A timestamp of 0 always hides it.
                if(userLastStoryViewTimesUpdated) {
                    imgTick.visibility=View.VISIBLE
                }
                else imgTick.visibility=View.INVISIBLE

                // The listener receives the whole story head, so a click acts on the same head
                // that was bound here.
                imgFront.setOnClickListener(
                    FragmentClickHandler(this,
                        recommendationStoryHead, 0
                    ))
            }
        }
    }

    //endregion EXPOSED METHODS

}
