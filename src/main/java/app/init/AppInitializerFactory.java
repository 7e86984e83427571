/*
 * Builds an AppInitializer from thirty injected providers. The fourteen providers in the first set
 * are fetched and their results dropped before the instance is constructed. The second set then
 * supplies the values written into the instance's fields, replacing whatever the constructor had
 * read from AppComponent. Each provider is called exactly once per get(), in a fixed order.
 */
package app.init;

import account.UserAccountManager;
import account.UserMovieManager;

import inject.Provider2;

import android.content.Context;
import android.os.Handler;

import app.data.DataRepository;
import app.people.PeopleInitializer;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformanceSync;
import app.quiz.controller.QuizController;
import app.storage.StorageLoader;
import app.streaming.ProviderViewModel;
import app.trivia.TriviaLoader;

import awards.AwardsLoader;

import database.AppDatabase;

import preferences.PrefsInitTask;

import quiz.QuizTitleRepository;

/**
 * Implements the raw Provider2, so get() returns Object and callers must cast the result to
 * AppInitializer.
 */
public final class AppInitializerFactory implements Provider2 {
  /**
   * This and the next thirteen providers, through contextProvider, are only called before
   * construction, and none of their values reach the instance.
   */
  public final Provider2<AppDatabase> sessionManagerProvider;

  public final Provider2<StorageLoader> apiProvider;

  public final Provider2<AwardsLoader> cacheProvider;

  public final Provider2<PeopleInitializer> peopleInitProvider;

  public final Provider2<QuestionRepository> sharedPrefsProvider;

  public final Provider2<QuizTitleRepository> databaseProvider;

  public final Provider2<TriviaLoader> prefsProvider;

  public final Provider2<QuizPerformanceSync> configProvider;

  public final Provider2<QuizController> repositoryProvider;

  public final Provider2<UserAccountManager> userProvider;

  public final Provider2<Handler> handlerProvider;

  public final Provider2<ProviderViewModel> analyticsProvider;

  public final Provider2<PrefsInitTask> trackerProvider;

  public final Provider2<Context> contextProvider;

  /**
   * From here on the providers feed field injection: seven of them fill AppInitializer fields, and
   * the other nine are called and their values dropped.
   */
  public final Provider2<AppDatabase> secondarySessionProvider;

  public final Provider2<StorageLoader> secondaryApiProvider;

  public final Provider2<AwardsLoader> secondaryCacheProvider;

  public final Provider2<PeopleInitializer> secondaryPeopleProvider;

  public final Provider2<QuestionRepository> secondarySharedPrefsProvider;

  public final Provider2<QuizTitleRepository> secondaryDatabaseProvider;

  public final Provider2<TriviaLoader> secondaryPrefsProvider;

  public final Provider2<QuizPerformanceSync> secondaryConfigProvider;

  public final Provider2<QuizController> secondaryRepositoryProvider;

  public final Provider2<UserAccountManager> secondaryUserProvider;

  /**
   * Has no counterpart in the first set; its value becomes the instance's dataStore.
   */
  public final Provider2<UserMovieManager> dataStoreProvider;

  public final Provider2<PrefsInitTask> secondaryTrackerProvider;

  public final Provider2<ProviderViewModel> secondaryAnalyticsProvider;

  /**
   * Called during injection only for its effect, since no field of the instance holds a
   * DataRepository.
   */
  public final Provider2<DataRepository> scheduleProvider;

  public final Provider2<Handler> secondaryHandlerProvider;

  public final Provider2<Context> secondaryContextProvider;

