/*
 * Supplies either an AwardsLoader or the Application to the dependency graph, choosing by the
 * switchId fixed at construction; what dependency must be depends on that id.
 */
package awards;

import android.app.Application;
import android.content.Context;

import app.di2.ApplicationHolder;

import java.util.Objects;

// Provider that switches on the requested binding: 0 builds an AwardsLoader, otherwise the module's Application
public final class AwardsLoaderFactory implements inject.Provider2 {
    public final int switchId;
    public final Object dependency;

    public AwardsLoaderFactory(Object dependency, int switchId) {
        this.switchId = switchId;
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        switch (this.switchId) {
            case 0: {
                // For id 0, dependency must be a Provider2 yielding a Context, and every get call
                // builds a new loader.
                Context context = (Context) ((inject.Provider2) dependency).get();
                return new AwardsLoader(context);
            }
            default: {
                // Any other id treats dependency as an ApplicationHolder and throws
                // NullPointerException if its application is unset.
                Application application = ((ApplicationHolder) dependency).application;
                Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                return application;
            }
        }
    }
}
