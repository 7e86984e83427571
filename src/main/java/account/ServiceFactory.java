package account;

import app.data.DataRepository;
import app.dto.MovieInfoSmallDto;
import app.leaderboard.MovieDetailViewModel;
import app.network.ServerRestClient;
import app.util2.DisplaySizeHelper;
import inject.Provider2;
import preferences.PrefsInitTask;

/**
 * One provider type that builds two objects: kind 0 builds a UserAccountManager and anything else
 * builds a MovieDetailViewModel (data repository, movie id, movie). What provider1-3 must return depends on kind.
 */
public final class ServiceFactory implements Provider2 {
    // Selects which object get() builds
    public final int kind;
    public final Provider2 provider1;
    public final Provider2 provider2;
    public final Provider2 provider3;

    public ServiceFactory(Provider2 p1, Provider2 p2, Provider2 p3, int kind) {
        this.kind = kind;
        this.provider1 = p1;
        this.provider2 = p2;
        this.provider3 = p3;
    }

    @Override
    public Object get() {
        // Each call to get() builds a new instance. A provider returning the wrong type fails with
        // ClassCastException here.
        switch (kind) {
            case 0: {
                DisplaySizeHelper displaySizeHelper = (DisplaySizeHelper) provider1.get();
                PrefsInitTask prefsInitTask = (PrefsInitTask) provider2.get();
                ServerRestClient serverRestClient = (ServerRestClient) provider3.get();
                return new UserAccountManager(displaySizeHelper, prefsInitTask, serverRestClient);
            }
            default: {
                DataRepository dataRepository = (DataRepository) provider1.get();
                String movieId = (String) provider2.get();
                MovieInfoSmallDto movie = (MovieInfoSmallDto) provider3.get();
                return new MovieDetailViewModel(dataRepository, movieId, movie);
            }
        }
    }
}
