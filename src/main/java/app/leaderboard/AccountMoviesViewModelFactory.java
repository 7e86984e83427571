/*
 * Supplies AccountMoviesViewModel instances: get() pulls one value from each of four providers and
 * passes them to a new view model, so repeated calls give distinct instances built from whatever
 * the providers return at that moment.
 */
package app.leaderboard;

import account.UserAccountManager;
import account.UserMovieManager;
import app.data.MovieRepository;
import app.streaming.ProviderViewModel;
import inject.Provider2;

public final class AccountMoviesViewModelFactory implements Provider2 {
    public final Provider2<UserAccountManager> accountManagerProvider;
    public final Provider2<MovieRepository> movieRepositoryProvider;
    public final Provider2<ProviderViewModel> providersManagerProvider;
    public final Provider2<UserMovieManager> userMovieManagerProvider;

    public AccountMoviesViewModelFactory(Provider2<UserAccountManager> provider, Provider2<ProviderViewModel> provider2, Provider2<UserMovieManager> provider3, Provider2<MovieRepository> provider4) {
        this.accountManagerProvider = provider;
        this.providersManagerProvider = provider2;
        this.userMovieManagerProvider = provider3;
        this.movieRepositoryProvider = provider4;
    }

    @Override
    public Object get() {
        // The arguments follow the view model's constructor order (account manager, providers,
        // movie manager, repository), not the field declaration order.
        return new AccountMoviesViewModel((UserAccountManager) this.accountManagerProvider.get(), (ProviderViewModel) this.providersManagerProvider.get(), (UserMovieManager) this.userMovieManagerProvider.get(), (MovieRepository) this.movieRepositoryProvider.get());
    }
}
