/*
 * Critical section that loads and returns the batch of stored events for one transport context
 * from the backend's event store, so the read happens under the synchronization guard.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.TransportContext;

public final class LoadEventsTask implements SynchronizationGuard.CriticalSection {

   public final Backend backend;
   public final TransportContext context;

   public LoadEventsTask(Backend backendArg, TransportContext contextArg) {
      this.backend = backendArg;
      this.context = contextArg;
   }
   @Override
   public final Object execute() {
      return this.backend.eventStore.loadBatch(this.context);
   }
}
