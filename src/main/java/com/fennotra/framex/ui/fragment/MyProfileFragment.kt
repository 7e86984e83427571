/*
 * Shows the user's profile screen: a header, a rank image, two horizontal poster rows for ratings
 * and the watchlist, and a provider tray. All of them are fed from the AccountMoviesViewModel. The
 * calls must run in order. onAttach takes the view model from the hosting MyProfileActivity.
 * onCreateView builds binding and glideRequests. onViewCreated then uses all of these to fill the
 * header and attach adapters, observers and click listeners. Observers are registered with
 * viewLifecycleOwner, so they stop when the view is destroyed, and onDestroyView drops the binding
 * at the same point.
 */
package com.fennotra.framex.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import account.UserDisplay
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.di.AppComponent
import app.home.UserListPosterAdapter
import app.layoutbinding.MyProfileBinding
import app.leaderboard.AccountMoviesViewModel
import app.listeners.ActionClickDispatcher
import app.listeners.AdapterObserver
import app.listeners.ClickHandler2
import app.listeners.ListObserver
import app.scheduling.MenuItemClickListener
import app.ui.fragment.BaseDialogFragment2
import app.ui.fragment.FragmentDataObserver
import app.ui.fragment.FragmentObserver2
import app.ui.fragment.LiveDataDispatcher
import app.ui.fragment.ProfileClickListener
import app.ui.fragment.ProfileClickListener2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MyProfileActivity
import com.fennotra.framex.ui.custom.ProviderTray
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.transition.MaterialFadeThrough

class MyProfileFragment : BaseDialogFragment2() {

    @JvmField
    var binding: MyProfileBinding? = null
    lateinit var myProfileVM: AccountMoviesViewModel
    private lateinit var glideRequests: RequestManager

