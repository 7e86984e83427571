package app.scheduling;

import guard.Transaction;
import runtime.TransportContext;

public final class LoadEventsTask implements Transaction.Work {

   public final Backend backend;
   public final TransportContext context;

   public LoadEventsTask(Backend backendArg, TransportContext contextArg) {
      this.backend = backendArg;
      this.context = contextArg;
   }
   @Override
   public final Object callWork() {
      // Hands the event store's events for this context back as the transaction result.
      return this.backend.eventStore.loadEvents(this.context);
   }
}
