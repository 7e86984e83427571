/*
 * Loads the top movie list for whichever emotion name is set and republishes its movie ids in the
 * chosen sort order. Each new emotionName makes the constructor's switchMap launch a
 * GetTopMoviesDataCoroutine on the IO dispatcher, and that coroutine is handed a fresh
 * MutableLiveData. TopMoviesMapper unwraps each result, calls updateMovieIds and passes the list
 * on to topMovies observers. updateMovieIds sorts by sortType and posts the ids to movieIds.
 */
package app.leaderboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import account.UserMovieManager;
import app.data.DataRepository;
import app.data.EmotionTopMoviesContinuation;
import app.data.GetTopMoviesDataCoroutine;
import app.data.MovieRepository;
import app.dto.MovieListMovieItemDto;
import app.dto.TopMoviesListDto;
import app.filter.MovieFilterOptions;
import app.network.api.CachePolicy;
import kotlin.NoWhenBranchMatchedException;

public final class EmotionMoviesViewModel extends TitleCountViewModel {
    public final DataRepository dataRepository;
    public final UserMovieManager userMovieManager;
    /**
     * Driving input of topMovies: each new value makes the switchMap below start a separate load
     * for that name.
     */
    public final androidx.lifecycle.MutableLiveData<String> emotionName;
    public final androidx.lifecycle.MutableLiveData<List<String>> movieIds;
    /**
     * Read by updateMovieIds each time it runs, so a change applies to the next result, not to ids
     * already posted.
     */
    public MovieFilterOptions.SortType sortType;
    public MovieFilterOptions.FilterType filter;
    public final LiveData<TopMoviesListDto> topMovies;

    public EmotionMoviesViewModel(DataRepository dataRepository, UserMovieManager userMovieManager, MovieRepository movieRepository) {
        super(movieRepository);
        this.dataRepository = dataRepository;
        this.userMovieManager = userMovieManager;
        emotionName = new androidx.lifecycle.MutableLiveData<>();
        movieIds = new androidx.lifecycle.MutableLiveData<>();
        sortType = MovieFilterOptions.SortType.DEFAULT;
        filter = MovieFilterOptions.FilterType.ALL;
        // switchMap calls this function only while topMovies has an active observer and
        // emotionName holds a value; each new name stops observation of the previous result
        // holder.
        topMovies = Transformations.switchMap(emotionName, new androidx.arch.core.util.Function() {
            @Override
            public Object apply(Object o) {
                String name = (String) o;
                DataRepository repository = EmotionMoviesViewModel.this.dataRepository;
                // The cache key is per emotion, so a name of joy gives
                // key_emotion_top_movies_list_joy.
                String key = "key_emotion_top_movies_list_" + name;
                EmotionTopMoviesContinuation loader = new EmotionTopMoviesContinuation(repository, name);
                DataRepository.CacheConfig options = new DataRepository.CacheConfig();
                CachePolicy cachePolicy = new CachePolicy();
                androidx.lifecycle.MutableLiveData result = new androidx.lifecycle.MutableLiveData<>();
                // The coroutine runs in GlobalScope on the IO dispatcher with result, so this
                // function returns before any data exists.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetTopMoviesDataCoroutine(options, repository, key, cachePolicy, loader, result));
                return Transformations.map(result, new TopMoviesMapper<>(EmotionMoviesViewModel.this));
            }
        });
    }

    // Publishes the movie ids in the order of the current sort type.
    public final void updateMovieIds(List<MovieListMovieItemDto> list) {
        int ordinal = sortType.ordinal();
        ArrayList<String> ids;
        // Branch by ordinal: 0 keeps the incoming order, 1 sorts by popularity, 2 by release date,
        // 3 by rating; any other ordinal throws.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(list, new ByRatingComparator<>());
                    // sorted is a List, so collectionSizeOrDefault returns its size and the id
                    // list is sized exactly.
                    ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10));
                    for (MovieListMovieItemDto item : (Iterable<MovieListMovieItemDto>) sorted) {
                        ids.add(item.getId());
                    }
                } else {
                    Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(list, new ByReleaseDateComparator<>());
                    ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10));
                    for (MovieListMovieItemDto item : (Iterable<MovieListMovieItemDto>) sorted) {
                        ids.add(item.getId());
                    }
                }
            } else {
                Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(list, new ByScoreComparator<>());
                ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10));
                for (MovieListMovieItemDto item : (Iterable<MovieListMovieItemDto>) sorted) {
                    ids.add(item.getId());
                }
            }
        } else {
            ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator<MovieListMovieItemDto> iterator = list.iterator();
            while (iterator.hasNext()) {
                ids.add(iterator.next().getId());
            }
        }
        // postValue may be called from any thread; if several posts happen before the main thread
        // runs, only the last one is delivered.
        movieIds.postValue(ids);
    }

    /**
     * The arguments go to compareValues in reversed order, so the sort is descending and the most
     * popular movie comes first; compareValues treats null as smallest, so a null value lands
     * last. sortedWith is stable, so equal values keep their incoming order.
     */
    public static final class ByScoreComparator<T> implements Comparator {
        @Override
        public final int compare(Object o, Object o1) {
            return kotlin.comparisons.ComparisonsKt.compareValues(((MovieListMovieItemDto) o1).getPopularity(), ((MovieListMovieItemDto) o).getPopularity());
        }
    }

    /**
     * The same reversed comparison on getReleaseDate: latest first by the value's natural order,
     * nulls last.
     */
    public static final class ByReleaseDateComparator<T> implements Comparator {
        @Override
        public final int compare(Object o, Object o1) {
            return kotlin.comparisons.ComparisonsKt.compareValues(((MovieListMovieItemDto) o1).getReleaseDate(), ((MovieListMovieItemDto) o).getReleaseDate());
        }
    }

    /**
     * The same reversed comparison on getRating, so the highest rating comes first.
     */
    public static final class ByRatingComparator<T> implements Comparator {
        @Override
        public final int compare(Object o, Object o1) {
            return kotlin.comparisons.ComparisonsKt.compareValues(((MovieListMovieItemDto) o1).getRating(), ((MovieListMovieItemDto) o).getRating());
        }
    }
}
