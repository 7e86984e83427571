/*
 * Keeps a MovieBuffFragment's ViewPager2 in step with its TabLayout: when a tab is selected, the
 * pager moves to the same page with smooth scrolling and an analytics event is logged. Position 0
 * is fixed, while the second and third positions come from the fragment's secondTabIndex and
 * thirdTabIndex, so those must match the pager's page order. A selected position matching none of
 * the three does nothing, and unselect and reselect events are ignored.
 */
package app.ui.fragment;

import androidx.viewpager2.widget.ViewPager2;

import app.layoutbinding.MovieBuffBinding;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final MovieBuffFragment fragment;

    public TabSelectionListener(MovieBuffFragment movieBuffFragment) {
        this.fragment = movieBuffFragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MovieBuffBinding movieBuffBinding = this.fragment.binding;
        // Throws if the fragment's binding has been cleared, so selection events must arrive while
        // its view exists.
        Intrinsics.checkNotNull(movieBuffBinding);
        // The position is read from the binding's TabLayout rather than from the tab argument.
        int selectedTabPosition = movieBuffBinding.tabLayout.getSelectedTabPosition();
        Objects.requireNonNull(this.fragment);
        if (selectedTabPosition == 0) {
            MovieBuffBinding movieBuffBinding2 = this.fragment.binding;
            Intrinsics.checkNotNull(movieBuffBinding2);
            ViewPager2 viewPager2 = movieBuffBinding2.viewPager;
            Objects.requireNonNull(this.fragment);
            // true animates the page change instead of jumping straight to it.
            viewPager2.setCurrentItem(0, true);
            this.fragment.analytics.logEvent("tab_watchlist");
        } else if (selectedTabPosition == this.fragment.secondTabIndex) {
            MovieBuffBinding movieBuffBinding3 = this.fragment.binding;
            Intrinsics.checkNotNull(movieBuffBinding3);
            movieBuffBinding3.viewPager.setCurrentItem(this.fragment.secondTabIndex, true);
            this.fragment.analytics.logEvent("tab_watching");
        } else if (selectedTabPosition == this.fragment.thirdTabIndex) {
            MovieBuffBinding movieBuffBinding4 = this.fragment.binding;
            Intrinsics.checkNotNull(movieBuffBinding4);
            movieBuffBinding4.viewPager.setCurrentItem(this.fragment.thirdTabIndex, true);
            this.fragment.analytics.logEvent("tab_ratings");
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
