// Stands in for TransportContext (com.google.android.datatransport:transport-runtime), which the registry does not serve.
// Names a backend and the priority its events are sent with.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

public abstract class TransportContext {
    public abstract String getBackendName();

    public abstract Priority getPriority();
}
