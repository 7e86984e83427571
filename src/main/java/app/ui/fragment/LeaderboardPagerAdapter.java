/*
 * Supplies the two pages of the quiz leaderboard pager, each a player list whose kind is chosen
 * from the owning fragment's listType. Page 0 holds local players and page 1 holds global players.
 */
package app.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardPagerAdapter extends FragmentStateAdapter {
    public final QuizLeaderboardFragment leaderboard;

    public LeaderboardPagerAdapter(QuizLeaderboardFragment quizLeaderboardFragment, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.leaderboard = quizLeaderboardFragment;
    }

    @Override
    public Fragment createFragment(int position) {
        // "Default" selects the Default lists and any other value the Top100 ones, e.g. listType
        // "Top100" at position 1 gives "Top100Global"; every position other than 0 gets the global
        // list.
        return position == 0 ? PlayerListFragment.newInstance(Intrinsics.areEqual(this.leaderboard.listType, "Default") ? "DefaultLocal" : "Top100Local") : PlayerListFragment.newInstance(Intrinsics.areEqual(this.leaderboard.listType, "Default") ? "DefaultGlobal" : "Top100Global");
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
