// Stands in for WorkScheduler (com.google.android.datatransport:transport-runtime), which the registry does not serve.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
