/*
 * Turns a radio group's checked id into a sort type and passes it to the listener of the shared
 * MovieFilterOptions, so a change takes effect the moment it is checked.
 */
package se;

import android.widget.RadioGroup;

import app.filter.MovieFilterOptions;
import com.fennotra.framex.R;

/** Reports the checked sort radio button as a sort type. */
public final class SortCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final MovieFilterOptions options;

    public SortCheckedListener(MovieFilterOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MovieFilterOptions.SortType type;
        // The ids are tested in turn. For example, the release-date button fails the first two
        // tests and gives RELEASE_DATE.
        if (checkedId == R.id.radio_button_sort_popularity) {
            type = MovieFilterOptions.SortType.POPULARITY;
        } else if (checkedId == R.id.radio_button_sort_most_watched) {
            type = MovieFilterOptions.SortType.MOST_WATCHED;
        } else if (checkedId == R.id.radio_button_sort_release_date) {
            type = MovieFilterOptions.SortType.RELEASE_DATE;
        } else {
            // Any other id falls back to DEFAULT, including -1 when the group's check is cleared.
            type = MovieFilterOptions.SortType.DEFAULT;
        }
        // When no listener is set, the choice is not reported.
        if (options.listener != null) {
            options.listener.onSortSelected(type);
        }
    }
}
