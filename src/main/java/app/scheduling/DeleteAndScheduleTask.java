/*
 * Critical section that marks a batch of events as successfully sent and then stores the next
 * allowed call time for their transport context. The time is the backend clock's current reading
 * plus a fixed delay.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.TransportContext;

public final class DeleteAndScheduleTask implements SynchronizationGuard.CriticalSection {
   public final Backend backend;
   public final Iterable events;
   public final TransportContext context;
   public final long delayMs;

   public DeleteAndScheduleTask(Backend backendArg, Iterable eventsArg, TransportContext contextArg, long delayMsArg) {
      this.backend = backendArg;
      this.events = eventsArg;
      this.context = contextArg;
      this.delayMs = delayMsArg;
   }

   @Override
   public final Object execute() {
      Backend backendArg = this.backend;
      Iterable eventsArg = this.events;
      TransportContext contextArg = this.context;
      long delayMsArg = this.delayMs;
      // Success is recorded before the next call time is set. For example, a clock reading of
      // 10000 and delayMs 500 store 10500 as the next call time.
      backendArg.eventStore.recordSuccess(eventsArg);
      backendArg.eventStore.recordNextCallTime(contextArg, backendArg.clock.getTime() + delayMsArg);

      return null;
   }
}
