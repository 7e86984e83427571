/*
 * Builds one of three objects from the same three providers, chosen by switchId: the quiz
 * performance sync for 0, the home view model for 1, and the leaderboard view model for any other
 * value. Each get call constructs a new instance.
 */
package app.quiz;

import android.os.Handler;

import account.UserAccountManager;
import account.UserMovieManager;
import app.network.ServerRestClient;
import app.data.DataRepository;
import app.data.MovieRepository;
import database.AppDatabase;
import inject.Provider2;
import app.leaderboard.HomeViewModel;
import app.leaderboard.LeaderboardViewModel;

public final class QuizPerformanceSyncFactory implements Provider2 {

    /**
     * Fixed at construction; it decides both which class is built and how the providers' values
     * are cast.
     */
    public final int switchId;
    public final Provider2 repositoryProvider;
    public final Provider2 handlerProvider;
    public final Provider2 sessionProvider;

    /**
     * Providers are used by position: the first, second and third feed the first, second and third
     * constructor arguments in every case.
     */
    public QuizPerformanceSyncFactory(Provider2 p1, Provider2 p2, Provider2 p3,
        int switchId){
        this.switchId = switchId;
        this.repositoryProvider = p1;
        this.handlerProvider = p2;
        this.sessionProvider = p3;
    }

    @Override
    public Object get() {
        switch (this.switchId) {
            case 0:
                return new QuizPerformanceSync((AppDatabase) this.repositoryProvider.get(),
                    (Handler) this.handlerProvider.get(), (ServerRestClient) this.sessionProvider.get());
            case 1:
                return new HomeViewModel((DataRepository) this.repositoryProvider.get(),
                    (UserMovieManager) this.handlerProvider.get(),
                    (MovieRepository) this.sessionProvider.get());
            default:
                return new LeaderboardViewModel((UserAccountManager) this.repositoryProvider.get(),
                    (ServerRestClient) this.handlerProvider.get(), (DataRepository) this.sessionProvider.get());
        }
    }
}
