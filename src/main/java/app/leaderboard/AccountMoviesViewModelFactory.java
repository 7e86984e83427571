package app.leaderboard;

import account.UserAccountManager;
import account.UserMovieManager;
import app.data.MovieRepository;
import app.streaming.ProviderViewModel;
import inject.Provider;

/**
 * Each get() asks every provider again and builds a new AccountMoviesViewModel.
 */
public final class AccountMoviesViewModelFactory implements Provider {
    public final Provider<UserAccountManager> accountManagerProvider;
    public final Provider<MovieRepository> movieRepositoryProvider;
    public final Provider<ProviderViewModel> providersManagerProvider;
    public final Provider<UserMovieManager> userMovieManagerProvider;

    /**
     * Parameters run account manager, providers manager, user movie manager, movie repository,
     * matching the view model constructor rather than the field order.
     */
    public AccountMoviesViewModelFactory(Provider<UserAccountManager> provider, Provider<ProviderViewModel> provider2, Provider<UserMovieManager> provider3, Provider<MovieRepository> provider4) {
        this.accountManagerProvider = provider;
        this.providersManagerProvider = provider2;
        this.userMovieManagerProvider = provider3;
        this.movieRepositoryProvider = provider4;
    }

    @Override
    public Object get() {
        return new AccountMoviesViewModel((UserAccountManager) this.accountManagerProvider.get(), (ProviderViewModel) this.providersManagerProvider.get(), (UserMovieManager) this.userMovieManagerProvider.get(), (MovieRepository) this.movieRepositoryProvider.get());
    }
}