  /**
   * Stores the thirty providers unchanged, and nothing is fetched until get() is called.
   */
  public AppInitializerFactory(Provider2<AppDatabase> sessionManagerProvider,
      Provider2<StorageLoader> apiProvider, Provider2<AwardsLoader> cacheProvider,
      Provider2<PeopleInitializer> peopleInitProvider,
      Provider2<QuestionRepository> sharedPrefsProvider,
      Provider2<QuizTitleRepository> databaseProvider,
      Provider2<TriviaLoader> prefsProvider,
      Provider2<QuizPerformanceSync> configProvider,
      Provider2<QuizController> repositoryProvider,
      Provider2<UserAccountManager> userProvider,
      Provider2<Handler> handlerProvider,
      Provider2<ProviderViewModel> analyticsProvider,
      Provider2<PrefsInitTask> trackerProvider,
      Provider2<Context> contextProvider,
      Provider2<AppDatabase> secondarySessionProvider,
      Provider2<StorageLoader> secondaryApiProvider,
      Provider2<AwardsLoader> secondaryCacheProvider,
      Provider2<PeopleInitializer> secondaryPeopleProvider,
      Provider2<QuestionRepository> secondarySharedPrefsProvider,
      Provider2<QuizTitleRepository> secondaryDatabaseProvider,
      Provider2<TriviaLoader> secondaryPrefsProvider,
      Provider2<QuizPerformanceSync> secondaryConfigProvider,
      Provider2<QuizController> secondaryRepositoryProvider,
      Provider2<UserAccountManager> secondaryUserProvider,
      Provider2<UserMovieManager> dataStoreProvider,
      Provider2<PrefsInitTask> secondaryTrackerProvider,
      Provider2<ProviderViewModel> secondaryAnalyticsProvider,
      Provider2<DataRepository> scheduleProvider,
      Provider2<Handler> secondaryHandlerProvider,
      Provider2<Context> secondaryContextProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.peopleInitProvider = peopleInitProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.databaseProvider = databaseProvider;
    this.prefsProvider = prefsProvider;
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.userProvider = userProvider;
    this.handlerProvider = handlerProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
    this.secondarySessionProvider = secondarySessionProvider;
    this.secondaryApiProvider = secondaryApiProvider;
    this.secondaryCacheProvider = secondaryCacheProvider;
    this.secondaryPeopleProvider = secondaryPeopleProvider;
    this.secondarySharedPrefsProvider = secondarySharedPrefsProvider;
    this.secondaryDatabaseProvider = secondaryDatabaseProvider;
    this.secondaryPrefsProvider = secondaryPrefsProvider;
    this.secondaryConfigProvider = secondaryConfigProvider;
    this.secondaryRepositoryProvider = secondaryRepositoryProvider;
    this.secondaryUserProvider = secondaryUserProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.secondaryTrackerProvider = secondaryTrackerProvider;
    this.secondaryAnalyticsProvider = secondaryAnalyticsProvider;
    this.scheduleProvider = scheduleProvider;
    this.secondaryHandlerProvider = secondaryHandlerProvider;
    this.secondaryContextProvider = secondaryContextProvider;
  }

  @Override
  public Object get() {
    // Each of these runs its provider again on every call to this factory, and the returned values
    // are dropped.
    sessionManagerProvider.get();
    apiProvider.get();
    cacheProvider.get();
    peopleInitProvider.get();
    sharedPrefsProvider.get();
    databaseProvider.get();
    prefsProvider.get();
    configProvider.get();
    repositoryProvider.get();
    userProvider.get();
    handlerProvider.get();
    analyticsProvider.get();
    trackerProvider.get();
    contextProvider.get();
    // The constructor reads its fields from the registry's AppComponent, so the registry must be
    // populated before this line, even though every field is reassigned below.
    AppInitializer instance = new AppInitializer();
    // field injection
    instance.sessionManager = secondarySessionProvider.get();
    secondaryApiProvider.get();
    secondaryCacheProvider.get();
    secondaryPeopleProvider.get();
    secondarySharedPrefsProvider.get();
    secondaryDatabaseProvider.get();
    secondaryPrefsProvider.get();
    secondaryConfigProvider.get();
    instance.userRepository = secondaryRepositoryProvider.get();
    instance.userStore = secondaryUserProvider.get();
    instance.dataStore = dataStoreProvider.get();
    instance.analyticsTracker = secondaryTrackerProvider.get();
    instance.preferences = secondaryAnalyticsProvider.get();
    // Like the other unassigned calls, these run only for the provider's effects.
    scheduleProvider.get();
    secondaryHandlerProvider.get();
    instance.context = secondaryContextProvider.get();
    // A new instance is built on every call, and the factory keeps no copy.
    return instance;
  }
}
