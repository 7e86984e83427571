/*
 * For each movie detail value, returns reactions live data driven by the view model's currentPage.
 * A new page number or a new detail then requests the matching page through PageRequestMapper.
 */
package app.leaderboard;

import androidx.arch.core.util.Function;
import androidx.lifecycle.Transformations;

import app.dto.MovieDetailDto;

public final class PageTriggerMapper<I, O> implements Function {
    public final MovieDetailViewModel viewModel;

    public PageTriggerMapper(MovieDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        MovieDetailDto movie = (MovieDetailDto) obj;
        MovieDetailViewModel viewModel = this.viewModel;
        return Transformations.switchMap(viewModel.currentPage, new PageRequestMapper<>(viewModel, movie));
    }
}
