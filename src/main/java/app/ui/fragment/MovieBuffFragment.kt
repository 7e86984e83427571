/*
 * Builds the movie-buff profile screen: it fills the header from AccountMoviesViewModel,
 * subscribes observers, and hosts three tab pages in a ViewPager2. The view model is set in
 * onAttach and must exist before onCreateView reads it. binding lives from onCreateView to
 * onDestroyView, and every method that uses binding!! must run inside that window.
 * myProfileSharable is created in onViewCreated and reused by showShareDialog, which shows the
 * logo and counts card, captures the view as a bitmap on the next layout pass, opens the share
 * dialog and hides them again.
 */
package app.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.HomeActivityNew
import com.fennotra.framex.ui.fragment.MyRatingsFragment
import com.fennotra.framex.ui.fragment.MyWatchlistFragment
import app.transport.migration.CallbackDispatcher
import common.ShareLabel
import app.layoutbinding.MovieBuffBinding
import app.layoutbinding.ShareBarBindingBase
import app.di.AppComponent
import com.bumptech.glide.RequestManager
import app.listeners.ActivityObserver
import app.listeners.ClickHandler2
import app.listeners.SwitchingObserver
import app.listeners.UiObserver
import logging.NotificationLogger
import share.ProfileShareContent
import share.ShareTarget
import app.leaderboard.AccountMoviesViewModel
import app.dto.UserDetailDto
import androidx.lifecycle.LiveData

class MovieBuffFragment : BaseDialogFragment2() {

    lateinit var myProfileVM: AccountMoviesViewModel

    override fun getScreenName(): String {
        return "mb"
    }

