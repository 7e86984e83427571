/*
 * Holds a movie's detail, emotions and paged reactions. listLazy chains the detail LiveData
 * through ReviewsLoadMapper into a switchMap on pageLiveData, and ReviewsAppendMapper merges each
 * fetched page into the reviews list. Setting a new page number loads that page. The mappers write
 * reviews, loadingLiveData and endReached directly, so these are state shared with them.
 */
package app.leaderboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import account.UserMovieManager;
import app.data.DataRepository;
import app.dto.MovieDetailDto;
import app.dto.ReactsPage;
import details.MovieDetailMapper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;

import java.util.ArrayList;

public final class ReviewsViewModel extends ViewModel {
    public final DataRepository dataRepository;
    public final UserMovieManager userMovieManager;

    /**
     * One ReactsPage per slot, placed by its page number; merging reads the slots in list order.
     */
    public final ArrayList<ReactsPage> reviews;
    /**
     * Starts at 0, so the first observation of listLazy requests page 0.
     */
    public final MutableLiveData<Integer> pageLiveData;
    public final MutableLiveData<Boolean> loadingLiveData;

    public final Lazy reviewsLazy;
    public final Lazy pageReviewsLazy;
    public final Lazy listLazy;
    /** The movie's emotions with their ranks, which the story page shows as chips. */
    public final Lazy reactions;

    public final LiveData<MovieDetailDto> getReviews() {
        return (LiveData<MovieDetailDto>) reviewsLazy.getValue();
    }

    /**
     * Each loader reads movieId when its Lazy is first evaluated, so it has to be set before then;
     * changing it later does not refetch.
     */
    public String movieId;

    public final String getMovieId() {
        return this.movieId;
    }

    /**
     * Set true once the merged reactions reach the reported total; this class does not reset it.
     */
    public boolean endReached;

    /** Set once the story page has recorded this movie as viewed. */
    public boolean viewRecorded;

    public ReviewsViewModel(DataRepository dataRepository, UserMovieManager userMovieManager) {
        this.dataRepository = dataRepository;
        this.userMovieManager = userMovieManager;
        this.reviews = new ArrayList<>();
        this.pageLiveData = new MutableLiveData<>(0);
        this.loadingLiveData = new MutableLiveData<>(Boolean.FALSE);
        final class ReviewsLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ReviewsViewModel viewModel = ReviewsViewModel.this;
                return Transformations.map(viewModel.dataRepository.getMovieDetail(viewModel.getMovieId()), new MovieDetailMapper());
            }

            public ReviewsLoader() {
                super(0);
            }
        }
        this.reviewsLazy = kotlin.LazyKt.lazy(new ReviewsLoader());
        final class PageReviewsLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ReviewsViewModel viewModel = ReviewsViewModel.this;
                // Fetches page 0 on its own, outside pageLiveData and the reviews list.
                return Transformations.map(viewModel.dataRepository.getMovieReactions(viewModel.getMovieId(), 0), new MovieDetailMapper());
            }

            public PageReviewsLoader() {
                super(0);
            }
        }
        this.pageReviewsLazy = kotlin.LazyKt.lazy(new PageReviewsLoader());
        final class ListLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                LiveData<MovieDetailDto> data = ReviewsViewModel.this.getReviews();
                ReviewsViewModel viewModel = ReviewsViewModel.this;
                return Transformations.switchMap(data, new ReviewsLoadMapper<>(viewModel));
            }

            public ListLoader() {
                super(0);
            }
        }
        this.listLazy = kotlin.LazyKt.lazy(new ListLoader());
        final class ReactionsLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ReviewsViewModel viewModel = ReviewsViewModel.this;
                return Transformations.map(viewModel.dataRepository.getMovieEmotions(viewModel.getMovieId()), new MovieDetailMapper());
            }

            public ReactionsLoader() {
                super(0);
            }
        }
        this.reactions = kotlin.LazyKt.lazy(new ReactionsLoader());
    }

}
