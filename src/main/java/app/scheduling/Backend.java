package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * What the upload tasks work on: the event store, its clock and the scheduler of the next upload.
 */
public final class Backend {
    public final EventStore eventStore;
    public final Clock clock;
    public final WorkScheduler scheduler;

    public Backend(EventStore eventStore, Clock clock, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.clock = clock;
        this.scheduler = scheduler;
    }
}
