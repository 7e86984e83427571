/*
 * Hosts the home screen: a four-page pager driven only by a bottom navigation bar, plus profile,
 * update and sign-in cards. onCreate assigns the injected helpers, bumps a stored session counter,
 * binds the layout and sets up the shared-element entry transition before calling setupContent.
 * setupContent picks the start page from a recent saved tab or a notification payload, decides
 * which card to show, builds the pager adapter, adds a seasonal snowfall layer and starts
 * dynamic-link resolution. onNewIntent replaces the intent and runs setupContent again, and
 * onResume refreshes the rating count, rank icon and profile photo each time the screen returns.
 */
package com.fennotra.framex.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.app.SharedElementCallback;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.fennotra.framex.R;
import com.jetradarmobile.snowfall.SnowfallView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import account.UserAccountManager;
import account.UserMovieManager;
import analytics.UserPropertyLogger;
import app.layoutbinding.ProfileCardsBinding;
import app.di.AppComponent;
import app.ui.fragment.GameDashboardFragment;
import app.ui.fragment.HomeDashboardFragment;
import app.ui.fragment.MovieBuffFragment;
import app.ui.fragment.TrendingFragment;
import layoutbinding.SingleViewBinding;
import app.listeners.ActionClickDispatcher;
import app.listeners.BaseActivity;
import app.listeners.DynamicLinkHandler;
import app.listeners.HomeActionClickListener;
import app.listeners.HomeTransitionListener;
import app.listeners.NavigationClickListener;
import app.listeners.ViewClickDispatcher;
import navigation.TabSelectedListener;
import preferences.EditingPreferences;
import preferences.PrefsInitTask;
import registry.ComponentRegistry;

/**
 * Every field below except the tab constants and component is null until onCreate assigns it, so
 * any earlier access throws through the uninitialized-property checks.
 */
public final class HomeActivityNew extends BaseActivity {
    /**
     * Empty holder object; it declares no members.
     */
    public static final Companion companion = new Companion(null);
    public UserPropertyLogger userProperties;
    public UserAccountManager userAccountManager;
    /**
     * Read through getPreferenceManager, which throws instead of returning null if onCreate hasn't
     * assigned it yet.
     */
    public PrefsInitTask preferenceManager;
    /**
     * Assigned in onCreate only after every required view was found; each access below re-reads
     * the field and throws if it is still null.
     */
    public ProfileCardsBinding binding;
    /**
     * Built once per activity instance in the constructor from the registry's shared component;
     * onCreate pulls its dependencies from here.
     */
    public final AppComponent.DetailSubcomponent component;
    /**
     * Pager positions for the non-home pages; position 0, or any value not matching these, is the
     * home dashboard in both selectTab and HomePagerAdapter.
     */
    public final int tabLatest;
    public final int tabMovieBuff;
    public final int tabQuiz;
    /**
     * Holds -1 until setupContent restores or forces a tab; any value outside 0..3 makes the pager
     * start on page 0.
     */
    public int selectedTab;

    public HomeActivityNew() {
        // The registry holder must already hold an AppComponent when the activity is constructed,
        // or this cast and field read fail.
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        this.component = new AppComponent.DetailSubcomponent(appComponent, null);
        this.tabLatest = 1;
        this.tabMovieBuff = 2;
        this.tabQuiz = 3;
        this.selectedTab = -1;
    }

