/*
 * Creates UpdateNotifier instances for dependency injection. Each get call pulls the four
 * dependencies from their providers and builds a new notifier. No instance is cached here, so each
 * caller gets separate state and pending set.
 */
package app.notify;

import account.UserMovieManager;

import notify.NotificationHelper;

import app.data.DataRepository;
import app.data.MovieRepository;

public final class UpdateNotifierFactory implements inject.Provider2 {
  public final inject.Provider2<NotificationHelper> notificationManagerProvider;
  public final inject.Provider2<DataRepository> dataRepositoryProvider;
  public final inject.Provider2<UserMovieManager> userMovieManagerProvider;
  public final inject.Provider2<MovieRepository> movieRepositoryProvider;

  @Override
  public Object get() {
    // Dependencies are fetched at call time, not at factory construction, so providers are
    // consulted again on every get.
    UpdateNotifier notifier = new UpdateNotifier(this.notificationManagerProvider.get(), this.dataRepositoryProvider.get(), this.userMovieManagerProvider.get(), this.movieRepositoryProvider.get());
    return notifier;
  }

  public UpdateNotifierFactory(inject.Provider2<NotificationHelper> notificationManagerProvider, inject.Provider2<DataRepository> dataRepositoryProvider, inject.Provider2<UserMovieManager> userMovieManagerProvider, inject.Provider2<MovieRepository> movieRepositoryProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.userMovieManagerProvider = userMovieManagerProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
  }
}
