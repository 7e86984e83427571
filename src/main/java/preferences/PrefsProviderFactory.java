/*
 * A single factory class serves three bindings. The kind given at construction picks the type
 * get() builds, and both providers are read by position into that type's constructor. Each call
 * builds a new object.
 */
package preferences;

import android.content.Context;
import android.os.Handler;

import app.data.DataRepository;
import app.storage.StorageLoader;
import app.streaming.ProviderViewModel;
import app.leaderboard.SimilarMoviesViewModel;

import inject.Provider2;

/**
 * kind 0 builds PrefsInitTask(Context, DbPrefInitTask), kind 1 StorageLoader(main handler,
 * worker handler) and kind 2 SimilarMoviesViewModel(DataRepository, ProviderViewModel).
 */
public final class PrefsProviderFactory implements Provider2 {
    public final Provider2<?> provider1;
    public final Provider2<?> provider2;
    public final int kind;

    public PrefsProviderFactory(Provider2<?> provider1, Provider2<?> provider2, int kind) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Only 0 and 1 are matched; any other kind builds the view model.
        switch (kind) {
            case 0:
                // The PrefsInitTask constructor sets its static instance, so each kind 0 call
                // replaces what PrefsInitTask.getInstance returns.
                return new PrefsInitTask((Context) provider1.get(), (DbPrefInitTask) provider2.get());
            case 1:
                return new StorageLoader((Handler) provider1.get(), (Handler) provider2.get());
            // The casts throw ClassCastException if a provider yields another type.
            default:
                return new SimilarMoviesViewModel((DataRepository) provider1.get(), (ProviderViewModel) provider2.get());
        }
    }
}
