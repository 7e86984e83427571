package app.di2;

import android.app.Application;

import java.io.File;
import java.util.Objects;

// Factory class
public final class CacheProvider implements af.a_2 {

    public final NetworkModule module;
    public final af.a_2<Application> applicationProvider;

    public CacheProvider(NetworkModule module, af.a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        // The application is resolved on every get(), and a new instance is returned each time.
        Application application = applicationProvider.get();
        Objects.requireNonNull(module);
        // 10485760 bytes is 10 × 1024 × 1024. The directory is "responses" under the app cache
        // dir.
        return new ag.c_2(new File(application.getCacheDir(), "responses"), 10485760);
    }
}
