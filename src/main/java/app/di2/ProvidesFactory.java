/*
 * Serves three bindings from one class, where providerIndex chooses both the result and how
 * delegate is cast. Indexes 0 and 1 expect an ApplicationHolder, and any other index expects a
 * DependencyModule. A mismatched pairing fails with a ClassCastException.
 */
package app.di2;

import android.app.Application;

import java.util.Objects;

import modules.DependencyModule;

import service.AppService;

public final class ProvidesFactory implements inject.Provider2 {

    public final Object delegate;
    public final int providerIndex;

    public ProvidesFactory(Object delegate, int providerIndex) {
        this.providerIndex = providerIndex;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        switch (providerIndex) {
            case 0:
                {
                    Objects.requireNonNull((ApplicationHolder) delegate);
                    // A new AppService is built on every get call here; this class does not cache
                    // it.
                    return new AppService();
                }
            case 1:
                {
                    Application application = ((ApplicationHolder) delegate).application;
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    return application;
                }
            default:
                {
                    // The default branch returns the module's existing AppService instead of
                    // creating one, and throws if it is null.
                    AppService dependency = ((DependencyModule) delegate).dependency;
                    Objects.requireNonNull(dependency, "Cannot return null from a non-@Nullable @Provides method");
                    return dependency;
                }
        }
    }

}
