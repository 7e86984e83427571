// Stands in for SchedulerConfig (com.google.android.datatransport:transport-runtime), which the registry does not serve.
// The clock and, per priority, the upload delay settings of the job scheduler.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.Map;

public abstract class SchedulerConfig {
    public abstract Clock getClock();

    public abstract Map<Priority, ConfigValue> getValues();

    public abstract static class ConfigValue {
        public abstract long getDelta();

        public abstract long getMaxAllowedDelay();
    }
}
