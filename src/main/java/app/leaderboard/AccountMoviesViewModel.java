/*
 * Exposes a signed-in user's movie lists and account data to the UI. Three Lazy fields each wrap a
 * LiveData from UserMovieManager in Transformations.map with a list mapper. Each is built on its
 * first read and reused afterwards. Two more hold a one-time value taken from UserAccountManager.
 * The MovieRepository is handed to TitleCountViewModel through super.
 */
package app.leaderboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import account.UserAccountManager;
import account.UserMovieManager;
import app.data.MovieRepository;
import app.dto.UserDetailDto;
import app.recommendation.Rank;
import app.streaming.ProviderViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import lists.FavoritesListMapper;
import views.WatchedListMapper;
import views.WatchlistMapper;

import java.util.List;

public final class AccountMoviesViewModel extends TitleCountViewModel {
    public final UserAccountManager userAccountManager;
    public final ProviderViewModel providersManager;
    public final UserMovieManager userMovieManager;

    /**
     * Holds whatever userDetailLiveData contained at first read, not a live stream; a null value
     * at that moment stays cached.
     */
    public final Lazy accountLazy;
    /**
     * buildUserSnapshot runs once, on first read, and later reads return that same object.
     */
    public final Lazy sessionLazy;
    public final Lazy watchedLazy;
    public final Lazy favoritesLazy;
    public final Lazy watchlistLazy;

    /**
     * Not cached: each call asks userMovieManager for its current rating level.
     */
    public final Rank getWatchlistSource() {
        return this.userMovieManager.getRatingLevel();
    }

    /**
     * Returns the same mapped LiveData on every call after the first; the map step runs while that
     * LiveData has an active observer.
     */
    public final LiveData<List<String>> getFavorites() {
        return (LiveData<List<String>>) favoritesLazy.getValue();
    }

    /** A count as shown beside a list's title, grouped by the locale (1,234). */
    public final String formatCount(int count) {
        // The formatter is fetched per call, so it follows the default locale at the time of the
        // call.
        return java.text.NumberFormat.getIntegerInstance().format(count);
    }

    public final LiveData<List<String>> getWatched() {
        return (LiveData<List<String>>) watchedLazy.getValue();
    }

    public AccountMoviesViewModel(UserAccountManager userAccountManager, ProviderViewModel providersManager, UserMovieManager userMovieManager, MovieRepository movieRepository) {
        super(movieRepository);
        this.userAccountManager = userAccountManager;
        this.providersManager = providersManager;
        this.userMovieManager = userMovieManager;
        // Each loader is a zero-argument Kotlin function (arity 0 passed to Lambda) and an inner
        // class, so it reads the outer view model's fields when invoked, not when constructed.
        final class AccountLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (UserDetailDto) AccountMoviesViewModel.this.userAccountManager.userDetailLiveData.getValue();
            }

            public AccountLoader() {
                super(0);
            }
        }
        // Kotlin's lazy runs the loader once on the first getValue, synchronized by default, and
        // caches the result.
        this.accountLazy = kotlin.LazyKt.lazy(new AccountLoader());
        final class SessionLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return AccountMoviesViewModel.this.userAccountManager.buildUserSnapshot();
            }

            public SessionLoader() {
                super(0);
            }
        }
        this.sessionLazy = kotlin.LazyKt.lazy(new SessionLoader());
        final class WatchedLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // The mapping runs on the main thread whenever watchingListLiveData changes while
                // the result is observed.
                return Transformations.map(AccountMoviesViewModel.this.userMovieManager.watchingListLiveData, new WatchedListMapper());
            }

            public WatchedLoader() {
                super(0);
            }
        }
        this.watchedLazy = kotlin.LazyKt.lazy(new WatchedLoader());
        final class FavoritesLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return Transformations.map(AccountMoviesViewModel.this.userMovieManager.ratelistLiveData, new FavoritesListMapper());
            }

            public FavoritesLoader() {
                super(0);
            }
        }
        this.favoritesLazy = kotlin.LazyKt.lazy(new FavoritesLoader());
        final class WatchlistLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return Transformations.map(AccountMoviesViewModel.this.userMovieManager.watchlistLiveData, new WatchlistMapper());
            }

            public WatchlistLoader() {
                super(0);
            }
        }
        this.watchlistLazy = kotlin.LazyKt.lazy(new WatchlistLoader());
    }
}
