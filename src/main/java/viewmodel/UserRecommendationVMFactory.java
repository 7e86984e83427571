/*
 * Supplies a UserRecommendationVM on demand from six stored providers, one for each view model
 * constructor argument. Each get() call asks every provider once and builds a new view model.
 * Whether dependencies are shared between view models depends only on what the providers return,
 * because nothing is cached here.
 */
package viewmodel;

import account.UserMovieManager;

import app.data.DataCache;
import app.data.DataRepository;
import app.data.MovieRepository;
import app.leaderboard.UserRecommendationVM;
import app.network.ServerRestClient;
import app.streaming.ProviderViewModel;

import inject.Provider2;

/**
 * Builds a UserRecommendationVM from its six dependencies, in constructor order.
 */
public final class UserRecommendationVMFactory implements Provider2<UserRecommendationVM> {
    /**
     * The providers are kept rather than their values, so nothing is resolved until get() runs.
     */
    public final Provider2<ServerRestClient> serverRestClientProvider;
    public final Provider2<UserMovieManager> userMovieManagerProvider;
    public final Provider2<MovieRepository> movieRepositoryProvider;
    public final Provider2<ProviderViewModel> providersManagerProvider;
    public final Provider2<DataRepository> dataRepositoryProvider;
    public final Provider2<DataCache> dataCacheProvider;

    public UserRecommendationVMFactory(Provider2<ServerRestClient> serverRestClientProvider,
            Provider2<UserMovieManager> userMovieManagerProvider, Provider2<MovieRepository> movieRepositoryProvider,
            Provider2<ProviderViewModel> providersManagerProvider, Provider2<DataRepository> dataRepositoryProvider,
            Provider2<DataCache> dataCacheProvider) {
        this.serverRestClientProvider = serverRestClientProvider;
        this.userMovieManagerProvider = userMovieManagerProvider;
        this.movieRepositoryProvider = movieRepositoryProvider;
        this.providersManagerProvider = providersManagerProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.dataCacheProvider = dataCacheProvider;
    }

    @Override
    public UserRecommendationVM get() {
        // The argument order must match the UserRecommendationVM constructor. The providers are
        // called left to right, from the server client to the data cache, on every call.
        return new UserRecommendationVM(serverRestClientProvider.get(), userMovieManagerProvider.get(),
                movieRepositoryProvider.get(), providersManagerProvider.get(), dataRepositoryProvider.get(),
                dataCacheProvider.get());
    }
}
