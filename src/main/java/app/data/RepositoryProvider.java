/*
 * Builds one object per get() for injection: a movie repository, a search view model or an HTTP
 * client. Its inputs are pulled from the two stored sources at call time. Neither constructor
 * checks that caseId matches the types stored, so the casts in get() depend on that pairing.
 */
package app.data;

import app.di2.AuthHeaderInterceptor;
import modules.AppModule;
import app.leaderboard.SearchViewModel;
import app.network.ServerRestClient;

import java.util.Objects;

/**
 * caseId picks the result of get(): 0 gives a new MovieRepository, 1 a new SearchViewModel, and
 * any other value a new OkHttpClient built from the delegate's Cache.
 */
public final class RepositoryProvider implements inject.Provider2 {
  public RepositoryProvider(inject.Provider2 provider, inject.Provider2 provider2, int caseId) {
    this.caseId = caseId;
    this.delegate = provider;
    this.dependency = provider2;
  }

  /**
   * This form fixes caseId at 2 and stores the module itself, so only the default branch can run
   * with it.
   */
  public RepositoryProvider(AppModule httpClientModule, inject.Provider2 provider) {
    this.caseId = 2;
    this.dependency = httpClientModule;
    this.delegate = provider;
  }

  @Override
  public final Object get() {
    switch (this.caseId) {
      case 0:
        return new MovieRepository((DataCache) this.delegate.get(), (ServerRestClient) ((inject.Provider2) this.dependency).get());
      case 1:
        return new SearchViewModel((DataRepository) this.delegate.get(), (DataCache) ((inject.Provider2) this.dependency).get());
      default:
        AppModule module = (AppModule) this.dependency;
        // Each call builds a new OkHttpClient that shares the delegate's Cache and the single
        // AuthHeaderInterceptor instance.
        okhttp3.Cache cache = (okhttp3.Cache) this.delegate.get();
        // The module is only null-checked; none of its methods are called.
        Objects.requireNonNull(module);
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.cache(cache);
        AuthHeaderInterceptor authHeaderInterceptor = AuthHeaderInterceptor.instance;
        // As an application interceptor, it runs once per call, ahead of the cache lookup.
        builder.addInterceptor(authHeaderInterceptor);
        return builder.build();
    }
  }

  public final int caseId;
  public final inject.Provider2 delegate;
  public final Object dependency;
}
