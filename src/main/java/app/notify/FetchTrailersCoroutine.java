/*
 * Coroutine body that starts a trailer fetch for an UpdateNotifier. When run, it asks the
 * notifier's data repository for the latest trailers as LiveData and attaches a TrailersObserver
 * with observeForever. That observer then decides on the notification and finishes the notifier's
 * run. Nothing here waits for data: the body returns right after registering.
 */
package app.notify;

import androidx.lifecycle.LiveData;

import com.fennotra.framex.data.AppDataObject;

import app.dto.TrailersDto;

import app.data.DataRepository;

import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fennotra.framex.bgWork.services.AppBgService$fetchTrailersNNotify$1", f = "AppBgService.kt", l = {}, m = "invokeSuspend")
public final class FetchTrailersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final UpdateNotifier owner;

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // The cache timing values and flags are passed to the repository as they stand. Their handling
    // lives in DataRepository.
    LiveData<AppDataObject<TrailersDto>> trailersLiveData = this.owner.dataRepository.getLatestTrailers(0, new DataRepository.CacheConfig(TimeUnit.HOURS.toMillis(48), false, TimeUnit.HOURS.toMillis(4), true, false, true, false));
    UpdateNotifier notifier = this.owner;
    // observeForever needs no lifecycle owner. The observer stays registered until
    // TrailersObserver removes itself.
    trailersLiveData.observeForever(new TrailersObserver(notifier, trailersLiveData));
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    return (Continuation<Unit>) (Continuation) new FetchTrailersCoroutine(this.owner, (Continuation) continuation);
  }

  @Override
  public Object invoke(Object scope, Object continuation) {
    // Builds a fresh instance and runs its body directly. The body never suspends, so Unit is
    // returned as the final result.
    FetchTrailersCoroutine coroutine = new FetchTrailersCoroutine(this.owner, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  public FetchTrailersCoroutine(UpdateNotifier owner, Continuation<? super FetchTrailersCoroutine> continuation) {
    // Arity 2 matches the two-argument invoke of Function2.
    super(2, (Continuation) continuation);
    this.owner = owner;
  }
}
