/*
 * Provides the OkHttp response cache, stored in a "responses" folder under the application's cache
 * directory. The Application comes from the injected provider, and the module is only
 * null-checked.
 */
package app.di2;

import android.app.Application;

import java.io.File;
import java.util.Objects;

import modules.AppModule;
import okhttp3.Cache;

// Factory class
public final class CacheProvider implements inject.Provider2 {

    public final AppModule module;
    public final inject.Provider2<Application> applicationProvider;

    public CacheProvider(AppModule module, inject.Provider2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        Application application = applicationProvider.get();
        Objects.requireNonNull(module);
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cap on the cache.
        return new Cache(new File(application.getCacheDir(), "responses"), 10485760);
    }
}
