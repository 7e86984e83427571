/*
 * Critical section that asks the backend's scheduler to schedule the transport context again, with
 * the attempt number raised by one.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.TransportContext;

public final class RescheduleAttemptTask implements SynchronizationGuard.CriticalSection {
   public final Backend backend;
   public final TransportContext context;
   public final int attempt;

   public RescheduleAttemptTask(Backend backendArg, TransportContext contextArg, int attemptArg) {
      this.backend = backendArg;
      this.context = contextArg;
      this.attempt = attemptArg;
   }

   @Override
   public final Object execute() {
      // The stored attempt is the one that just ran, so attempt 2 schedules attempt 3.
      this.backend.scheduler.schedule(this.context, this.attempt + 1);

      return null;
   }
}
