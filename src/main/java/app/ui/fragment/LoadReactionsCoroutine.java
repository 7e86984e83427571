package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LiveData;

import app.data.DataRepository;
import app.dto.MovieInfoSmallDto;

/**
 * This coroutine body loads reactions for one movie and observes them for as long as the
 * fragment's lifecycle lasts.
 */
@gf.e_2(c = "com.fennotra.framex.ui.fragment.MovieNightRecommendedMovieFragment$loadReactions$1$1", f = "MovieNightRecommendedMovieFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadReactionsCoroutine extends gf.h_2 implements kf.p {
    public final MovieNightFragment fragment;
    public final MovieInfoSmallDto movie;

    @Override
    public Object g(Object obj, Object obj2) {
        tf.y scope = (tf.y) obj;
        ef.d_2 continuation = (ef.d_2) obj2;
        // Each call builds a new instance bound to the given continuation and runs its body
        // straight away.
        LoadReactionsCoroutine coroutine = new LoadReactionsCoroutine(this.fragment, this.movie, continuation);
        bf.h_2 unit = bf.h_2.a;
        coroutine.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        ag.p.x(obj);
        DataRepository dataRepository = this.fragment.dataSource;
        // This throws if the repository was never injected.
        if (dataRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataRepository");
            throw null;
        }
        LiveData movieReactions = dataRepository.getMovieReactions(this.movie.getId(), 0);
        MovieNightFragment movieNightFragment = this.fragment;
        MovieInfoSmallDto movieInfoSmallDto = this.movie;
        // Because the fragment is the owner, the observer lives with the fragment rather than its
        // view, and every run adds another observer.
        movieReactions.observe(movieNightFragment, new ReactionCountsObserver(movieNightFragment, movieInfoSmallDto, 2));
        return bf.h_2.a;
    }

    public LoadReactionsCoroutine(MovieNightFragment fragment, MovieInfoSmallDto movie, ef.d_2<? super LoadReactionsCoroutine> continuation) {
        super(2, (ef.d_2) continuation);
        this.fragment = fragment;
        this.movie = movie;
    }

    @Override
    public final ef.d_2<bf.h_2> d(Object obj, ef.d_2<?> continuation) {
        return (ef.d_2<bf.h_2>) (ef.d_2) new LoadReactionsCoroutine(this.fragment, this.movie, (ef.d_2) continuation);
    }
}
