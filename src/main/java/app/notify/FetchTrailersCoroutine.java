package app.notify;

import androidx.lifecycle.LiveData;

import com.fennotra.framex.data.AppDataObject;

import app.dto.TrailersDto;

import gf.e_2;
import gf.h_2;

import kf.p;

import repository.DataRepository;

@e_2(c = "com.fennotra.framex.bgWork.services.AppBgService$fetchTrailersNNotify$1", f = "AppBgService.kt", l = {}, m = "invokeSuspend")
public final class FetchTrailersCoroutine extends h_2 implements p {
  public final UpdateNotifier owner;

  @Override
  public final Object l(Object result) {
    ag.p.x(result);
    // Asks for the latest trailers with the cache settings given here and returns at once. The
    // result arrives later in TrailersObserver.
    LiveData<AppDataObject<TrailersDto>> trailersLiveData = this.owner.dataRepository.getLatestTrailers(0, new DataRepository.CacheConfig(0L, false, 0L, false, false, true, false, 95));
    UpdateNotifier notifier = this.owner;
    // The observer gets this LiveData so it can detach from it when a value arrives.
    trailersLiveData.g(new TrailersObserver(notifier, trailersLiveData));
    return bf.h_2.a;
  }

  // Builds a new instance with the same owner for the given continuation. The value argument is
  // not used.
  @Override
  public final ef.d_2<bf.h_2> d(Object value, ef.d_2<?> continuation) {
    return (ef.d_2<bf.h_2>) (ef.d_2) new FetchTrailersCoroutine(this.owner, (ef.d_2) continuation);
  }

  // Runs the body right away on a fresh instance and returns the unit value. The scope argument is
  // not used.
  @Override
  public Object g(Object scope, Object continuation) {
    FetchTrailersCoroutine coroutine = new FetchTrailersCoroutine(this.owner, (ef.d_2) continuation);
    bf.h_2 unit = bf.h_2.a;
    coroutine.l(unit);
    return unit;
  }

  public FetchTrailersCoroutine(UpdateNotifier owner, ef.d_2<? super FetchTrailersCoroutine> continuation) {
    super(2, (ef.d_2) continuation);
    this.owner = owner;
  }
}
