/*
 * Keeps the pager on the peer list screen in step with the tab strip and logs which tab was
 * picked. Only tab 0 and the tab at addedByTabIndex are acted on; selecting any other position
 * does nothing, and unselect and reselect events are ignored.
 */
package app.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.ui.activity.FlikmateListActivity;

import analytics.AnalyticsLogger;

public final class FlikmateTabListener implements TabLayout.OnTabSelectedListener {
    public final FlikmateListActivity activity;

    public FlikmateTabListener(FlikmateListActivity flikmateListActivity) {
        this.activity = flikmateListActivity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FlikmateListActivity flikmateListActivity = this.activity;
        // The position is read from the TabLayout in the binding, not from the tab argument.
        int selectedTabPosition = ((TabLayout) flikmateListActivity.getBinding().tabs).getSelectedTabPosition();
        // Tab 0 is checked first, so if addedByTabIndex were also 0 the flikmates branch would run
        // and peer_tab_added_by would not be logged.
        if (selectedTabPosition == 0) {
            ViewPager2 viewPager2 = (ViewPager2) this.activity.getBinding().pager;
            // Passing true makes the pager scroll smoothly to the page instead of jumping.
            viewPager2.setCurrentItem(0, true);
            AnalyticsLogger analyticsLogger = this.activity.screenHelper;
            analyticsLogger.logEvent("peer_tab_flikmates");
        } else if (selectedTabPosition == this.activity.addedByTabIndex) {
            ((ViewPager2) this.activity.getBinding().pager).setCurrentItem(this.activity.addedByTabIndex, true);
            AnalyticsLogger analyticsLogger2 = this.activity.screenHelper;
            analyticsLogger2.logEvent("peer_tab_added_by");
        }
    }
}
