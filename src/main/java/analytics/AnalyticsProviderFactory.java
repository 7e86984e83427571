/*
 * Each call to get builds a new object, chosen by kind. With kind 0 it casts the wrapped
 * provider's value to Context and builds a UserPropertyLogger. With any other kind it casts that
 * value to AppPrefs and builds a DataCache.
 */
package analytics;

import android.content.Context;

import app.data.AppPrefs;
import app.data.DataCache;

import inject.Provider2;

/**
 * kind 0 builds UserPropertyLogger(context); kind 1 DataCache(app prefs).
 */
public final class AnalyticsProviderFactory implements Provider2 {
    public final Provider2<?> provider;
    public final int kind;

    public AnalyticsProviderFactory(Provider2<?> provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new UserPropertyLogger((Context) provider.get());
        }
        return new DataCache((AppPrefs) provider.get());
    }
}
