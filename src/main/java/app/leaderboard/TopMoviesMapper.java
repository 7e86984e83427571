/*
 * Unwraps each AppDataObject emitted for EmotionMoviesViewModel.topMovies, feeds its movie list to
 * updateMovieIds so movieIds refreshes, and returns the TopMoviesListDto to topMovies observers.
 */
package app.leaderboard;

import com.fennotra.framex.data.AppDataObject;

import app.dto.TopMoviesListDto;

public final class TopMoviesMapper<I, O> implements androidx.arch.core.util.Function {
    public final EmotionMoviesViewModel viewModel;

    @Override
    public final Object apply(Object o) {
        AppDataObject object = (AppDataObject) o;
        viewModel.updateMovieIds(((TopMoviesListDto) object.getData()).getMovieList());
        return (TopMoviesListDto) object.getData();
    }

    public TopMoviesMapper(EmotionMoviesViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
