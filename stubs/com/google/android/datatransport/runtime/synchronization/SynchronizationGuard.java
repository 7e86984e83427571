// Stands in for SynchronizationGuard (com.google.android.datatransport:transport-runtime), which the registry does not serve.
// Runs a critical section as one unit of work on the event store.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }

    <T> T runCriticalSection(CriticalSection<T> criticalSection);
}
