/*
 * Applies filter and sort choices from the filter options UI to the emotion top-titles screen. A
 * filter goes both to the adapter, which redraws at once, and to the view model, while a sort
 * change goes only to the view model, which recomputes movie ids from the list it already holds.
 * Each choice is also logged as an analytics event whose name ends with the chosen type.
 */
package app.listeners;

import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import app.filter.MovieFilterOptions;

import java.util.List;

import app.home.TopTitleAdapter;
import app.leaderboard.EmotionMoviesViewModel;
import app.dto.TopMoviesListDto;
import app.dto.MovieListMovieItemDto;

public final class EmotionFilterListener implements MovieFilterOptions.FilterSortListener {
    public final EmotionTopMoviesActivity activity;

    public EmotionFilterListener(EmotionTopMoviesActivity emotionTopMoviesActivity) {
        this.activity = emotionTopMoviesActivity;
    }

    @Override
    public void onFilterSelected(MovieFilterOptions.FilterType filterType) {
        TopTitleAdapter topTitleAdapter = this.activity.topTitleAdapter;
        // The adapter gets the filter even when it equals the current one and redraws all rows; a
        // null adapter skips this, but the view model is still updated.
        if (topTitleAdapter != null) {
            topTitleAdapter.listFilter = filterType;
            topTitleAdapter.notifyDataSetChanged();
        }
        EmotionMoviesViewModel viewModel = this.activity.getViewModel();
        // Writes are synchronized on the view model itself; the filter is only stored here, and
        // unlike a sort change no ids are recomputed.
        synchronized (viewModel) {
            if (filterType != viewModel.filter) {
                viewModel.filter = filterType;
            }
        }
        // Logged on every selection, including one that matches the current filter.
        this.activity.analytics.logEvent("emo_top_titles_filter_" + filterType);
    }

    @Override
    public void onSortSelected(MovieFilterOptions.SortType sortType) {
        EmotionMoviesViewModel viewModel = this.activity.getViewModel();
        synchronized (viewModel) {
            if (sortType != viewModel.sortType) {
                // Only a real change of sort reorders: ids are recomputed from the already loaded
                // list, and nothing happens when no list or movie list has loaded yet.
                viewModel.sortType = sortType;
                TopMoviesListDto topMovies = viewModel.topMovies.getValue();
                if (topMovies != null) {
                    List<MovieListMovieItemDto> movies = topMovies.getMovieList();
                    if (movies != null) {
                        viewModel.updateMovieIds(movies);
                    }
                }
            }
        }
        // The event is logged whether or not the sort changed.
        this.activity.analytics.logEvent("emo_top_titles_sort_" + sortType);
    }
}
