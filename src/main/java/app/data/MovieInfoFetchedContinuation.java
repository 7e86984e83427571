/*
 * Coroutine body that publishes a set of movie ids to MovieRepository.movieIdsLiveData. create()
 * copies the repository and id set into a new instance for each run. invoke() starts that
 * instance's invokeSuspend with Unit. invokeSuspend rethrows a failed result before it calls
 * setValue, and it completes at once without suspending.
 */
package app.data;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.HashSet;

@DebugMetadata(c = "com.fennotra.framex.data.MovieRepository$onMovieInfoFetched$2", f = "MovieRepository.kt", l = {}, m = "invokeSuspend")
public final class MovieInfoFetchedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MovieRepository repository;
  public final HashSet<String> movieIds;

  public MovieInfoFetchedContinuation(MovieRepository movieRepository, HashSet<String> hashSet, Continuation<? super MovieInfoFetchedContinuation> continuation) {
    super(2, (Continuation) continuation);
    this.repository = movieRepository;
    this.movieIds = hashSet;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
    // The incoming object argument is ignored; only the captured repository and ids carry over.
    return (Continuation<Unit>) (Continuation) new MovieInfoFetchedContinuation(this.repository, this.movieIds, (Continuation) continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((MovieInfoFetchedContinuation) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // A failure result passed in throws here, so the ids are published only on success.
    ResultKt.throwOnFailure(obj);
    // LiveData.setValue must run on the main thread and throws otherwise, so this coroutine has to
    // be dispatched there.
    this.repository.movieIdsLiveData.setValue(this.movieIds);
    return Unit.INSTANCE;
  }
}
