/*
 * Keeps the peer profile ViewPager2 in step with the tab layout. On each selection it reads the
 * selected tab position, scrolls the pager there smoothly and logs one analytics event per tab.
 * Position 0 is the watchlist, while the watching and ratings tabs use indexes stored on the
 * activity. Unselecting or reselecting a tab does nothing.
 */
package app.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.ui.activity.PeerProfileActivity;

import java.util.Objects;

public final class PeerProfileTabListener implements TabLayout.OnTabSelectedListener {
    public final PeerProfileActivity activity;

    public PeerProfileTabListener(PeerProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position comes from the tab layout itself rather than from the tab argument.
        int selectedTabPosition = activity.getBinding().tabLayout.getSelectedTabPosition();
        Objects.requireNonNull(activity);
        if (selectedTabPosition == 0) {
            ViewPager2 viewPager2 = activity.getBinding().viewPager;
            Objects.requireNonNull(activity);
            viewPager2.setCurrentItem(0, true);
            activity.screenHelper.logEvent("peer_tab_watchlist");
        } else {
            PeerProfileActivity peer = activity;
            // The watching check comes first, so if the two indexes were equal only the watching
            // branch would run.
            if (selectedTabPosition == peer.watchingTabIndex) {
                activity.getBinding().viewPager.setCurrentItem(activity.watchingTabIndex, true);
                activity.screenHelper.logEvent("peer_tab_watching");
            } else if (selectedTabPosition == peer.ratelistTabIndex) {
                activity.getBinding().viewPager.setCurrentItem(activity.ratelistTabIndex, true);
                activity.screenHelper.logEvent("peer_tab_ratings");
            }
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
