/*
 * Supplies a new SchemaManager on each get call, built from a Context, a backend name and an
 * integer priority. Each of the three injected providers is queried again on every call, so each
 * instance reflects their current values.
 */
package app.transport.migration;

import android.content.Context;

public final class TransportFactory implements inject.Provider2 {
    public final inject.Provider2<String> backendNameProvider;
    public final inject.Provider2<Context> contextProvider;
    public final inject.Provider2<Integer> priorityProvider;

    public TransportFactory(inject.Provider2<Context> contextProvider, inject.Provider2<String> backendNameProvider, inject.Provider2<Integer> priorityProvider) {
        this.contextProvider = contextProvider;
        this.backendNameProvider = backendNameProvider;
        this.priorityProvider = priorityProvider;
    }

    @Override
    public Object get() {
        // The priority is unboxed with intValue, so a null from its provider raises a
        // NullPointerException here.
        return new com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager(this.contextProvider.get(), this.backendNameProvider.get(), this.priorityProvider.get().intValue());
    }
}
