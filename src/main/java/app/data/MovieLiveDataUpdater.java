/*
 * Predicate over liveDataCache-style entries, whose value pairs a MutableLiveData with the movie
 * ids it was requested for.
 */
package app.data;

import app.dto.MovieInfoSmallDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.function.Predicate;

public final class MovieLiveDataUpdater implements Predicate {
  public MovieLiveDataUpdater(MovieRepository movieRepository) {
    this.repository = movieRepository;
  }

  // Posts the movies of the entry once every id resolves; true means the entry is done.
  @Override
  public final boolean test(Object obj) {
    MovieRepository movieRepository = this.repository;
    Map.Entry entry = (Map.Entry) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "entry");
    ArrayList arrayList = new ArrayList();
    Collection collection = (Collection) ((kotlin.Pair) entry.getValue()).getSecond();
    for (Object str : collection) {
      // getMovie also records the access and may queue a fetch for an uncached id, so each test
      // can trigger loading.
      MovieInfoSmallDto movieInfoSmallDto = movieRepository.getMovie((String) str);
      if (movieInfoSmallDto != null) {
        arrayList.add(movieInfoSmallDto);
      }
    }
    // Example: ids {a, b, c} with only a and b resolved give 2 against 3, so nothing is posted and
    // false keeps the entry.
    boolean allLoaded = arrayList.size() == collection.size();
    if (allLoaded) {
      ((androidx.lifecycle.MutableLiveData) ((kotlin.Pair) entry.getValue()).getFirst()).postValue(arrayList);
    }
    return allLoaded;
  }

  public final MovieRepository repository;
}
