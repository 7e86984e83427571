package navigation;

import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.google.android.material.navigation.NavigationBarView;

import preferences.EditingPreferences;

/**
 * Bottom navigation listener of the home screen (code 6): the chosen item turns the pager to its
 * page, and the tab and the time of the choice are stored so that setupContent can restore the
 * tab on a start within 30 minutes.
 */
public final class TabSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final Object target;
    public final int code;

    public TabSelectedListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        HomeActivityNew activity = (HomeActivityNew) this.target;
        int itemId = item.getItemId();
        int tab = itemId == R.id.page_latest ? activity.tabLatest : itemId == R.id.page_moviebuff ? activity.tabMovieBuff : itemId == R.id.page_quiz ? activity.tabQuiz : 0;
        ((ViewPager2) activity.binding.pager).setCurrentItem(tab, false);
        activity.selectedTab = tab;
        EditingPreferences preferences = activity.getPreferenceManager().appPreferences;
        preferences.putInt("key_last_tab_selected", tab);
        preferences.putLong("key_last_tab_selection_time", System.currentTimeMillis());
        return true;
    }
}
