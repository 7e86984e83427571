/*
 * Coroutine body that fetches the reaction LiveData for one movie from the fragment's repository
 * and starts observing it, with the fragment as lifecycle owner. invoke and create each build a
 * fresh instance carrying the same fragment and movie, and invokeSuspend does the work. The body
 * has no suspension points, so it finishes within a single call and returns Unit.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LiveData;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.data.DataRepository;
import app.dto.MovieInfoSmallDto;

@DebugMetadata(c = "com.fennotra.framex.ui.fragment.MovieNightRecommendedMovieFragment$loadReactions$1$1", f = "MovieNightRecommendedMovieFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadReactionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MovieNightFragment fragment;
    public final MovieInfoSmallDto movie;

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // A new instance per launch keeps each run's continuation separate; the return value of
        // invokeSuspend is discarded because it is always Unit.
        LoadReactionsCoroutine coroutine = new LoadReactionsCoroutine(this.fragment, this.movie, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before the repository is
        // touched.
        kotlin.ResultKt.throwOnFailure(obj);
        DataRepository dataRepository = this.fragment.dataSource;
        if (dataRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataRepository");
            throw null;
        }
        LiveData movieReactions = dataRepository.getMovieReactions(this.movie.getId(), 0);
        MovieNightFragment movieNightFragment = this.fragment;
        MovieInfoSmallDto movieInfoSmallDto = this.movie;
        // With the fragment as owner, LiveData stops delivering once the fragment is destroyed;
        // each run of this body adds one more observer on the LiveData it just obtained.
        movieReactions.observe(movieNightFragment, new LiveDataDispatcher(movieNightFragment, movieInfoSmallDto, 2));
        return Unit.INSTANCE;
    }

    public LoadReactionsCoroutine(MovieNightFragment fragment, MovieInfoSmallDto movie, Continuation<? super LoadReactionsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.movie = movie;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadReactionsCoroutine(this.fragment, this.movie, (Continuation) continuation);
    }
}
