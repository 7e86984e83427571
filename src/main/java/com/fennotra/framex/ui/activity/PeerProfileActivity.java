/*
 * Shows one peer's profile screen. onCreate first resolves a per-peer subcomponent and
 * PeerProfileViewModel from the "peer_info" JSON extra, or else from the "peer_id" extra. Only
 * then does it call super.onCreate, inflate the layout and check every required view. bindProfile
 * writes the name, avatar, rank badge, counters and share content into the views; it needs
 * binding, glideRequests and profileGenerator, which onCreate sets before its first call. The
 * activity then observes the view model's LiveData, starts background calls for connection state
 * and a profile view when the profile is not the user's own, and pages three PeerTitleListFragment
 * lists in a ViewPager2.
 */
package com.fennotra.framex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.R;

import java.util.Locale;
import java.util.Objects;

import androidx.core.graphics.ColorUtils;
import registry.ComponentRegistry;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.math.MathKt;
import app.di.AppComponent;
import app.di.Callbacks;
import app.dto.UserDetailDto;
import app.dto.UserInfoDto;
import app.ui.fragment.PeerTitleListFragment;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import json.JsonMapper;
import layoutbinding.ActivityPeerProfileBinding;
import app.leaderboard.FetchPeerConnectionCoroutine;
import app.leaderboard.PeerProfileAddViewCoroutine;
import app.leaderboard.PeerProfileViewModel;
import app.listeners.ActivityObserver;
import app.listeners.BaseActivity;
import app.listeners.ClickHandler;
import app.listeners.NavigationClickListener;
import app.listeners.PeerProfileActionListener;
import app.listeners.PeerProfileClickListener;
import app.listeners.PeerProfileObserver;
import app.listeners.PeerProfileTabListener;
import app.listeners.SwitchingObserver;
import app.listeners.UiObserver;
import app.listeners.ViewClickDispatcher;
import app.network.api.CachePolicy;
import app.network.api.MakeCallAsyncSuspendKt;
import profile.PosterLoader;
import app.recommendation.Rank;
import share.PeerProfileShareContent;
import text.StringUtils;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import android.transition.AutoTransition;
import com.bumptech.glide.Glide;
import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBindings;

public final class PeerProfileActivity extends BaseActivity {

    /**
     * Page positions read by ProfilePagerAdapter.createFragment: position 0 gives the Watchlist
     * list and position 1 (watchingTabIndex) the Watching list. Every other position, which with
     * three pages means 2, gives Ratelist.
     */
    public static final int FIRST_TAB_INDEX = 0;
    public final int watchingTabIndex = 1;
    public final int ratelistTabIndex = 2;

    /**
     * Assigned once in onCreate after all required views are found; anything that touches views,
     * bindProfile included, must run after that.
     */
    public ActivityPeerProfileBinding binding;

    /**
     * Created in onCreate; bindProfile asks it for a color keyed by the peer's name to tint the
     * image card stroke, the banner and the status bar.
     */
    public PosterLoader profileGenerator;
    /**
     * Read from the "quiz_data" intent extra, with this field's initial false as the default; it
     * decides whether cardQuiz is visible.
     */
    public boolean showQuiz;

    /**
     * Comes from the subcomponent's presenterProvider in onCreate; it remains null when neither
     * "peer_info" nor "peer_id" yields an id.
     */
    public PeerProfileViewModel peerProfileVM;
    public Callbacks peerProfileDetailSubComponent;
    /**
     * Replaced on each bindProfile call, so it always carries the latest name together with the
     * view model's peerId.
     */
    public PeerProfileShareContent shareHelper;
    /**
     * Glide request manager tied to this activity; it is set in onCreate before the first
     * bindProfile, which loads the avatar through it.
     */
    public RequestManager glideRequests;

    /**
     * Formats a counter as two lines. The text is built from value, a line separator and the label
     * string, and its first value.length() characters get a 1.8x RelativeSizeSpan, so the number
     * is enlarged while the label keeps normal size. With value "42" the span covers characters 0
     * to 2. A null view means the text is built but shown nowhere.
     */
    public final void setLargeStatValue(TextView view, final String value, final int resId) {
        SpannableString spanString = new SpannableString(
                StringUtils.concat(value, System.lineSeparator(), this.getString(resId))
        );
        spanString.setSpan(new RelativeSizeSpan(1.8f), 0, value.length(), 0);
        if (view != null) {
            view.setText(spanString);
        }
    }

