/*
 * Shows a quiz leaderboard as two tabs, local and global, over a ViewPager2 with swiping turned
 * off. listType comes from the "list_type" argument and defaults to "Default"; it chooses both the
 * lists each page shows and the tab that opens first. The view model is taken in onAttach from the
 * host activity's component, so the host must be one of the two supported activities before
 * onViewCreated reads it. The binding exists only between onCreateView and onDestroyView, and the
 * pager's pages read listType when they are created.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.QuizLeaderboardActivity;

import androidx.core.os.BundleKt;
import app.transport.migration.CallbackDispatcher;
import app.di.AppComponent;
import com.bumptech.glide.RequestManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.listeners.SwitchingObserver;
import app.listeners.UiObserver;
import kotlin.jvm.internal.Intrinsics;
import shared.FragmentMessageBinding;
import kotlin.Pair;
import app.leaderboard.LeaderboardViewModel;
import androidx.viewbinding.ViewBindings;

public final class QuizLeaderboardFragment extends BaseDialogFragment2 {
    public static final Companion Companion = new Companion(null);
    public static final String TAG;
    public FragmentMessageBinding binding;
    /**
     * Replaced in onCreateView by the "list_type" argument when that argument is present.
     */
    public String listType = "Default";
    public LeaderboardViewModel quizLeaderboardVM;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * A null str still creates the fragment; onCreateView then keeps "Default".
         */
        public final QuizLeaderboardFragment newInstance(String str) {
            QuizLeaderboardFragment quizLeaderboardFragment = new QuizLeaderboardFragment();
            quizLeaderboardFragment.setArguments(BundleKt.bundleOf(new Pair<>("list_type", str)));
            return quizLeaderboardFragment;
        }
    }

    static {
        TAG = QuizLeaderboardFragment.class.getSimpleName();
    }

    /**
     * Throws when onAttach found no supported host, so any use before or without a supported host
     * fails here.
     */
    public final LeaderboardViewModel getQuizLeaderboardVM() {
        LeaderboardViewModel leaderboardViewModel = this.quizLeaderboardVM;
        if (leaderboardViewModel != null) {
            return leaderboardViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("quizLeaderboardVM");
        throw null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The two host checks are independent; any other host leaves the view model unset.
            if (activity instanceof HomeActivityNew) {
                this.quizLeaderboardVM = ((AppComponent.DetailSubcomponent) ((HomeActivityNew) activity).component).statusProvider.get();
            }
            if (activity instanceof QuizLeaderboardActivity) {
                this.quizLeaderboardVM = ((AppComponent.FavoriteSubcomponent) ((QuizLeaderboardActivity) activity).activityComponent).favoriteProvider.get();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent. Each required child is looked up in order, and id tracks the
        // one being looked up so the exception below names the first missing view.
        View inflate = layoutInflater.inflate(R.layout.fragment_quiz_leaderboard, (ViewGroup) null, false);
        int id = R.id.in_progress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.in_progress);
        if (progressBar != null) {
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(inflate, R.id.tab_layout);
            if (tabLayout != null) {
                id = R.id.txt_info_msg;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_info_msg);
                if (textView != null) {
                    id = R.id.view_pager;
                    ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, R.id.view_pager);
                    if (viewPager2 != null) {
                        this.binding = new FragmentMessageBinding((LinearLayout) inflate, progressBar, tabLayout, textView, viewPager2, 3);
                        // The Glide request manager is only checked for null and is not kept.
                        Intrinsics.checkNotNullExpressionValue(Glide.with(requireContext()), "with(requireContext())");
                        Bundle bundle2 = getArguments();
                        // Missing arguments or a missing key keep the current listType.
                        String string = bundle2 != null ? bundle2.getString("list_type") : null;
                        if (string == null) {
                            string = this.listType;
                        }
                        this.listType = string;
                        FragmentMessageBinding fragmentMessageBinding = this.binding;
                        Intrinsics.checkNotNull(fragmentMessageBinding);
                        return (LinearLayout) fragmentMessageBinding.root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not hold the destroyed view hierarchy; any use of the
        // binding after this point throws.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentMessageBinding fragmentMessageBinding = this.binding;
        Intrinsics.checkNotNull(fragmentMessageBinding);
        ((ViewPager2) fragmentMessageBinding.viewPager).setAdapter(new LeaderboardPagerAdapter(this, getChildFragmentManager(), getLifecycle()));
        ((ViewPager2) fragmentMessageBinding.viewPager).setCurrentItem(!Intrinsics.areEqual(this.listType, "Default") ? 1 : 0);
        ((ViewPager2) fragmentMessageBinding.viewPager).setUserInputEnabled(false);
        TabLayout tabLayout = (TabLayout) fragmentMessageBinding.tabLayout;
        ViewPager2 viewPager2 = (ViewPager2) fragmentMessageBinding.viewPager;
        // The dispatcher is the mediator's tab configuration strategy, called for each tab as the
        // mediator builds the tabs.
        CallbackDispatcher strategy = new CallbackDispatcher(this, 9);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, strategy);
        // Attaches the tabs to the pager
        tabLayoutMediator.attach();
        // The pager was moved before the mediator attached, so the tab indicator is moved to the
        // current page explicitly.
        tabLayout.setScrollPosition(viewPager2.getCurrentItem(), 0.0f, true, true);
        // Both observers are tied to the view lifecycle, so they stop receiving updates after
        // onDestroyView.
        getQuizLeaderboardVM().lastUpdated.observe(getViewLifecycleOwner(), new SwitchingObserver(this, 9));
        getQuizLeaderboardVM().loading.observe(getViewLifecycleOwner(), new UiObserver(this, 10));
    }
}
