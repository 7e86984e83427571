/*
 * Turns a radio group's checked id into a filter type and passes it to the listener stored on the
 * shared MovieFilterOptions, if one is set.
 */
package se;

import android.widget.RadioGroup;

import app.filter.MovieFilterOptions;
import com.fennotra.framex.R;

/** Reports the checked filter radio button as a filter type. */
public final class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final MovieFilterOptions options;

    public FilterCheckedListener(MovieFilterOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id maps to ALL, including -1, which RadioGroup reports when its check is
        // cleared.
        MovieFilterOptions.FilterType type = checkedId == R.id.radio_button_filter_my_provider
                ? MovieFilterOptions.FilterType.MY_PROVIDERS
                : MovieFilterOptions.FilterType.ALL;
        // When no listener is set, the change is dropped.
        if (options.listener != null) {
            options.listener.onFilterSelected(type);
        }
    }
}
