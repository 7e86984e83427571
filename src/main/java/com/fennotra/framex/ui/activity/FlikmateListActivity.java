package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.R;

import analytics.AnalyticsLogger;
import app.di.Callbacks;
import app.di.AppComponent;
import app.dto.UserInfoDto;
import app.listeners.BaseActivity;
import json.JsonMapper;
import registry.ComponentRegistry;

/**
 * A peer's two friend lists in tabs: the flikmates the peer added ("Added") and the users who
 * added the peer ("AddedBy"). The peer comes as JSON under "peer_info"; "peer_list_preselect"
 * picks the first tab shown.
 */
public final class FlikmateListActivity extends BaseActivity {
    public static final String LIST_ADDED = "Added";
    public static final String LIST_ADDED_BY = "AddedBy";

    public final int addedTabIndex = 0;
    public final int addedByTabIndex = 1;
    public Callbacks peerProfileDetailSubComponent;
    public AnalyticsLogger analyticsLoggerNew;
    public UserInfoDto peerInfo;
    public Binding binding;

    /** Extras for this screen: the peer as JSON and the list to open first. */
    public static Bundle B(UserInfoDto userInfo, String preselect) {
        Bundle bundle = new Bundle();
        bundle.putString("peer_info", JsonMapper.instance().toJson(userInfo));
        bundle.putString("peer_list_preselect", preselect);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        peerInfo = JsonMapper.instance().fromJson(getIntent().getStringExtra("peer_info"), UserInfoDto.class);
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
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

        TabLayout tabs = (TabLayout) binding.tabs;
        tabs.addTab(tabs.newTab().setText(R.string.flikmates));
        tabs.addTab(tabs.newTab().setText(R.string.added_by));
        ViewPager2 pager = (ViewPager2) binding.pager;
        pager.setUserInputEnabled(false);
        int first = LIST_ADDED_BY.equals(getIntent().getStringExtra("peer_list_preselect")) ? addedByTabIndex : addedTabIndex;
        tabs.selectTab(tabs.getTabAt(first));
        pager.setCurrentItem(first, false);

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
        setTabAndTextLabel(tab, countView, count, labelRes);
    }

    /** Views of activity_flikmate_list. */
    public static final class Binding {
        public final View root;
        public final MaterialToolbar toolbar;
        public final TabLayout tabs;
        public final TabLayout tabLayout;
        public final ViewPager2 pager;

        public Binding(View root) {
            this.root = root;
            toolbar = root.findViewById(R.id.toolbar);
            tabs = root.findViewById(R.id.tab_layout);
            tabLayout = tabs;
            pager = root.findViewById(R.id.view_pager);
        }
    }
}
