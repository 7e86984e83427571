package app.notify;

import account.UserMovieManager;

import notify.NotificationHelper;

import repository.DataRepository;
import repository.MovieRepository;

/**
 * Each get() builds a new UpdateNotifier and calls get() on all four providers at that moment.
 * Nothing is cached here, so separate calls give separate notifiers.
 */
public final class UpdateNotifierFactory implements af.a_2 {
  public final af.a_2<NotificationHelper> notificationManagerProvider;
  public final af.a_2<DataRepository> dataRepositoryProvider;
  public final af.a_2<UserMovieManager> userMovieManagerProvider;
  public final af.a_2<MovieRepository> movieRepositoryProvider;

  @Override
  public Object get() {
    UpdateNotifier notifier = new UpdateNotifier(this.notificationManagerProvider.get(), this.dataRepositoryProvider.get(), this.userMovieManagerProvider.get(), this.movieRepositoryProvider.get());
    return notifier;
  }

  /**
   * Only stores the providers. No dependency is created until get() is called.
   */
  public UpdateNotifierFactory(af.a_2<NotificationHelper> notificationManagerProvider, af.a_2<DataRepository> dataRepositoryProvider, af.a_2<UserMovieManager> userMovieManagerProvider, af.a_2<MovieRepository> movieRepositoryProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.userMovieManagerProvider = userMovieManagerProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
  }
}
