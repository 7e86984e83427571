/*
 * For each requested page number, marks the detail view model as loading and returns that page of
 * the movie's reactions from the repository. The result is mapped through PageResultMapper
 * together with the movie detail used for rating filtering.
 */
package app.leaderboard;

import androidx.arch.core.util.Function;
import androidx.lifecycle.Transformations;

import app.data.DataRepository;
import app.dto.MovieDetailDto;
import kotlin.jvm.internal.Intrinsics;

public final class PageRequestMapper<I, O> implements Function {
    public final MovieDetailViewModel viewModel;
    public final MovieDetailDto movie;

    public PageRequestMapper(MovieDetailViewModel viewModel, MovieDetailDto movieDetail) {
        this.viewModel = viewModel;
        this.movie = movieDetail;
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        Integer page = (Integer) obj;
        // loading is set before the request is made, and PageResultMapper clears it when the page
        // arrives.
        this.viewModel.loading.setValue(true);
        MovieDetailViewModel viewModel = this.viewModel;
        DataRepository repository = viewModel.dataRepository;
        String movieId = viewModel.movieId;
        // page comes from currentPage and must not be null here.
        Intrinsics.checkNotNullExpressionValue(page, "page");
        return Transformations.map(repository.getMovieReactions(movieId, page), new PageResultMapper<>(this.viewModel, this.movie));
    }
}
