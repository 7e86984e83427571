/*
 * onCreate parses the peer from the intent's JSON and creates a screen-level subcomponent keyed on
 * the peer's puid. It then inflates the layout and titles the toolbar with the peer's name. It
 * adds two tabs over a ViewPager2 of two PeerListFragment pages with swiping turned off, and opens
 * the preselected tab without animation. Finally it observes the subcomponent's profile and the
 * sizes of both user lists through three observer objects. B builds the extras that onCreate reads
 * back.
 */
package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.R;

import analytics.AnalyticsLogger;
import app.di.Callbacks;
import app.di.AppComponent;
import app.dto.UserInfoDto;
import app.leaderboard.PeerProfileViewModel;
import app.listeners.ActivityObserver;
import app.listeners.BaseActivity;
import app.listeners.ClickHandler;
import app.listeners.FlikmateTabListener;
import app.listeners.ListObserver;
import app.listeners.UiObserver;
import app.ui.fragment.PeerListFragment;
import json.JsonMapper;
import registry.ComponentRegistry;

import java.util.List;

/**
 * A peer's two friend lists in tabs: the flikmates the peer added ("Added") and the users who
 * added the peer ("AddedBy"). The peer comes as JSON under "peer_info"; "peer_list_preselect"
 * picks the first tab shown.
 */
public final class FlikmateListActivity extends BaseActivity {
    /**
     * The two list keys passed to PeerListFragment, also the values accepted in the preselect
     * extra.
     */
    public static final String LIST_ADDED = "Added";
    public static final String LIST_ADDED_BY = "AddedBy";

    /**
     * Fixed positions of the two tabs and pages. The tab setup in onCreate and
     * PeerListPagerAdapter both rely on 0 being Added and 1 being AddedBy.
     */
    public final int addedTabIndex = 0;
    public final int addedByTabIndex = 1;
    public Callbacks peerProfileDetailSubComponent;
    public AnalyticsLogger analyticsLoggerNew;
    public UserInfoDto peerInfo;
    public Binding binding;

    /** Extras for this screen: the peer as JSON and the list to open first. */
    public static Bundle B(UserInfoDto userInfo, String preselect) {
        Bundle bundle = new Bundle();
        // The peer is written to JSON here and parsed back in onCreate, so UserInfoDto must
        // survive a round trip through the same JsonMapper.
        bundle.putString("peer_info", JsonMapper.instance().toJson(userInfo));
        bundle.putString("peer_list_preselect", preselect);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the mapper yields null, the subcomponent gets a null puid and the toolbar title is
        // left unset. The null checks below cover that case.
        peerInfo = JsonMapper.instance().fromJson(getIntent().getStringExtra("peer_info"), UserInfoDto.class);
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        // Created before super.onCreate, where the framework restores saved fragments, so the
        // subcomponent already exists when restored list pages are recreated.
        peerProfileDetailSubComponent = new AppComponent.PlayerSubcomponent(appComponent,
                peerInfo != null ? peerInfo.getPuid() : null, peerInfo, null);
        super.onCreate(savedInstanceState);
        analyticsLoggerNew = new AnalyticsLogger(this, "flikmate_list");
        View root = getLayoutInflater().inflate(R.layout.activity_flikmate_list, null, false);
        binding = new Binding(root);
        setContentView(root);
        if (peerInfo != null) {
            showUserName(peerInfo.getName());
        }
        binding.toolbar.setNavigationOnClickListener(new ClickHandler<>(this, 1));

        TabLayout tabs = (TabLayout) binding.tabs;
        tabs.addTab(tabs.newTab().setText(R.string.flikmates));
        tabs.addTab(tabs.newTab().setText(R.string.added_by));
        ViewPager2 pager = (ViewPager2) binding.pager;
        pager.setAdapter(new PeerListPagerAdapter());
        // Swiping between pages is off, so the pager moves only when code calls setCurrentItem.
        pager.setUserInputEnabled(false);
        // Any preselect value other than exactly "AddedBy" opens the Added tab, null included. A
        // missing extra or "Added" gives index 0, and "AddedBy" gives 1.
        int first = LIST_ADDED_BY.equals(getIntent().getStringExtra("peer_list_preselect")) ? addedByTabIndex : addedTabIndex;
        // Tab and page are set separately because nothing links them yet. Passing false to
        // setCurrentItem jumps without the scroll animation.
        tabs.selectTab(tabs.getTabAt(first));
        pager.setCurrentItem(first, false);
        // Registered after the initial selection, so that selection is not reported to this
        // listener.
        tabs.addOnTabSelectedListener(new FlikmateTabListener(this));

        // The same view model as the two lists' fragments: the subcomponent scopes it to this screen.
        PeerProfileViewModel viewModel = ((AppComponent.PlayerSubcomponent) peerProfileDetailSubComponent).presenterProvider.get();
        viewModel.getProfileLiveData().observe(this, new ListObserver(this, 1));
        // followingInfoLiveData holds a LiveData of the list. getValue unwraps that inner
        // LiveData, and map turns each list into its size, for example 3 for three users. The
        // outer value must already be set when onCreate reaches this line.
        Transformations.map((LiveData<List<UserInfoDto>>) viewModel.followingInfoLiveData.getValue(), List::size)
                .observe(this, new UiObserver(this, 1));
        // The same steps for the users who added the peer, observed by a separate observer class.
        Transformations.map((LiveData<List<UserInfoDto>>) viewModel.followedByInfoLiveData.getValue(), List::size)
                .observe(this, new ActivityObserver(this, 1));

    }

    public Binding getBinding() {
        return binding;
    }

    public void showUserName(String name) {
        binding.toolbar.setTitle(name);
    }

    /** Puts "count label" on the tab, and the count into countView when there is one. */
    public void setTabAndTextLabel(TabLayout.Tab tab, TextView countView, String count, int labelRes) {
        if (tab != null) {
            tab.setText(count + " " + getString(labelRes));
        }
        if (countView != null) {
            countView.setText(count);
        }
    }

    public void updateTabTitle(TabLayout.Tab tab, TextView countView, String count, int labelRes) {
        // Forwards its arguments unchanged.
        setTabAndTextLabel(tab, countView, count, labelRes);
    }

    /** The "Added" list at addedTabIndex, the "AddedBy" list at addedByTabIndex. */
    public final class PeerListPagerAdapter extends FragmentStateAdapter {
        public PeerListPagerAdapter() {
            super(FlikmateListActivity.this);
        }

        @Override
        public Fragment createFragment(int position) {
            // Every position other than addedByTabIndex gives the Added list, not only 0. With
            // getItemCount at 2, only 0 and 1 occur.
            return PeerListFragment.newInstance(position == addedByTabIndex ? LIST_ADDED_BY : LIST_ADDED);
        }

        @Override
        public int getItemCount() {
            // Must stay equal to the number of tabs added in onCreate, since tab and page indexes
            // are used interchangeably.
            return 2;
        }
    }

    /** Views of activity_flikmate_list. */
    public static final class Binding {
        public final View root;
        public final MaterialToolbar toolbar;
        public final TabLayout tabs;
        /**
         * The same TabLayout object as tabs, under a second name.
         */
        public final TabLayout tabLayout;
        public final ViewPager2 pager;

        /**
         * Each view is found by id once. A missing id leaves that field null.
         */
        public Binding(View root) {
            this.root = root;
            toolbar = root.findViewById(R.id.toolbar);
            tabs = root.findViewById(R.id.tab_layout);
            tabLayout = tabs;
            pager = root.findViewById(R.id.view_pager);
        }
    }
}
