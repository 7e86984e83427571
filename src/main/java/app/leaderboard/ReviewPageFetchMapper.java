/*
 * Serves as the switchMap step from a page number to that page's reactions. It flags loading,
 * fetches the page for the view model's movie and maps the result through ReviewsAppendMapper,
 * which shares this view model and movie detail.
 */
package app.leaderboard;

import androidx.lifecycle.Transformations;

import app.data.DataRepository;
import app.dto.MovieDetailDto;
import androidx.arch.core.util.Function;

public final class ReviewPageFetchMapper<I, O> implements Function {
    public final MovieDetailDto reviewPage;
    public final ReviewsViewModel viewModel;

    public ReviewPageFetchMapper(ReviewsViewModel reviewsViewModel, MovieDetailDto movieDetailDto) {
        this.viewModel = reviewsViewModel;
        this.reviewPage = movieDetailDto;
    }

    @Override
    public final Object apply(Object obj) {
        Integer num = (Integer) obj;
        // Set before the fetch; ReviewsAppendMapper sets it back to false when the page arrives.
        this.viewModel.loadingLiveData.setValue(Boolean.TRUE);
        ReviewsViewModel reviewsViewModel = this.viewModel;
        DataRepository dataRepository = reviewsViewModel.dataRepository;
        String movieId = reviewsViewModel.getMovieId();
        return Transformations.map(dataRepository.getMovieReactions(movieId, num.intValue()), new ReviewsAppendMapper<>(this.viewModel, this.reviewPage));
    }
}