    lateinit var glideRequests: RequestManager
    @JvmField var binding: MovieBuffBinding? = null
    lateinit var myProfileSharable: ProfileShareContent
    @JvmField val secondTabIndex = 1
    @JvmField val thirdTabIndex = 2

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * constructed, before it reaches STARTED, as the Activity Result API requires.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 7) as ActivityResultCallback<ActivityResult>)

    /**
     * Casts the host to HomeActivityNew and its component to DetailSubcomponent, so this fragment
     * can only be attached to that activity; any other host throws ClassCastException here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val homeActivity = activity as HomeActivityNew
        val subComponent = homeActivity.component as AppComponent.DetailSubcomponent
        myProfileVM = subComponent.self.commentsManager.get()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment framework attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_moviebuff, null, false)

        // Finds a required child view or fails with the ID of the missing one
        fun <T : View> requireChildView(id: Int): T =
                view.findViewById<T>(id)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appBarLayout = requireChildView<AppBarLayout>(R.id.appbar)
        val btnStatusEdit = requireChildView<MaterialButton>(R.id.btn_status_edit)
        val cardCounts = requireChildView<MaterialCardView>(R.id.card_counts)
        val cardRank = requireChildView<MaterialCardView>(R.id.card_rank)
        val containerFlikmates = requireChildView<LinearLayout>(R.id.container_flikmates)
        val containerRank = requireChildView<LinearLayout>(R.id.container_rank)
        val imgLogo = requireChildView<ImageView>(R.id.img_logo)
        val imgProfile = requireChildView<ImageView>(R.id.img_profile)
        val imgRank = requireChildView<ImageView>(R.id.img_rank)
        val shareBarBinding = ShareBarBindingBase.bind(requireChildView<View>(R.id.share_bar))
        val tabLayout = requireChildView<TabLayout>(R.id.tab_layout)
        val txtAddedBy = requireChildView<TextView>(R.id.txt_added_by)
        val txtFlikmates = requireChildView<TextView>(R.id.txt_flikmates)
        val txtName = requireChildView<TextView>(R.id.txt_name)
        val txtRankLabel = requireChildView<TextView>(R.id.txt_rank_label)
        val txtRatings = requireChildView<TextView>(R.id.txt_ratings)
        val txtStatus = requireChildView<TextView>(R.id.txt_status)
        val txtViews = requireChildView<TextView>(R.id.txt_views)
        val txtWatching = requireChildView<TextView>(R.id.txt_watching)
        val txtWatchlist = requireChildView<TextView>(R.id.txt_watchlist)
        val viewPager = requireChildView<ViewPager2>(R.id.view_pager)
        val viewSharable = requireChildView<ConstraintLayout>(R.id.view_sharable)

        // The root is cast to CoordinatorLayout, so the layout's top element must be one or this
        // line throws.
        binding = MovieBuffBinding(
                view as CoordinatorLayout,
                appBarLayout, btnStatusEdit, cardCounts, cardRank, containerFlikmates,
                containerRank, imgLogo, imgProfile, imgRank, shareBarBinding, tabLayout,
                txtAddedBy, txtFlikmates, txtName, txtRankLabel, txtRatings,
                txtStatus, txtViews, txtWatching, txtWatchlist, viewPager,
                viewSharable
        )

        glideRequests = Glide.with(requireContext())

        // The counts card stays hidden on screen; showShareDialog makes it visible only long
        // enough to capture the share image.
        binding!!.cardCounts.visibility = View.GONE

        // Load profile data
        val profileData = myProfileVM.accountLazy.value as UserDetailDto?
        if (profileData != null) {
            // Profile image and name are read once from the current value; if it is null, both
            // keep what the layout defines.
            glideRequests.load(profileData.imageUrl).circleCrop().into(binding!!.imgProfile)
            binding!!.txtName.text = profileData.name
        }

        // Show current rank
        val rank = myProfileVM.watchlistSource
        binding!!.imgRank.setImageResource(rank.iconRes)
        binding!!.txtRankLabel.setText(rank.title)

        // Applies the status already held, or null if no details are loaded yet, which updateBio
        // turns into the prompt text.
        updateBio(myProfileVM.userAccountManager.userDetailLiveData.value?.status)
        // Every observer here is bound to viewLifecycleOwner, so it stops when the view is
        // destroyed, just as binding is cleared.
        myProfileVM.userAccountManager.userDetailLiveData.observe(viewLifecycleOwner, ScreenObserver(this, 0))
        (myProfileVM.watchlistLazy.value as LiveData<List<String>>).observe(viewLifecycleOwner, SwitchingObserver(this, 5))
        myProfileVM.watched.observe(viewLifecycleOwner, UiObserver(this, 6))
        myProfileVM.favorites.observe(viewLifecycleOwner, ActivityObserver(this, 4))
        val tabFragmentAdapter = TabsAdapter(childFragmentManager, lifecycle)
        // With exactly three pages, a limit of 3 keeps all of them created and retained, not
        // rebuilt when another tab is chosen.
        binding!!.viewPager.offscreenPageLimit = 3
        binding!!.viewPager.adapter = tabFragmentAdapter

        // Jumps to the first page without a smooth-scroll animation.
        binding!!.viewPager.setCurrentItem(0, false)
        // Disable ViewPager swiping
        binding!!.viewPager.isUserInputEnabled = false
        binding!!.tabLayout.addOnTabSelectedListener(TabSelectionListener(this))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any call to updateBio or showShareDialog would throw a NullPointerException
        // on binding!!.
        binding = null
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        val context = requireContext()
        // The user id is read once here; if details are not loaded yet, the share content is built
        // with an empty id and is not updated later by this method.
        myProfileSharable = ProfileShareContent(context, myProfileVM.userAccountManager.userDetailLiveData.value?.puid ?: "", null).apply {
            addLabel(ShareLabel.DEFAULT)
        }
        // These listeners are set only after myProfileSharable exists, so that lateinit property
        // is initialized before any share button can be pressed.
        binding!!.shareBar.buttonMessage.setOnClickListener(ProfileActionListener(this, 0))
        binding!!.shareBar.buttonWhatsapp.setOnClickListener(ProfileActionListener2(this, 0))
        binding!!.shareBar.buttonMore.setOnClickListener(ClickHandler2(this, 14))
    }

    /**
     * The text is className, a line separator, then the string resource countStr, with only
     * className enlarged 1.8×; for example "12" and a "Ratings" label give "12\nRatings" with
     * characters 0–2 enlarged. A null textView leaves nothing changed.
     */
    fun setSpannedText(textView: TextView?, className: String, countStr: Int) {
        val countLabel = resources.getString(countStr)
        val spannedText = className + System.lineSeparator() + countLabel
        val badgeCountStr = SpannableString(spannedText)
        badgeCountStr.setSpan(
                RelativeSizeSpan(1.8f), 0, className.length, 0
        ) // set size
        textView?.text = badgeCountStr
    }

    fun setTabText(
            f: TabLayout.Tab?,
            textView: TextView?,
            value: String,
            label: String
    ) {
        // For value "5" and label "Watched" the text is "5\nWatched", and the span enlarges only
        // index 0 to 1 at 2×. The same span is set on the tab and on the text view, and either may
        // be null.
        val text = value + System.lineSeparator() + label
        val strToSpan = SpannableString(text)
        strToSpan.setSpan(RelativeSizeSpan(2f), 0, value.length, 0) // set size
        f?.text = strToSpan
        textView?.text = strToSpan
    }

    fun updateBio(bio: String?) {
        // The click listeners are set again on every call, replacing the previous ones, so calling
        // this repeatedly is harmless.
        binding!!.txtStatus.setOnClickListener(ProfileActionListener(this, 1))
        binding!!.btnStatusEdit.setOnClickListener(ProfileActionListener2(this, 1))
        // A null, empty or whitespace-only status such as "   " shows the prompt string and hides
        // the edit button.
        if (bio == null || bio.isBlank()) {
            binding!!.txtStatus.setText(R.string.say_something_you_like)
            binding!!.btnStatusEdit.visibility = View.GONE
        } else {
            binding!!.txtStatus.text = bio
            binding!!.btnStatusEdit.visibility = View.VISIBLE
        }
    }

    /**
     * Pages are created through the child fragment manager and this fragment's lifecycle, so they
     * are owned by and saved with this fragment.
     */
    private inner class TabsAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            // Position 0 and secondTabIndex get different watchlist fragments, and every other
            // position falls through to ratings. Each page receives hide_toolbar = true.
            return if (position == 0) {
                MyWatchlistFragment().apply { arguments = bundleOf("hide_toolbar" to true) }
            } else if (position == secondTabIndex) {
                MyWatchlistFragment2().apply { arguments = bundleOf("hide_toolbar" to true) }
            } else {
                // position == thirdTabIndex
                MyRatingsFragment().apply { arguments = bundleOf("hide_toolbar" to true) }
            }
        }

        override fun getItemCount(): Int {
            // Must stay in step with the index fields; position 2 (thirdTabIndex) is the last
            // page.
            return 3
        }
    }

    /**
     * Captures the sharable view and opens the share dialog for the given target.
     */
    fun showShareDialog(target: ShareTarget?) {
        // The listener is added first, and the visibility and background changes below request a
        // layout pass. The capture therefore runs after the logo and counts card have been laid
        // out as visible on an opaque background.
        binding!!.viewSharable.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the capture run once; otherwise every later
                // layout pass would open another dialog.
                binding!!.viewSharable.getViewTreeObserver().removeOnGlobalLayoutListener(this)

                // drawToBitmap throws IllegalStateException if the view has not been laid out,
                // which waiting for a global layout avoids.
                val viewBitmap = binding!!.viewSharable.drawToBitmap()

                val dialog = ShareDialogFragment().apply {
                    // The bitmap is set on the shared myProfileSharable instance itself, so each
                    // share replaces the media left from the previous one.
                    shareData = myProfileSharable.apply {
                        media = viewBitmap
                    }
                    shareTarget = target
                }
                dialog.show(childFragmentManager, ShareDialogFragment.TAG)

                // Restores the on-screen look after the capture: logo and counts hidden,
                // background transparent.
                binding!!.imgLogo.visibility = View.GONE
                binding!!.cardCounts.visibility = View.GONE
                binding!!.viewSharable.setBackgroundColor(Color.TRANSPARENT)
            }
        })
        binding!!.imgLogo.visibility = View.VISIBLE
        binding!!.cardCounts.visibility = View.VISIBLE
        binding!!.viewSharable.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.app_background)
        )
        // The event is logged right away, before the deferred capture and dialog have run.
        NotificationLogger.log("share_", target?.toString() ?: "", analytics)
    }

    companion object {
        private val TAG = javaClass.kotlin.simpleName
    }
}
