/*
 * Adapts UserRecommendationVM to the Provider2 injection interface, holding one provider per
 * constructor dependency and forwarding each provider's value when asked.
 */
package app.leaderboard;

import account.UserMovieManager;
import app.data.DataCache;
import app.data.DataRepository;
import app.data.MovieRepository;
import app.network.ServerRestClient;
import app.streaming.ProviderViewModel;
import inject.Provider2;

/**
 * Each get() call resolves all six providers again and builds a new UserRecommendationVM.
 */
public final class SummaryViewModelFactory implements Provider2<UserRecommendationVM> {
    /**
     * Stored as providers, not instances, so nothing is resolved when the factory is built; a null
     * provider fails only when get() first calls it.
     */
    public final Provider2<ServerRestClient> serverRestClientProvider;
    public final Provider2<UserMovieManager> userMovieManagerProvider;

    public final Provider2<MovieRepository> movieRepositoryProvider;
    /**
     * Whether the injected ProviderViewModel is shared across recommendation view models depends
     * on what this provider returns for each call.
     */
    public final Provider2<ProviderViewModel> providerViewModelProvider;
    public final Provider2<DataRepository> dataRepositoryProvider;
    public final Provider2<DataCache> dataCacheProvider;


    public SummaryViewModelFactory(
        Provider2<ServerRestClient> serverRestClientProvider,
        Provider2<UserMovieManager> userMovieManagerProvider,
        Provider2<MovieRepository> movieRepositoryProvider,
        Provider2<ProviderViewModel> providerViewModelProvider,
        Provider2<DataRepository> dataRepositoryProvider,
        Provider2<DataCache> dataCacheProvider
    ) {
        this.serverRestClientProvider = serverRestClientProvider;
        this.userMovieManagerProvider = userMovieManagerProvider;
        this.movieRepositoryProvider = movieRepositoryProvider;
        this.providerViewModelProvider = providerViewModelProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.dataCacheProvider = dataCacheProvider;
    }

    /**
     * Returns a fresh view model each time, so a caller wanting one shared instance has to keep
     * the first result itself.
     */
    @Override
    public UserRecommendationVM get() {
        // The argument order must match the UserRecommendationVM constructor. Several parameters are
        // repository or manager types that could be swapped without an obvious mismatch.
        return new UserRecommendationVM(
                serverRestClientProvider.get(),
                userMovieManagerProvider.get(),
                movieRepositoryProvider.get(),
                providerViewModelProvider.get(),
                dataRepositoryProvider.get(),
                dataCacheProvider.get()
        );
    }

}
