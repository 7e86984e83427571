/*
 * Builds a new PeerProfileViewModel on each get() by reading one value from each of seven
 * providers, so the peer id, starting profile and collaborators are resolved again per call and
 * every instance starts its own lazy fetches.
 */
package app.leaderboard;

import account.UserAccountManager;
import account.UserMovieManager;
import app.data.DataRepository;
import app.data.MovieRepository;
import app.dto.UserInfoDto;
import app.network.ServerRestClient;
import inject.Provider2;

public final class PeerProfileViewModelFactory implements Provider2<PeerProfileViewModel> {
    /**
     * Must yield a non-null id, which the view model uses in every cache key; profileProvider may
     * yield null, which buildProfileDetails then returns until fetched detail arrives.
     */
    public final Provider2<String> puidProvider;
    public final Provider2<UserInfoDto> profileProvider;
    public final Provider2<UserAccountManager> userAccountManagerProvider;
    public final Provider2<ServerRestClient> serverRestClientProvider;
    public final Provider2<DataRepository> dataRepositoryProvider;
    public final Provider2<UserMovieManager> userMovieManagerProvider;
    public final Provider2<MovieRepository> movieRepositoryProvider;

    public PeerProfileViewModelFactory(
        Provider2<String> puidProvider,
        Provider2<UserInfoDto> profileProvider,
        Provider2<UserAccountManager> userAccountManagerProvider,
        Provider2<ServerRestClient> serverRestClientProvider,
        Provider2<DataRepository> dataRepositoryProvider,
        Provider2<UserMovieManager> userMovieManagerProvider,
        Provider2<MovieRepository> movieRepositoryProvider
    ) {
        this.puidProvider = puidProvider;
        this.profileProvider = profileProvider;
        this.userAccountManagerProvider = userAccountManagerProvider;
        this.serverRestClientProvider = serverRestClientProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.userMovieManagerProvider = userMovieManagerProvider;
        this.movieRepositoryProvider = movieRepositoryProvider;
    }

    @Override
    public PeerProfileViewModel get() {
        // Arguments follow the view model constructor order: id, profile, account manager, REST
        // client, data repository, movie manager, then movie repository, which goes to the
        // superclass.
        return new PeerProfileViewModel(
            puidProvider.get(),
            profileProvider.get(),
            userAccountManagerProvider.get(),
            serverRestClientProvider.get(),
            dataRepositoryProvider.get(),
            userMovieManagerProvider.get(),
            movieRepositoryProvider.get()
        );
    }
}
