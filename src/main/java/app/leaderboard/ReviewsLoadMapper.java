/*
 * For each movie detail emitted, switches to the paged reaction stream driven by pageLiveData,
 * binding the new detail so the rating filter downstream uses that detail's rating.
 */
package app.leaderboard;

import androidx.lifecycle.Transformations;

import app.dto.MovieDetailDto;
import androidx.arch.core.util.Function;

public final class ReviewsLoadMapper<I, O> implements Function {
    public final ReviewsViewModel viewModel;

    public ReviewsLoadMapper(ReviewsViewModel reviewsViewModel) {
        this.viewModel = reviewsViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        MovieDetailDto movieDetailDto = (MovieDetailDto) obj;
        ReviewsViewModel reviewsViewModel = this.viewModel;
        return Transformations.switchMap(reviewsViewModel.pageLiveData, new ReviewPageFetchMapper<>(reviewsViewModel, movieDetailDto));
    }
}
