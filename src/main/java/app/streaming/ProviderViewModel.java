/*
 * Keeps the current provider filter both in a field and in a LiveData, loading its bits from the
 * account preferences under the providers key (0 when absent). The constructor loads once and
 * publishes synchronously. doInit reloads the same key and posts a new filter. addDependencies
 * names the preference and account objects that this initializer depends on.
 */
package app.streaming;

import androidx.lifecycle.MutableLiveData;

import app.init.Initializer;

import account.UserAccountManager;

import events.AnalyticsEventBuilder;

import kotlin.collections.ArraysKt;

import preferences.PrefsInitTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.List;

public final class ProviderViewModel extends Initializer {
    public final PrefsInitTask preferenceManager;
    public final UserAccountManager userAccountManager;
    public ProviderFilter filter;
    public final String prefsKey = "providers";
    public final MutableLiveData<ProviderFilter> providersLiveData = new MutableLiveData<>();

    public ProviderViewModel(PrefsInitTask preferenceManager, UserAccountManager userAccountManager) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(userAccountManager, "userAccountManager");
        this.preferenceManager = preferenceManager;
        this.userAccountManager = userAccountManager;
        int bits = preferenceManager.accountPreferences.getInt(prefsKey, 0);
        ProviderFilter filter = new ProviderFilter(bits);
        this.filter = filter;
        // setValue publishes immediately and, under LiveData rules, must run on the main thread.
        providersLiveData.setValue(filter);
    }

    @Override
    public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("providers_init");
    }

    @Override
    public boolean doInit() {
        int newBits = preferenceManager.accountPreferences.getInt(prefsKey, 0);
        ProviderFilter newFilter = new ProviderFilter(newBits);
        filter = newFilter;
        // postValue may be called from any thread; observers receive the value later on the main
        // thread.
        providersLiveData.postValue(newFilter);
        return true;
    }

    @Override
    public void addDependencies(HashSet<Initializer> dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "dependencies");
        dependencies.add(preferenceManager);
        dependencies.add(userAccountManager);
    }

    public final List<StreamingProvider> getProviders() {
        return ArraysKt.toList(StreamingProvider.values());
    }

    public final ProviderFilter copyFilter() {
        // Returns a separate filter with the same bits, so changing the copy leaves the stored
        // filter untouched.
        return new ProviderFilter(filter.bits);
    }

    public final boolean matchesFilter(int providerBits) {
        // True when any bit overlaps: filter 5 (0b101) with 4 gives 4, so true; with 2 it gives 0,
        // so false. A filter of 0 matches nothing.
        return (providerBits & filter.bits) != 0;
    }
}