    /**
     * Returns the preference helper set in onCreate; calling it before then throws rather than
     * returning null.
     */
    public final PrefsInitTask getPreferenceManager() {
        PrefsInitTask prefsInitTask = this.preferenceManager;
        if (prefsInitTask != null) {
            return prefsInitTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferenceManager");
        throw null;
    }

    /**
     * Same guard for the analytics helper, which onCreate assigns before it is first used.
     */
    public final UserPropertyLogger getUserProperties() {
        UserPropertyLogger userPropertyLogger = this.userProperties;
        if (userPropertyLogger != null) {
            return userPropertyLogger;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userProperties");
        throw null;
    }

    /**
     * Can run more than once, from onCreate and again from onNewIntent, so each step either
     * overwrites earlier state or clears it before adding views.
     */
    public final void setupContent() {
        // The saved selection only counts if its timestamp is under 30 minutes old. Example: a
        // time saved 10 minutes ago passes and restores the stored tab; one saved 45 minutes ago
        // fails, leaving selectedTab as it was. A missing key reads as 0, which always fails.
        long j = getPreferenceManager().appPreferences.sharedPreferences.getLong("key_last_tab_selection_time", 0L);
        TimeUnit timeUnit = TimeUnit.MINUTES;
        if (j > System.currentTimeMillis() - timeUnit.toMillis(30L)) {
            EditingPreferences editingPreferences = getPreferenceManager().appPreferences;
            // The current selectedTab is the default, so a missing key leaves it unchanged.
            this.selectedTab = editingPreferences.sharedPreferences.getInt("key_last_tab_selected", this.selectedTab);
        }
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // The notification data sits in a nested bundle; a missing bundle or type key becomes "",
        // which matches nothing below.
        Bundle bundleExtra = intent.getBundleExtra("notif_bundle_key");
        String string = bundleExtra != null ? bundleExtra.getString("notif_data_type_key") : null;
        if (string == null) {
            string = "";
        }
        // Case-insensitive match; a trailer notification forces the Latest page and overrides any
        // tab restored above.
        if (StringsKt.equals("notif_data_trailer", string, true)) {
            this.selectedTab = this.tabLatest;
        }
        // Read after onCreate has bumped the counter, so the first launch gives 0 and only later
        // launches reach the card branches.
        int sessionNumber = PrefsInitTask.getInstance().appPreferences.sharedPreferences.getInt("key_app_session_number", -1);
        boolean updateAvailable = getIntent().getBooleanExtra("update_available", false);
        // Labelled block with three outcomes: update card shown, sign-in card shown (left early
        // through break), or both hidden.
        cards:
        {
            // The update card wins over the sign-in card: on a later launch with the update flag
            // set, it gets a click handler and the other card is hidden.
            if (sessionNumber >= 1 && updateAvailable) {
                ProfileCardsBinding profileCardsBinding = this.binding;
                if (profileCardsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialCardView) profileCardsBinding.labelOne).setOnClickListener(new ActionClickDispatcher(this, 0));
                ProfileCardsBinding profileCardsBinding2 = this.binding;
                if (profileCardsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                profileCardsBinding2.cardSecondary.setVisibility(View.GONE);
                this.screenHelper.logEvent("card_update_shown");
            } else {
                // Reached when there's no update to show; the sign-in card is offered only after
                // the first launch and only to an anonymous Firebase user.
                if (sessionNumber >= 1) {
                    UserAccountManager userAccountManager = this.userAccountManager;
                    if (userAccountManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userAccountManager");
                        throw null;
                    }
                    if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                        ProfileCardsBinding profileCardsBinding = this.binding;
                        if (profileCardsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        profileCardsBinding.cardSecondary.setOnClickListener(new ViewClickDispatcher(this, 1));
                        ProfileCardsBinding profileCardsBinding2 = this.binding;
                        if (profileCardsBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((MaterialCardView) profileCardsBinding2.labelOne).setVisibility(View.GONE);
                        this.screenHelper.logEvent("card_signin_shown");
                        // Leaves the block so the fall-through code below doesn't hide the sign-in
                        // card that was just shown.
                        break cards;
                    }
                }
                // Fallback for a first launch or a non-anonymous user with no update: both cards
                // hidden.
                ProfileCardsBinding profileCardsBinding3 = this.binding;
                if (profileCardsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialCardView) profileCardsBinding3.labelOne).setVisibility(View.GONE);
                ProfileCardsBinding profileCardsBinding4 = this.binding;
                if (profileCardsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                profileCardsBinding4.cardSecondary.setVisibility(View.GONE);
            }
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // A fresh adapter is made on every call; being an inner class, it reads the tab constants
        // from this activity.
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(supportFragmentManager, lifecycle);
        ProfileCardsBinding profileCardsBinding5 = this.binding;
        if (profileCardsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ViewPager2) profileCardsBinding5.pager).setOffscreenPageLimit(3);
        ProfileCardsBinding profileCardsBinding6 = this.binding;
        if (profileCardsBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ViewPager2) profileCardsBinding6.pager).setAdapter(pagerAdapter);
        ProfileCardsBinding profileCardsBinding7 = this.binding;
        if (profileCardsBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewPager2 pager = (ViewPager2) profileCardsBinding7.pager;
        int tab = this.selectedTab;
        // Clamps to the four pages. Example: the default -1 gives page 0, a restored 2 opens page
        // 2, and a bad stored 7 gives page 0. No animation, since this is the initial placement.
        pager.setCurrentItem(tab < 0 || tab >= 4 ? 0 : tab, false);
        ProfileCardsBinding profileCardsBinding8 = this.binding;
        if (profileCardsBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ViewPager2) profileCardsBinding8.pager).setUserInputEnabled(false);
        ProfileCardsBinding profileCardsBinding9 = this.binding;
        if (profileCardsBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Syncs the bottom bar with the page actually shown after clamping. On the first run the
        // listener isn't attached yet, so this selection doesn't reach it; on later runs from
        // onNewIntent the earlier listener is still in place.
        selectTab(((ViewPager2) profileCardsBinding9.pager).getCurrentItem());
        ProfileCardsBinding profileCardsBinding10 = this.binding;
        if (profileCardsBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((BottomNavigationView) profileCardsBinding10.progress).setOnItemSelectedListener(new TabSelectedListener(this, 6));
        // Seasonal snowfall from December 10 to February 20
        Locale locale = Locale.getDefault();
        // Month and day as an integer: "1215" becomes 1215, and "0105" becomes 105 because the
        // leading zero is dropped.
        Integer dateToday = Integer.valueOf(new SimpleDateFormat("MMdd", locale).format(new Date()));
        Intrinsics.checkNotNullExpressionValue(dateToday, "dateToday");
        // The range wraps the year end, so it is an OR: 1215 passes the first test, 105 passes the
        // second, and 221 fails both.
        if (dateToday.intValue() >= 1210 || dateToday.intValue() <= 220) {
            LayoutInflater layoutInflater = getLayoutInflater();
            ProfileCardsBinding profileCardsBinding11 = this.binding;
            if (profileCardsBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewGroup snowfallContainer = (FrameLayout) profileCardsBinding11.labelTwo;
            // Inflated without attaching, then the container is emptied before adding, so repeated
            // setupContent calls leave a single snowfall view.
            View snowfallRoot = layoutInflater.inflate(R.layout.bg_snowfall, snowfallContainer, false);
            snowfallContainer.removeAllViews();
            snowfallContainer.addView(snowfallRoot);
            // The inflated root itself must be the snowfall view for this cast to hold.
            Objects.requireNonNull(snowfallRoot, "rootView");
            SnowfallView snowfallView = (SnowfallView) snowfallRoot;
            Intrinsics.checkNotNullExpressionValue((SnowfallView) new SingleViewBinding(snowfallView, 15).root, "inflate(layoutInflater, \u2026ainerSnowfall, true).root");
        }
        // Time taken before the dynamic-link lookup starts, handed to the completion handler
        // together with the activity.
        long currentTimeMillis = System.currentTimeMillis();
        FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
        Intrinsics.checkNotNullExpressionValue(dynamicLinks, "FirebaseDynamicLinks.getInstance()");
        // Resolves any dynamic link carried by the current intent; passing the activity ties the
        // listener to its lifecycle.
        dynamicLinks.getDynamicLink(getIntent()).addOnCompleteListener(this, new DynamicLinkHandler(this, currentTimeMillis));
    }

    /**
     * Maps a page index to its bottom-bar item: 1, 2 and 3 go to Latest, MovieBuff and Quiz, and
     * anything else goes to home. It only changes the bar's selection; the page switch depends on
     * the bar's item listener.
     */
    public final void selectTab(int i) {
        ProfileCardsBinding profileCardsBinding = this.binding;
        if (profileCardsBinding != null) {
            ((BottomNavigationView) profileCardsBinding.progress).setSelectedItemId(i == this.tabLatest ? R.id.page_latest : i == this.tabMovieBuff ? R.id.page_moviebuff : i == this.tabQuiz ? R.id.page_quiz : R.id.page_home);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override // androidx.activity.ComponentActivity
    public void onBackPressed() {
        ProfileCardsBinding profileCardsBinding = this.binding;
        if (profileCardsBinding != null) {
            if (((ViewPager2) profileCardsBinding.pager).getCurrentItem() != 0) {
                selectTab(0);
            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override // app.listeners.BaseActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        AppComponent.DetailSubcomponent subcomponent = (AppComponent.DetailSubcomponent) this.component;
        this.userProperties = subcomponent.imageProvider.get();
        this.userAccountManager = subcomponent.self.detailRepository.get();
        this.preferenceManager = subcomponent.self.networkMonitor.get();
        super.onCreate(bundle);
        EditingPreferences preferences = PrefsInitTask.getInstance().appPreferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "getInstance().appSettings");
        // The stored counter defaults to -1, so the first launch gives i = 0, the second 1, and so
        // on; the new value is written back at once.
        int i = preferences.sharedPreferences.getInt("key_app_session_number", -1) + 1;
        preferences.putInt("key_app_session_number", i);
        // Inflated with no parent; the root is later cast to CoordinatorLayout and set as the
        // content view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_home_new, (ViewGroup) null, false);
        // Before each lookup, i2 is set to the ID being looked up. If a lookup returns null, the
        // nested ifs fall through to the throw at the end, which then names that view. Example:
        // with no card_update view, the error names card_update.
        int i2 = R.id.appbar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.appbar);
        if (appBarLayout != null) {
            i2 = R.id.bottom_nav_bar;
            BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(inflate, R.id.bottom_nav_bar);
            if (bottomNavigationView != null) {
                i2 = R.id.card_score;
                MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.card_score);
                if (materialCardView != null) {
                    i2 = R.id.card_sign_in;
                    MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.card_sign_in);
                    if (materialCardView2 != null) {
                        i2 = R.id.card_update;
                        MaterialCardView materialCardView3 = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.card_update);
                        if (materialCardView3 != null) {
                            i2 = R.id.container_snowfall;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.container_snowfall);
                            if (frameLayout != null) {
                                i2 = R.id.fab_add;
                                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(inflate, R.id.fab_add);
                                if (floatingActionButton != null) {
                                    i2 = R.id.img_app_icon;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_app_icon);
                                    if (imageView != null) {
                                        i2 = R.id.img_logo;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_logo);
                                        if (imageView2 != null) {
                                            i2 = R.id.img_profile;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_profile);
                                            if (imageView3 != null) {
                                                i2 = R.id.img_rank;
                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_rank);
                                                if (imageView4 != null) {
                                                    i2 = R.id.txt_rating_score;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_rating_score);
                                                    if (textView != null) {
                                                        i2 = R.id.view_pager;
                                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, R.id.view_pager);
                                                        if (viewPager2 != null) {
                                                            // All thirteen views were found, so the binding is
                                                            // built and the activity can use it.
                                                            this.binding = new ProfileCardsBinding((CoordinatorLayout) inflate, appBarLayout, bottomNavigationView, materialCardView, materialCardView2, materialCardView3, frameLayout, floatingActionButton, imageView, imageView2, imageView3, imageView4, textView, viewPager2);
                                                            setContentView((CoordinatorLayout) inflate);
                                                            ProfileCardsBinding profileCardsBinding = this.binding;
                                                            if (profileCardsBinding != null) {
                                                                // The transition name is set on the view the
                                                                // shared-element transition below targets; a calling
                                                                // screen needs a matching name for the element to
                                                                // pair.
                                                                profileCardsBinding.iconFirst.setTransitionName("home_flik");
                                                                setEnterSharedElementCallback(new SharedElementCallback() {});
                                                                setExitSharedElementCallback(new SharedElementCallback() {});
                                                                // Shared elements move inside this view hierarchy
                                                                // rather than in the window overlay, so the
                                                                // surrounding layout can draw over them while they
                                                                // move.
                                                                getWindow().setSharedElementsUseOverlay(false);
                                                                Window window = getWindow();
                                                                // Bounds, transform and image-matrix changes run
                                                                // together over 400 ms, applied only to the targeted
                                                                // view.
                                                                TransitionSet sharedElementTransition = new TransitionSet().addTransition(new ChangeBounds()).addTransition(new ChangeTransform()).addTransition(new ChangeImageTransform());
                                                                ProfileCardsBinding profileCardsBinding2 = this.binding;
                                                                if (profileCardsBinding2 != null) {
                                                                    sharedElementTransition.addTarget(profileCardsBinding2.iconFirst);
                                                                    sharedElementTransition.setDuration(400L);
                                                                    sharedElementTransition.setOrdering(TransitionSet.ORDERING_TOGETHER);
                                                                    window.setSharedElementEnterTransition(sharedElementTransition);
                                                                    // Read back from the window so the listener is added
                                                                    // to the transition the window will actually run.
                                                                    Transition sharedElementEnterTransition = getWindow().getSharedElementEnterTransition();
                                                                    Intrinsics.checkNotNullExpressionValue(sharedElementEnterTransition, "window.sharedElementEnterTransition");
                                                                    sharedElementEnterTransition.addListener(new HomeTransitionListener(this));
                                                                    ProfileCardsBinding profileCardsBinding3 = this.binding;
                                                                    if (profileCardsBinding3 != null) {
                                                                        profileCardsBinding3.iconSecond.setOnClickListener(new HomeActionClickListener(this, 0));
                                                                        // Runs after the binding, transitions and header
                                                                        // click handler are set, since it reads and changes
                                                                        // the bound views.
                                                                        setupContent();
                                                                        UserPropertyLogger analytics = getUserProperties();
                                                                        // Session count reported in buckets: 0-4 as is, then 5, 10, 20, 50, 100
                                                                        int sessionBucket = 5;
                                                                        if (i >= 100) {
                                                                            sessionBucket = 100;
                                                                        } else if (i >= 50) {
                                                                            sessionBucket = 50;
                                                                        } else if (i >= 20) {
                                                                            sessionBucket = 20;
                                                                        } else if (i >= 10) {
                                                                            sessionBucket = 10;
                                                                        } else if (i < 5) {
                                                                            sessionBucket = i;
                                                                        }
                                                                        analytics.setUserProperty("session", String.valueOf(sessionBucket));
                                                                        // Because the counter starts at -1 and is bumped
                                                                        // before this, only the first launch has i = 0 and
                                                                        // is tagged "first".
                                                                        if (i <= 0) {
                                                                            getUserProperties().setUserProperty("launch", "first");
                                                                        } else {
                                                                            getUserProperties().setUserProperty("launch", "later");
                                                                        }
                                                                        ProfileCardsBinding profileCardsBinding4 = this.binding;
                                                                        if (profileCardsBinding4 != null) {
                                                                            ((FloatingActionButton) profileCardsBinding4.labelThree).setOnClickListener(new HomeActionClickListener(this, 1));
                                                                            return;
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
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
        // Reached only when a required view lookup returned null; i2 still holds that view's ID.
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setupContent();
    }

    @Override // app.listeners.BaseActivity, android.app.Activity
    public void onResume() {
        super.onResume();
        ComponentRegistry registry = ComponentRegistry.Holder.INSTANCE;
        // The manager is taken straight from the registry's shared component rather than from this
        // activity's subcomponent.
        UserMovieManager userMovieManager = ((AppComponent) registry.component).detailViewModelFactory.get();
        Intrinsics.checkNotNullExpressionValue(userMovieManager, "component().userMovieManager");
        ProfileCardsBinding profileCardsBinding = this.binding;
        if (profileCardsBinding != null) {
            profileCardsBinding.titleText.setText(String.valueOf(userMovieManager.getRatedCount()));
            ProfileCardsBinding profileCardsBinding2 = this.binding;
            if (profileCardsBinding2 != null) {
                profileCardsBinding2.iconFourth.setImageResource(userMovieManager.getRatingLevel().getIconRes());
                ProfileCardsBinding profileCardsBinding3 = this.binding;
                if (profileCardsBinding3 != null) {
                    profileCardsBinding3.cardPrimary.setOnClickListener(new NavigationClickListener(this, 0));
                    UserAccountManager userAccountManager = ((AppComponent) registry.component).detailRepository.get();
                    Intrinsics.checkNotNullExpressionValue(userAccountManager, "component().userAccountManager");
                    // Assumes a current Firebase user exists. With no photo URL the image view
                    // keeps whatever it already shows.
                    Uri e = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl();
                    if (e != null) {
                        // Loads the photo as a bitmap cropped to a circle; Glide.with(this) ties
                        // the request to this activity's lifecycle.
                        RequestBuilder request = Glide.with(this).asBitmap().load(e).circleCrop();
                        ProfileCardsBinding profileCardsBinding4 = this.binding;
                        if (profileCardsBinding4 != null) {
                            request.into(profileCardsBinding4.iconThird);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override // app.listeners.BaseActivity
    public String getScreenTag() {
        return "home";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

    /**
     * Non-static so createFragment can read the activity's tab constants; setupContent makes a new
     * instance on each run.
     */
    public final class HomePagerAdapter extends FragmentStateAdapter {
        public HomePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int i) {
            HomeActivityNew activity = HomeActivityNew.this;
            Fragment fragment;
            if (i == activity.tabLatest) {
                TrendingFragment.Companion trendingCompanion = TrendingFragment.Companion;
                fragment = new TrendingFragment();
            } else if (i == activity.tabMovieBuff) {
                MovieBuffFragment.Companion movieBuffCompanion = MovieBuffFragment.Companion;
                fragment = new MovieBuffFragment();
            } else if (i == activity.tabQuiz) {
                fragment = new GameDashboardFragment();
            } else {
                HomeDashboardFragment.Companion homeCompanion = HomeDashboardFragment.Companion;
                fragment = new HomeDashboardFragment();
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }
}
