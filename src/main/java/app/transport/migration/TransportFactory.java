package app.transport.migration;

import android.content.Context;

public final class TransportFactory implements af.a_2 {
    public final af.a_2<String> backendNameProvider;
    public final af.a_2<Context> contextProvider;
    public final af.a_2<Integer> priorityProvider;

    public TransportFactory(af.a_2<Context> contextProvider, af.a_2<String> backendNameProvider, af.a_2<Integer> priorityProvider) {
        this.contextProvider = contextProvider;
        this.backendNameProvider = backendNameProvider;
        this.priorityProvider = priorityProvider;
    }

    @Override
    public Object get() {
        // Every get() reads all three providers and builds a new instance. A null priority throws
        // when intValue unboxes it.
        return new u_2(this.contextProvider.get(), this.backendNameProvider.get(), this.priorityProvider.get().intValue());
    }
}
