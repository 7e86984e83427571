package app.leaderboard;

import androidx.lifecycle.o0_2;

import app.dto.MovieDetailDto;
import function.Function;

public final class ReviewsLoadMapper<I, O> implements Function {
    public final ReviewsViewModel viewModel;

    public ReviewsLoadMapper(ReviewsViewModel reviewsViewModel) {
        this.viewModel = reviewsViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        MovieDetailDto movieDetailDto = (MovieDetailDto) obj;
        ReviewsViewModel reviewsViewModel = this.viewModel;
        // Each movie detail binds page numbers to fetches that filter against that detail's
        // rating.
        return o0_2.c(reviewsViewModel.pageLiveData, new ReviewPageFetchMapper<>(reviewsViewModel, movieDetailDto));
    }
}