    /**
     * Same two-line layout as setLargeStatValue, but with the value at 1.5x; bindProfile uses it
     * for the score and the two ranks.
     */
    public final void setMediumStatValue(TextView view, final String value, final int resId) {
        SpannableString spanString = new SpannableString(
                StringUtils.concat(value, System.lineSeparator(), this.getString(resId))
        );
        spanString.setSpan(new RelativeSizeSpan(1.5f), 0, value.length(), 0);
        if (view != null) {
            view.setText(spanString);
        }
    }

    /**
     * Two-line layout with the value at 2x, written to both the tab and the text view; either
     * target may be null and is then skipped.
     */
    public final void setTabAndTextLabel(TabLayout.Tab tab, TextView view, final String value,
                                         final int resId) {
        SpannableString spanString = new SpannableString(
                StringUtils.concat(value, System.lineSeparator(), this.getString(resId))
        );
        spanString.setSpan(new RelativeSizeSpan(2f), 0, value.length(), 0);
        if (tab != null) {
            tab.setText(spanString);
        }
        if (view != null) {
            view.setText(spanString);
        }
    }

    /**
     * Fills the header from possibly null values: null counts and ranks show as "0" and a null
     * score as "0.0". Every call overwrites all texts, colors and click listeners and builds a new
     * shareHelper, so calling it again with fresher data leaves no stale state behind.
     */
    public final void bindProfile(
            final String name,
            final String highResImageUrl,
            final String status,
            final Double score,
            final Integer globalRank,
            final Integer countryRank,
            final Long flikmates,
            final Long addedBy,
            final Long views
    ) {
        // A null name is replaced by "" so colorFor always gets a string; all unnamed peers
        // therefore share one color.
        int profileColor = profileGenerator.colorFor(name == null ? "" : name);
        binding.cardContainerImage.setStrokeColor(profileColor);
        binding.bgBanner.setBackgroundColor(profileColor);
        // blendARGB with ratio 0.1 toward 0 (fully transparent black) scales every channel, alpha
        // included, to 90%. Alpha 255 becomes 229 and a red of 200 becomes 180, giving a status
        // bar slightly darker and more transparent than the banner.
        getWindow().setStatusBarColor(ColorUtils.blendARGB(profileColor, 0, 0.1f));

        //Profile Image
        glideRequests.asDrawable()
                .load(highResImageUrl)
                .placeholder(R.drawable.img_def_avatar)
                .transform(new RoundedCorners(MathKt.roundToInt(
                                getResources().getDimension(R.dimen.peer_profile_detail_image_corner))))
                .into(binding.imgProfile);

        //Name
        binding.txtName.setText(name);

        //Rank
        PeerProfileViewModel viewModel = getPeerProfileVM();
        // The rating count behind the badge comes from the loaded detail first, then from the view
        // model's profile, then 0. Example: with no detail yet and profile.getRatingCount() of 57
        // the total is 57; with neither detail nor profile it is 0.
        UserDetailDto detail = viewModel.getProfileLiveData().getValue();
        Integer totalPoint = detail != null ? detail.getRatingCount() : null;
        if (totalPoint == null) {
            UserInfoDto profile = viewModel.profile;
            if (profile != null) {
                Integer point = profile.getRatingCount();
                totalPoint = point != null ? point : 0;
            } else {
                totalPoint = 0;
            }
        }

        // Picks the first rank, in declaration order, whose half-open range [min, max) holds
        // totalPoint; if none does, Gold is kept. With ranges 0–100 and 100–500, a total of 100
        // falls in the second, because max is exclusive.
        Rank rank = Rank.Gold;
        for (Rank eachRank : Rank.values()) {
            if (totalPoint < eachRank.getMaxPoints() && totalPoint >= eachRank.getMinPoints()) {
                rank = eachRank;
                break;
            }
        }
        binding.imgRank.setImageResource(rank.getIconRes());
        binding.txtRankLabel.setText(rank.getTitle());

        binding.containerFollow.setOnClickListener(new NavigationClickListener(this, 2));

        //Status text
        if (status != null) {
            binding.txtStatus.setText(status);
            binding.txtStatus.setVisibility(View.VISIBLE);
        } else {
            binding.txtStatus.setVisibility(View.GONE);
        }

        // Null counts are displayed as "0" rather than hidden; the first call from onCreate passes
        // null for all three.
        long following = flikmates == null ? 0 : flikmates;
        setLargeStatValue(binding.txtFlikmates, String.valueOf(following), R.string.flikmates);
        binding.txtFlikmates.setOnClickListener(new PeerProfileClickListener(this, 1));

        long added = addedBy == null ? 0 : addedBy;
        setLargeStatValue(binding.txtAddedBy, String.valueOf(added), R.string.added_by);
        binding.txtAddedBy.setOnClickListener(new ClickHandler(this, 3));

        long views1 = views == null ? 0 : views;
        setLargeStatValue(binding.txtViews, String.valueOf(views1), R.string.views);

        //Score
        double calculatedScore = score == null ? 0 : score;
        // Locale.US keeps a dot as the decimal separator whatever the device locale. %.1f rounds
        // to one place, so 7.46 shows as "7.5" and a null score as "0.0".
        String scoreStr = String.format(Locale.US, "%.1f", calculatedScore);
        setMediumStatValue(binding.txtScore, scoreStr, R.string.score);

        // A null rank is shown as "0", the same as the counters.
        int calculatedGlobalRank = globalRank == null ? 0 : globalRank;
        setMediumStatValue(binding.txtGlobalRank, String.valueOf(calculatedGlobalRank), R.string.world_rank);

        int calculatedCountryRank = countryRank == null ? 0 : countryRank;
        setMediumStatValue(binding.txtCountryRank, String.valueOf(calculatedCountryRank), R.string.country_rank);

        // The id comes from the view model, not from a parameter, so the share content always uses
        // the id the view model was built for.
        String profileId = getPeerProfileVM().peerId;
        shareHelper = new PeerProfileShareContent(this, profileId, name, null, 8);

        binding.btnShare.setOnClickListener(new PeerProfileActionListener(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model is resolved before super.onCreate and before any binding, because
        // everything below reads it through getPeerProfileVM().
        Intent intent = getIntent();
        // Preferred source is a JSON UserInfoDto. When it parses and has a puid, the subcomponent
        // is built with that puid and the parsed profile object.
        String strProfileInfo = intent.getStringExtra("peer_info");
        Boolean isValid;
        if (strProfileInfo != null) {
            isValid = Boolean.TRUE;
            UserInfoDto profileInfo = JsonMapper.getInstance().fromJson(strProfileInfo, UserInfoDto.class);
            String puid = profileInfo.getPuid();
            if (puid != null) {
                // The app-wide AppComponent from ComponentRegistry is reached through its
                // movieBuilder, and the builder's self field is the component the new subcomponent
                // is created from.
                AppComponent appComponent = ((AppComponent.MovieBuilder) ((AppComponent) ComponentRegistry.Holder.INSTANCE.component)
                        .movieBuilder()).self;
                peerProfileDetailSubComponent = new AppComponent.PlayerSubcomponent(appComponent, puid, profileInfo, null);
                peerProfileVM = ((AppComponent.PlayerSubcomponent) getPeerProfileDetailSubComponent()).presenterProvider.get();
            } else {
                // A missing puid sends control to the "peer_id" fallback, just as a missing extra
                // does.
                isValid = null;
            }
        } else {
            isValid = null;
        }

        // Fallback when "peer_info" was absent or had no puid: the "peer_id" extra alone builds
        // the subcomponent through createMovieDetail, with no profile object. If this extra is
        // missing too, both fields stay null.
        if (!Objects.equals(isValid, Boolean.TRUE)) {
            String puid = intent.getStringExtra("peer_id");
            if (puid != null) {
                peerProfileDetailSubComponent = ((AppComponent.MovieBuilder) ((AppComponent) ComponentRegistry.Holder.INSTANCE.component)
                        .movieBuilder())
                        .createMovieDetail(puid, null);
                peerProfileVM = ((AppComponent.PlayerSubcomponent) getPeerProfileDetailSubComponent()).presenterProvider.get();
            }
        }

        showQuiz = intent.getBooleanExtra("quiz_data", showQuiz);

        // Runs only after the view model fields have been resolved above.
        super.onCreate(savedInstanceState);

        // Looks up every view of the layout; a missing one fails with its resource name
        View root = getLayoutInflater().inflate(R.layout.activity_peer_profile, null, false);
        ActivityPeerProfileBinding inflated = null;
        // missingId is moved to each view's id just before that view's lookup, so a break out of
        // findViews leaves it on the first absent view for the exception message.
        int missingId = R.id.appbar;
        findViews:
        {
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(root, R.id.appbar);
            if (appbar == null) break findViews;
            missingId = R.id.bg_banner;
            View bgBanner = ViewBindings.findChildViewById(root, R.id.bg_banner);
            if (bgBanner == null) break findViews;
            missingId = R.id.btn_add;
            MaterialButton btnAdd = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_add);
            if (btnAdd == null) break findViews;
            missingId = R.id.btn_added;
            MaterialButton btnAdded = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_added);
            if (btnAdded == null) break findViews;
            missingId = R.id.btn_quiz;
            MaterialButton btnQuiz = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_quiz);
            if (btnQuiz == null) break findViews;
            missingId = R.id.btn_share;
            MaterialButton btnShare = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_share);
            if (btnShare == null) break findViews;
            missingId = R.id.card_container_image;
            MaterialCardView cardContainerImage = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_container_image);
            if (cardContainerImage == null) break findViews;
            missingId = R.id.card_counts;
            MaterialCardView cardCounts = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_counts);
            if (cardCounts == null) break findViews;
            missingId = R.id.card_image;
            MaterialCardView cardImage = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_image);
            if (cardImage == null) break findViews;
            missingId = R.id.card_quiz;
            MaterialCardView cardQuiz = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_quiz);
            if (cardQuiz == null) break findViews;
            missingId = R.id.card_rank;
            MaterialCardView cardRank = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_rank);
            if (cardRank == null) break findViews;
            missingId = R.id.container_flikmates;
            LinearLayout containerFlikmates = (LinearLayout) ViewBindings.findChildViewById(root, R.id.container_flikmates);
            if (containerFlikmates == null) break findViews;
            missingId = R.id.container_follow;
            FrameLayout containerFollow = (FrameLayout) ViewBindings.findChildViewById(root, R.id.container_follow);
            if (containerFollow == null) break findViews;
            missingId = R.id.container_rank;
            LinearLayout containerRank = (LinearLayout) ViewBindings.findChildViewById(root, R.id.container_rank);
            if (containerRank == null) break findViews;
            missingId = R.id.img_logo;
            ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(root, R.id.img_logo);
            if (imgLogo == null) break findViews;
            missingId = R.id.img_profile;
            ImageView imgProfile = (ImageView) ViewBindings.findChildViewById(root, R.id.img_profile);
            if (imgProfile == null) break findViews;
            missingId = R.id.img_rank;
            ImageView imgRank = (ImageView) ViewBindings.findChildViewById(root, R.id.img_rank);
            if (imgRank == null) break findViews;
            missingId = R.id.loader_adding;
            SpinKitView loaderAdding = (SpinKitView) ViewBindings.findChildViewById(root, R.id.loader_adding);
            if (loaderAdding == null) break findViews;
            missingId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, R.id.tab_layout);
            if (tabLayout == null) break findViews;
            missingId = R.id.txt_added_by;
            TextView txtAddedBy = (TextView) ViewBindings.findChildViewById(root, R.id.txt_added_by);
            if (txtAddedBy == null) break findViews;
            missingId = R.id.txt_country_rank;
            TextView txtCountryRank = (TextView) ViewBindings.findChildViewById(root, R.id.txt_country_rank);
            if (txtCountryRank == null) break findViews;
            missingId = R.id.txt_flikmates;
            TextView txtFlikmates = (TextView) ViewBindings.findChildViewById(root, R.id.txt_flikmates);
            if (txtFlikmates == null) break findViews;
            missingId = R.id.txt_global_rank;
            TextView txtGlobalRank = (TextView) ViewBindings.findChildViewById(root, R.id.txt_global_rank);
            if (txtGlobalRank == null) break findViews;
            missingId = R.id.txt_name;
            TextView txtName = (TextView) ViewBindings.findChildViewById(root, R.id.txt_name);
            if (txtName == null) break findViews;
            missingId = R.id.txt_rank_label;
            TextView txtRankLabel = (TextView) ViewBindings.findChildViewById(root, R.id.txt_rank_label);
            if (txtRankLabel == null) break findViews;
            missingId = R.id.txt_ratings;
            TextView txtRatings = (TextView) ViewBindings.findChildViewById(root, R.id.txt_ratings);
            if (txtRatings == null) break findViews;
            missingId = R.id.txt_score;
            TextView txtScore = (TextView) ViewBindings.findChildViewById(root, R.id.txt_score);
            if (txtScore == null) break findViews;
            missingId = R.id.txt_status;
            TextView txtStatus = (TextView) ViewBindings.findChildViewById(root, R.id.txt_status);
            if (txtStatus == null) break findViews;
            missingId = R.id.txt_views;
            TextView txtViews = (TextView) ViewBindings.findChildViewById(root, R.id.txt_views);
            if (txtViews == null) break findViews;
            missingId = R.id.txt_watching;
            TextView txtWatching = (TextView) ViewBindings.findChildViewById(root, R.id.txt_watching);
            if (txtWatching == null) break findViews;
            missingId = R.id.txt_watchlist;
            TextView txtWatchlist = (TextView) ViewBindings.findChildViewById(root, R.id.txt_watchlist);
            if (txtWatchlist == null) break findViews;
            missingId = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.view_pager);
            if (viewPager == null) break findViews;
            missingId = R.id.view_sharable;
            ConstraintLayout viewSharable = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.view_sharable);
            if (viewSharable == null) break findViews;
            // The layout's root must be a CoordinatorLayout for this cast to succeed.
            CoordinatorLayout coordinator = (CoordinatorLayout) root;
            inflated = new ActivityPeerProfileBinding(coordinator, appbar, bgBanner, btnAdd, btnAdded, btnQuiz,
                    btnShare, cardContainerImage, cardCounts, cardImage, cardQuiz, cardRank, containerFlikmates,
                    containerFollow, containerRank, imgLogo, imgProfile, imgRank, loaderAdding, tabLayout,
                    txtAddedBy, txtCountryRank, txtFlikmates, txtGlobalRank, txtName, txtRankLabel, txtRatings,
                    txtScore, txtStatus, txtViews, txtWatching, txtWatchlist, viewPager, viewSharable);
        }
        // inflated is null only if some lookup broke out of findViews.
        if (inflated == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView(binding.rootView);

        // Shared-element transitions pair views by transition name, so the launching screen's view
        // must carry the same "peer_image_card" name for the card to animate in.
        binding.cardImage.setTransitionName("peer_image_card");
        this.setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());

        // Enter takes 300 ms and return takes 200 ms, both limited to the image card. Ordering 0
        // is TransitionSet.ORDERING_TOGETHER, so AutoTransition's fades and bounds change run at
        // once instead of one after another.
        AutoTransition transIn = new AutoTransition();
        transIn.addTarget(binding.cardImage);
        transIn.setDuration(300);
        transIn.setOrdering(0);
        getWindow().setSharedElementEnterTransition(transIn);

        AutoTransition transOut = new AutoTransition();
        transOut.addTarget(binding.cardImage);
        transOut.setDuration(200);
        transOut.setOrdering(0);
        getWindow().setSharedElementReturnTransition(transOut);

        // Both must be set before the first bindProfile below, which loads through glideRequests
        // and picks colors through profileGenerator.
        RequestManager defaultGlide = Glide.with(this);
        glideRequests = defaultGlide;
        profileGenerator = new PosterLoader(this);

        // The counts card starts hidden on every open, while the quiz card follows the showQuiz
        // extra.
        binding.cardCounts.setVisibility(View.GONE);
        binding.cardQuiz.setVisibility(showQuiz ? View.VISIBLE : View.GONE);

        // Draws the header at once from the view model's profile when one exists; the three
        // counters are passed as null and so show as 0.
        UserInfoDto profile = getPeerProfileVM().profile;
        if (profile != null) {
            bindProfile(
                    profile.getName(),
                    profile.getHighResImageUrl(),
                    profile.getStatus(),
                    profile.getScore(),
                    profile.getGlobalRank(),
                    profile.getCountryRank(),
                    null,
                    null,
                    null
            );
        }

        // Observers registered with this activity as owner receive updates only while it is
        // started and are removed when it is destroyed.
        getPeerProfileVM().getProfileLiveData().observe(this, new ActivityObserver(this, 2));

        getBinding().btnQuiz.setOnClickListener(new PeerProfileClickListener(this, 0));

        // Loads the connection state with the peer unless this is the own profile
        PeerProfileViewModel connectionViewModel = getPeerProfileVM();
        // The connection fetch is skipped on the user's own profile. When loadingState is already
        // TRUE it is only set TRUE again and nothing is launched. Otherwise it is set TRUE and
        // FetchPeerConnectionCoroutine starts in viewModelScope, which is cancelled when the view
        // model is cleared.
        if (!connectionViewModel.isOwnProfile()) {
            if (Objects.equals(connectionViewModel.loadingState.getValue(), Boolean.TRUE)) {
                connectionViewModel.loadingState.setValue(Boolean.TRUE);
            } else {
                connectionViewModel.loadingState.setValue(Boolean.TRUE);
                BuildersKt.launch(ViewModelKt.getViewModelScope(connectionViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new FetchPeerConnectionCoroutine(connectionViewModel));
            }
        }
        // A LiveData observer gets the latest value once the activity starts, so the TRUE set
        // above still reaches this observer.
        getPeerProfileVM().loadingState.observe(this, new PeerProfileObserver(this, 0));
        binding.btnAdd.setOnClickListener(new PeerProfileActionListener(this, 0));

        binding.btnAdded.setOnClickListener(new ViewClickDispatcher(this, 3));

        // On the user's own profile the rank container is hidden.
        if (getPeerProfileVM().isOwnProfile()) {
            binding.containerRank.setVisibility(View.GONE);
        }

        ((LiveData) getPeerProfileVM().watchlistInfoLiveData.getValue()).observe(this, new PeerProfileObserver(this, 1));
        ((LiveData) getPeerProfileVM().watchingInfoLiveData.getValue()).observe(this, new SwitchingObserver(this, 1));
        ((LiveData) getPeerProfileVM().ratelistInfoLiveData.getValue()).observe(this, new UiObserver(this, 3));

        // An offscreen limit of 3 keeps all three pages alive, and the pager opens on page 0
        // without animation. Swiping is disabled, so the page changes only through setCurrentItem
        // calls in code.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Lifecycle lifecycle = getLifecycle();
        ProfilePagerAdapter profilePagerAdapter = new ProfilePagerAdapter(fragmentManager, lifecycle);
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(profilePagerAdapter);
        binding.viewPager.setCurrentItem(FIRST_TAB_INDEX, false);
        binding.viewPager.setUserInputEnabled(false);
        TabLayout.OnTabSelectedListener onPuidsTabSelected = new PeerProfileTabListener(this);
        TabLayout tabLayout = binding.tabLayout;
        tabLayout.addOnTabSelectedListener(onPuidsTabSelected);

        PeerProfileViewModel viewedViewModel = getPeerProfileVM();
        // Records a view only on someone else's profile. The call runs in a new CoroutineScope on
        // Dispatchers.IO that no lifecycle owns, so finishing the activity does not cancel it. It
        // passes the string "ViewedPeer", the cache policy and the call to makeCallAsync.
        if (!viewedViewModel.isOwnProfile()) {
            CachePolicy cachePolicy = new CachePolicy(false, 3, true);
            PeerProfileAddViewCoroutine addViewCall = new PeerProfileAddViewCoroutine(viewedViewModel);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> MakeCallAsyncSuspendKt.makeCallAsync("ViewedPeer", cachePolicy, addViewCall, (kotlin.coroutines.Continuation) continuation));
        }
    }

    public final ActivityPeerProfileBinding getBinding() {
        return binding;
    }

    public final Callbacks getPeerProfileDetailSubComponent() {
        return peerProfileDetailSubComponent;
    }

    /**
     * Null when onCreate found no peer id in the intent.
     */
    public final PeerProfileViewModel getPeerProfileVM() {
        return peerProfileVM;
    }

    /**
     * Constant tag this screen returns through the BaseActivity override.
     */
    @Override
    public String getScreenTag() {
        return "peer_profile";
    }

    /**
     * Declared as an inner, not static, class so createFragment can read the activity's
     * watchingTabIndex field. It is built with the activity's FragmentManager and Lifecycle, which
     * ties the pages to this activity.
     */
    public final class ProfilePagerAdapter extends FragmentStateAdapter {

        public ProfilePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        /**
         * Each call returns a new fragment; FragmentStateAdapter calls it only when it needs a
         * fragment for a position it does not already hold.
         */
        @Override
        public Fragment createFragment(int position) {
            return position == FIRST_TAB_INDEX
                    ? PeerTitleListFragment.newInstance("Watchlist")
                    : (position == watchingTabIndex
                    ? PeerTitleListFragment.newInstance("Watching")
                    : PeerTitleListFragment.newInstance("Ratelist"));
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
