/*
 * Builds one object per get(), chosen by caseId: 0 makes a DataRepository from a DataCache and a
 * ServerRestClient, 1 makes a ProviderViewModel from a PrefsInitTask and a UserAccountManager, and
 * any other value returns the delegate's AppService after null checks. Each call pulls fresh
 * values from the stored providers.
 */
package app.data;

import account.UserAccountManager;
import app.di2.ApplicationHolder;
import app.streaming.ProviderViewModel;
import service.AppService;
import preferences.PrefsInitTask;
import app.network.ServerRestClient;

import java.util.Objects;

public final class DependencyProvider implements inject.Provider2 {
  public DependencyProvider(inject.Provider2 provider, inject.Provider2 provider2, int caseId) {
    this.caseId = caseId;
    this.delegate = provider;
    this.dependency = provider2;
  }

  /**
   * This form fixes caseId at 2 and stores the holder itself in dependency, so get() takes the
   * default branch and never casts it to a provider.
   */
  public DependencyProvider(ApplicationHolder applicationHolder, inject.Provider2 provider) {
    this.caseId = 2;
    this.dependency = applicationHolder;
    this.delegate = provider;
  }

  @Override
  public final Object get() {
    switch (this.caseId) {
      case 0:
        // Cases 0 and 1 need dependency to be a provider, which only the three-argument
        // constructor supplies.
        return new DataRepository((DataCache) this.delegate.get(), (ServerRestClient) ((inject.Provider2) this.dependency).get());
      case 1:
        return new ProviderViewModel((PrefsInitTask) this.delegate.get(), (UserAccountManager) ((inject.Provider2) this.dependency).get());
      default:
        ApplicationHolder applicationHolder = (ApplicationHolder) this.dependency;
        AppService provideSchedulerProvider = (AppService) this.delegate.get();
        Objects.requireNonNull(applicationHolder);
        // A null AppService fails here with a NullPointerException instead of reaching the caller.
        Objects.requireNonNull(provideSchedulerProvider, "Cannot return null from a non-@Nullable @Provides method");
        return provideSchedulerProvider;
    }
  }

  public final int caseId;
  public final inject.Provider2 delegate;
  public final Object dependency;
}
