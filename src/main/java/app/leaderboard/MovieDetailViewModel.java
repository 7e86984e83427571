/*
 * Holds one movie's detail screen state. Details, emotions and similar movies map repository live
 * data directly. Videos and the collection are fetched by coroutines on the IO dispatcher into new
 * MutableLiveData. The collection and the reactions both hang off movieDetails through switchMap,
 * because they need the collection id or the detail itself. Reactions are paged: currentPage
 * drives PageTriggerMapper, PageRequestMapper and PageResultMapper, which fill pages, toggle
 * loading and set isLastPage.
 */
package app.leaderboard;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.fennotra.framex.data.AppDataObject;

import java.util.ArrayList;
import java.util.Objects;

import app.network.api.CachePolicy;
import app.data.DataRepository;
import app.data.MovieCollectionCoroutine;
import app.data.GetMovieCollectionDataCoroutine;
import app.data.MovieVideosCoroutine;
import app.data.GetMovieVideosDataCoroutine;
import app.dto.MovieCollection;
import app.dto.MovieDetailDto;
import app.dto.MovieEmotionResultDto;
import app.dto.MovieInfoSmallDto;
import app.dto.MovieVideoList;
import app.dto.ReactsPage;
import app.dto.SearchResultDto;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.GlobalScope;

public final class MovieDetailViewModel extends ViewModel {
    public final DataRepository dataRepository;
    public final LiveData<MovieDetailDto> movieDetails;
    /**
     * No reactions are requested until this Lazy is first read.
     */
    public final Lazy<LiveData<java.util.List<app.dto.ReactionDto>>> movieGroupsLazy;
    /**
     * The page index to fetch, starting at 0. Each new value makes PageRequestMapper request that
     * page for the current movie.
     */
    public final MutableLiveData<Integer> currentPage;
    /**
     * Set by PageResultMapper once the collected reactions reach a page's reported total. Nothing
     * in this class clears it.
     */
    public boolean isLastPage;
    public final MutableLiveData<Boolean> loading;
    public final String movieId;
    /**
     * May be null, in which case getMovie rebuilds a value from movieDetails.
     */
    public final MovieInfoSmallDto movie;
    /**
     * Pages received so far, stored by PageResultMapper at their page index and concatenated into
     * the reactions list.
     */
    public final ArrayList<ReactsPage> pages;
    /**
     * The movie's emotion result, unwrapped from the repository's AppDataObject.
     */
    public final LiveData<MovieEmotionResultDto> movieTrailers;
    /**
     * The movie's video list, unwrapped from the coroutine's AppDataObject.
     */
    public final LiveData<MovieVideoList> movieCredits;
    public final LiveData<MovieCollection> movieCollection;
    public final LiveData<SearchResultDto> similarMovies;

    public MovieDetailViewModel(DataRepository dataRepository, String movieId, MovieInfoSmallDto movie) {
        Intrinsics.checkNotNullParameter(dataRepository, "dataRepository");
        Intrinsics.checkNotNullParameter(movieId, "movieId");
        super();
        this.dataRepository = dataRepository;
        this.movieId = movieId;
        this.movie = movie;
        this.pages = new ArrayList<>();
        this.currentPage = new MutableLiveData<>(0);
        this.loading = new MutableLiveData<>(false);

        // Movie Details
        this.movieDetails = Transformations.map(dataRepository.getMovieDetail(movieId), new Function() {
            @Override
            public final Object apply(Object x) {
                return (MovieDetailDto) ((AppDataObject) x).getData();
            }
        });
        // Movie Emotions
        this.movieTrailers = Transformations.map(dataRepository.getMovieEmotions(movieId), new Function() {
            @Override
            public final Object apply(Object x) {
                return (MovieEmotionResultDto) ((AppDataObject) x).getData();
            }
        });
        // Movie Videos
        String key = "key_movie_videos_" + movieId;
        MovieVideosCoroutine videosCoroutine = new MovieVideosCoroutine(dataRepository, movieId);
        DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig();
        CachePolicy cachePolicy = new CachePolicy();
        MutableLiveData data = new MutableLiveData();
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetMovieVideosDataCoroutine(cacheConfig, dataRepository, key, cachePolicy, videosCoroutine, data));
        this.movieCredits = Transformations.map(data, new Function() {
            @Override
            public final Object apply(Object obj) {
                return (MovieVideoList) ((AppDataObject) obj).getData();
            }
        });
        // Movie Collection
        this.movieCollection = Transformations.switchMap(this.movieDetails, new Function() {
            @Override
            public Object apply(Object obj) {
                LiveData map;
                MovieDetailDto detail = (MovieDetailDto) obj;
                String collectionId = detail.getCollectionId();
                if (collectionId == null) {
                    map = null;
                } else {
                    DataRepository repository = MovieDetailViewModel.this.dataRepository;
                    Objects.requireNonNull(repository);
                    // The key holds the collection id, so movies of one collection share the same
                    // cached entry.
                    String key = "key_movie_collection_" + collectionId;
                    MovieCollectionCoroutine collectionCoroutine = new MovieCollectionCoroutine(repository, collectionId);
                    DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig();
                    CachePolicy cachePolicy = new CachePolicy();
                    MutableLiveData data = new MutableLiveData();
                    kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetMovieCollectionDataCoroutine(cacheConfig, repository, key, cachePolicy, collectionCoroutine, data));
                    map = Transformations.map(data, new Function() {
                        @Override
                        public final Object apply(Object obj) {
                            return (MovieCollection) ((AppDataObject) obj).getData();
                        }
                    });
                }
                return map == null ? new MutableLiveData(null) : map;
            }
        });
        // Similar Movies
        this.similarMovies = Transformations.map(dataRepository.getSimilarMovies(movieId, null), new Function() {
            @Override
            public final Object apply(Object x) {
                return (SearchResultDto) ((AppDataObject) x).getData();
            }
        });
        // Top Movie Reactions
        final class MovieGroups extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                MovieDetailViewModel viewModel = MovieDetailViewModel.this;
                // Each new detail value starts a fresh paging chain over currentPage. The detail
                // is carried along for the rating filter in PageResultMapper.
                return Transformations.switchMap(viewModel.movieDetails, new PageTriggerMapper<>(viewModel));
            }

            public MovieGroups() {
                super(0);
            }
        }
        this.movieGroupsLazy = kotlin.LazyKt.lazy(new MovieGroups());
    }

    /**
     * Returns the movie given at construction when present. Otherwise it builds a small info from
     * the loaded details, or returns null before details arrive. A built value is not stored, so
     * each call creates a new one.
     */
    public final MovieInfoSmallDto getMovie() {
        MovieInfoSmallDto info = this.movie;
        if (info == null) {
            MovieDetailDto detail = this.movieDetails.getValue();
            if (detail != null) {
                // Two arguments are null because the detail supplies nothing for them.
                info = new MovieInfoSmallDto(detail.getId(), detail.getTitle(), detail.getReleaseDate(), detail.getPosterPath(), detail.getRating(), detail.getLanguage(), detail.getBackdropPath(), detail.getTrailerYtKey(), null, detail.getProviders(), null);
            } else {
                info = null;
            }
        }
        return info;
    }
}
