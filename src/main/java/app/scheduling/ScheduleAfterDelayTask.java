/*
 * Critical section that pushes back the next allowed call time for one transport context to the
 * backend clock's current reading plus a fixed delay, without touching any events.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.TransportContext;

public final class ScheduleAfterDelayTask implements SynchronizationGuard.CriticalSection {
   public final Backend backend;
   public final TransportContext context;
   public final long delayMs;

   public ScheduleAfterDelayTask(Backend backendArg, TransportContext contextArg, long delayMsArg) {
      this.backend = backendArg;
      this.context = contextArg;
      this.delayMs = delayMsArg;
   }

   @Override
   public final Object execute() {
      Backend backendArg = this.backend;
      TransportContext contextArg = this.context;
      // The delay is added to the clock's time, not to the stored call time. For example, a
      // reading of 20000 and delayMs 3000 record 23000.
      long timeInMillis = backendArg.clock.getTime() + this.delayMs;
      backendArg.eventStore.recordNextCallTime(contextArg, timeInMillis);

      return null;
   }
}
