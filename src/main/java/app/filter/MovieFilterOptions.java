package app.filter;

import android.app.Activity;

import app.streaming.ProviderViewModel;

/**
 * Filter and sort choices for a title list. The dialog's radio groups report each choice to
 * {@link #listener}.
 */
public class MovieFilterOptions {
    public final Activity activity;
    public final ProviderViewModel providerViewModel;
    public FilterSortListener listener;

    public MovieFilterOptions(Activity activity, ProviderViewModel providerViewModel) {
        this.activity = activity;
        this.providerViewModel = providerViewModel;
    }

    /** Declaration order is the order of the sort radio buttons (see EmotionMoviesViewModel). */
    public enum SortType {
        DEFAULT,
        POPULARITY,
        MOST_WATCHED,
        RELEASE_DATE
    }

    public enum FilterType {
        ALL,
        MY_PROVIDERS
    }

    public interface FilterSortListener {
        void onFilterSelected(FilterType filterType);

        void onSortSelected(SortType sortType);
    }
}
