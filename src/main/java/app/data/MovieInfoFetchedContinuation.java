package app.data;

import gf.h_2;
import gf.e_2;
import kf.p;

import java.util.HashSet;

/**
 * Coroutine step that hands the fetched id set to movieIdsLiveData.
 */
@e_2(c = "com.fennotra.framex.data.MovieRepository$onMovieInfoFetched$2", f = "MovieRepository.kt", l = {}, m = "invokeSuspend")
public final class MovieInfoFetchedContinuation extends h_2 implements p {
  public final MovieRepository repository;
  public final HashSet<String> movieIds;

  public MovieInfoFetchedContinuation(MovieRepository movieRepository, HashSet<String> hashSet, ef.d_2<? super MovieInfoFetchedContinuation> continuation) {
    super(2, (ef.d_2) continuation);
    this.repository = movieRepository;
    this.movieIds = hashSet;
  }

  @Override
  public final ef.d_2<bf.h_2> d(Object obj, ef.d_2<?> continuation) {
    // Each restart gets a new instance that holds the same repository and the same set reference.
    return (ef.d_2<bf.h_2>) (ef.d_2) new MovieInfoFetchedContinuation(this.repository, this.movieIds, (ef.d_2) continuation);
  }

  @Override
  public final Object g(Object obj, Object obj2) {
    return ((MovieInfoFetchedContinuation) (ef.d_2) d((tf.y) obj, (ef.d_2) obj2)).l(bf.h_2.a);
  }

  @Override
  public final Object l(Object obj) {
    ag.p.x(obj);
    // The set itself is handed on, not a copy.
    this.repository.movieIdsLiveData.k(this.movieIds);
    return bf.h_2.a;
  }
}