    override fun onAttach(
        context: Context
    ) {
        super.onAttach(context)
        // The cast requires the host to be MyProfileActivity and throws ClassCastException
        // otherwise. The view model is fetched again on each attach.
        myProfileVM = (activity as MyProfileActivity).activityComponent.self.commentsManager.get()
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // This transition runs when the fragment leaves. The root is marked as a transition group
        // below so that it fades as one unit.
        exitTransition = MaterialFadeThrough()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_profile, container, false)
        // Binds the child views; the id of the first missing one is reported
        var missingId = R.id.btn_rate_more
        // run is inline, so the return at the end of the block returns from onCreateView. Only a
        // failed lookup reaches the throw below.
        run bind@{
            val btnRateMore = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_rate_more) ?: return@bind
            missingId = R.id.btn_sign_in
            val btnSignIn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_sign_in) ?: return@bind
            missingId = R.id.card_provider
            val cardProvider = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_provider) ?: return@bind
            missingId = R.id.card_ratings
            val cardRatings = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_ratings) ?: return@bind
            missingId = R.id.card_watchlist
            val cardWatchlist = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_watchlist) ?: return@bind
            missingId = R.id.container_info
            val containerInfo = ViewBindings.findChildViewById<LinearLayout>(view, R.id.container_info) ?: return@bind
            missingId = R.id.container_rank
            val containerRank = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.container_rank) ?: return@bind
            missingId = R.id.container_sign_in
            val containerSignIn = ViewBindings.findChildViewById<LinearLayout>(view, R.id.container_sign_in) ?: return@bind
            missingId = R.id.img_profile
            val imgProfile = ViewBindings.findChildViewById<ImageView>(view, R.id.img_profile) ?: return@bind
            missingId = R.id.img_rank
            val imgRank = ViewBindings.findChildViewById<ImageView>(view, R.id.img_rank) ?: return@bind
            missingId = R.id.img_rank_current
            val imgRankCurrent = ViewBindings.findChildViewById<ImageView>(view, R.id.img_rank_current) ?: return@bind
            missingId = R.id.img_rank_next
            val imgRankNext = ViewBindings.findChildViewById<ImageView>(view, R.id.img_rank_next) ?: return@bind
            missingId = R.id.list_rating
            val listRating = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_rating) ?: return@bind
            missingId = R.id.list_watchlist
            val listWatchlist = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_watchlist) ?: return@bind
            missingId = R.id.progress_rank
            val progressRank =
                ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.progress_rank) ?: return@bind
            missingId = R.id.provider_tray
            val providerTray = ViewBindings.findChildViewById<ProviderTray>(view, R.id.provider_tray) ?: return@bind
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar) ?: return@bind
            missingId = R.id.txt_count_title_rating
            val txtCountTitleRating =
                ViewBindings.findChildViewById<TextView>(view, R.id.txt_count_title_rating) ?: return@bind
            missingId = R.id.txt_count_title_watchlist
            val txtCountTitleWatchlist =
                ViewBindings.findChildViewById<TextView>(view, R.id.txt_count_title_watchlist) ?: return@bind
            missingId = R.id.txt_email
            val txtEmail = ViewBindings.findChildViewById<TextView>(view, R.id.txt_email) ?: return@bind
            missingId = R.id.txt_name
            val txtName = ViewBindings.findChildViewById<TextView>(view, R.id.txt_name) ?: return@bind
            missingId = R.id.txt_rank_current_score
            val txtRankCurrentScore =
                ViewBindings.findChildViewById<TextView>(view, R.id.txt_rank_current_score) ?: return@bind
            missingId = R.id.txt_rank_next_score
            val txtRankNextScore =
                ViewBindings.findChildViewById<TextView>(view, R.id.txt_rank_next_score) ?: return@bind
            missingId = R.id.txt_title_providers
            val txtTitleProviders =
                ViewBindings.findChildViewById<TextView>(view, R.id.txt_title_providers) ?: return@bind
            missingId = R.id.txt_title_ratings
            val txtTitleRatings = ViewBindings.findChildViewById<TextView>(view, R.id.txt_title_ratings) ?: return@bind
            missingId = R.id.txt_title_watchlist
            val txtTitleWatchlist =
                ViewBindings.findChildViewById<TextView>(view, R.id.txt_title_watchlist) ?: return@bind
            // The cast throws if the layout root is not a LinearLayout.
            binding = MyProfileBinding(
                view as LinearLayout, btnRateMore, btnSignIn, cardProvider, cardRatings, cardWatchlist,
                containerInfo, containerRank, containerSignIn, imgProfile, imgRank, imgRankCurrent, imgRankNext,
                listRating, listWatchlist, progressRank, providerTray, toolbar, txtCountTitleRating,
                txtCountTitleWatchlist, txtEmail, txtName, txtRankCurrentScore, txtRankNextScore,
                txtTitleProviders, txtTitleRatings, txtTitleWatchlist
            )
            // This is assigned only here, so onViewCreated must follow a successful onCreateView
            // before it loads the profile image.
            glideRequests = Glide.with(this)
            // With this set, transitions treat the whole screen as one unit instead of animating
            // its children separately.
            binding!!.root.isTransitionGroup = true
            return binding!!.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any binding!! access before the next onCreateView would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.setNavigationOnClickListener(ProfileClickListener(this, 1))
        binding!!.toolbar.setOnMenuItemClickListener(MenuItemClickListener(this, 6))
        // The cast throws if the session value is not a UserDisplay.
        val userDisplay = myProfileVM.sessionLazy.value as UserDisplay
        // A signed-in user gets a photo, name and email. An anonymous user gets the sign-in block
        // instead of the info block.
        if (!userDisplay.isAnonymous) {
            // The photo is cropped to a circle and loaded through the fragment-scoped request
            // manager.
            val builder = glideRequests.load(userDisplay.photoUri).circleCrop()
            builder.into(binding!!.imgProfile)
            binding!!.txtName.text = userDisplay.displayName
            binding!!.txtEmail.text = userDisplay.email
        } else {
            binding!!.containerInfo.isVisible = false
            binding!!.containerSignIn.isVisible = true
            binding!!.btnSignIn.setOnClickListener(ClickHandler2(this, 16))
        }
        // The rank image comes from this source's iconRes.
        val rank = myProfileVM.watchlistSource
        binding!!.imgRank.setImageResource(rank.iconRes)
        // The rating row and the watchlist row each get their own adapter. Each adapter is fed by
        // its own list and by the shared movie ids from movieRepository.
        val adapter = UserListPosterAdapter(requireContext(), myProfileVM.movieRepository)
        binding!!.listRating.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        // favorites is the list source for the rating row's adapter.
        myProfileVM.favorites.observe(
            viewLifecycleOwner,
            AdapterObserver(this, adapter, 2)
        )
        // The repository's movie ids feed the same rating adapter through a second observer.
        myProfileVM.movieRepository.movieIdsLiveData.observe(
            viewLifecycleOwner,
            FragmentDataObserver(this, adapter, 1)
        )
        binding!!.cardRatings.setOnClickListener(ProfileClickListener2(this, 0))
        binding!!.btnRateMore.setOnClickListener(ActionClickDispatcher(this, 10))

        // The watchlist row repeats the rating row's setup. Its list comes from watchlistLazy,
        // whose value is cast unchecked to LiveData<List<String>>.
        val adapter2 = UserListPosterAdapter(requireContext(), myProfileVM.movieRepository)
        binding!!.listWatchlist.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            this.adapter = adapter2
        }
        (myProfileVM.watchlistLazy.value as androidx.lifecycle.LiveData<List<String>>).observe(
            viewLifecycleOwner,
            FragmentObserver2(this, adapter2, 0)
        )
        // The shared movie ids also reach the watchlist adapter, so one update from the repository
        // notifies both rows.
        myProfileVM.movieRepository.movieIdsLiveData.observe(
            viewLifecycleOwner,
            LiveDataDispatcher(this, adapter2, 3)
        )
        binding!!.cardWatchlist.setOnClickListener(ProfileClickListener(this, 0))
        // Changing imageStyle alone does not restyle the existing icons, so rebuildIcons() must
        // follow. setHorizontal() then lays the rows side by side.
        binding!!.providerTray.run {
            imageStyle = largerStyle
            rebuildIcons()
            setHorizontal()
        }
        // Provider updates are observed for the lifetime of the view.
        myProfileVM.providersManager.providersLiveData.observe(
            viewLifecycleOwner,
            ListObserver(this, 4)
        )
        binding!!.cardProvider.setOnClickListener(ProfileClickListener2(this, 1))
    }

}
