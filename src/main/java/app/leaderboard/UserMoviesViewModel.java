/*
 * Exposes the repository's popular movie list, mapped through UserMovieMapper, as the Lazy
 * userMovies. The data repository and user movie manager are kept in fields, and the movie
 * repository goes only to the TitleCountViewModel constructor.
 */
package app.leaderboard;

import androidx.lifecycle.Transformations;

import account.UserMovieManager;
import app.data.DataRepository;
import app.data.MovieRepository;
import app.recommendation.UserMovieMapper;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Exposes the popular movie list as ids, mapped through UserMovieMapper, under the field userMovies.
 */
public final class UserMoviesViewModel extends TitleCountViewModel {

    public final DataRepository dataRepository;
    public final UserMovieManager userMovieManager;

    /**
     * Gives the mapped live data. lazy with no mode argument synchronizes its initializer, so it
     * is built once even if first read from several threads.
     */
    public final Lazy userMovies;

    public UserMoviesViewModel(DataRepository dataRepository, UserMovieManager userMovieManager, MovieRepository movieRepository) {
        Intrinsics.checkNotNullParameter(dataRepository, "dataRepository");
        Intrinsics.checkNotNullParameter(userMovieManager, "userMovieManager");
        Intrinsics.checkNotNullParameter(movieRepository, "movieRepository");
        super(movieRepository);
        this.dataRepository = dataRepository;
        this.userMovieManager = userMovieManager;


        // The mapping is created only inside invoke, so the popular list is not requested
        // during construction.
        final class LazyUserGenres extends Lambda implements Function0 {
            public LazyUserGenres() { super(0); }
            @Override
            public Object invoke() {
                // Each instance builds its own mapping, which is not shared with HomeViewModel's
                // mapping of the same list.
                return Transformations.map(UserMoviesViewModel.this.dataRepository.getPopularMovieList(), new UserMovieMapper());
            }
        }

        this.userMovies = kotlin.LazyKt.lazy(new LazyUserGenres());
    }
}
