/*
 * One factory class serves two bindings. The kind given at construction decides which object get()
 * builds, and the three providers are read by position, so their order must match the constructor
 * of the chosen type.
 */
package notification;

import android.content.Context;
import android.os.Handler;

import app.data.DataRepository;
import app.data.MovieRepository;
import app.leaderboard.UserMoviesViewModel;

import account.UserMovieManager;

import com.fennotra.framex.ui.activity.GameSession;

import inject.Provider2;

import notify.NotificationHelper;

/**
 * kind 0 builds NotificationHelper(context, main handler, session); kind 1 the profile's
 * UserMoviesViewModel(data repository, user movie manager, movie repository).
 */
public final class SwitchFactory implements Provider2 {
    public final Provider2<?> provider1;
    public final Provider2<?> provider2;
    public final Provider2<?> provider3;
    public final int kind;

    public SwitchFactory(Provider2<?> provider1, Provider2<?> provider2, Provider2<?> provider3, int kind) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.kind = kind;
    }

    /**
     * Each call builds a new object and calls each of the three providers once; nothing is cached
     * here, so sharing one instance needs a wrapping LazyProvider.
     */
    @Override
    public Object get() {
        // Only 0 is tested, so every other kind falls through to the view model. The casts throw
        // ClassCastException if a provider yields another type.
        if (kind == 0) {
            return new NotificationHelper((Context) provider1.get(), (Handler) provider2.get(), (GameSession) provider3.get());
        }
        return new UserMoviesViewModel((DataRepository) provider1.get(), (UserMovieManager) provider2.get(),
                (MovieRepository) provider3.get());
    }
}
