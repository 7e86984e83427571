// Stands in for EventStore (com.google.android.datatransport:transport-runtime), which the registry does not serve.
// The stored events of each transport context and the time of its next upload.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;

public interface EventStore {
    Iterable<Object> loadBatch(TransportContext transportContext);

    boolean hasPendingEventsFor(TransportContext transportContext);

    void recordSuccess(Iterable<?> events);

    void recordNextCallTime(TransportContext transportContext, long timestampMs);
}
