/*
 * Keeps movie summaries in memory, falls back to the JSON copy in DataCache, and queues ids for a
 * network refresh. getMovie checks movieCache first. On a miss it takes a per-id lock, reads the
 * persisted copy and calls enqueueFetch$default. That method adds the id to movieInfoToFetch and
 * launches CheckAndStartFetchingJobCoroutine in an IO-dispatcher scope. getMovies builds a key
 * from the sorted, distinct ids. When every id resolves, it returns LiveData that is already
 * filled. Otherwise it parks a pair of LiveData and ids in liveDataCache. movieInfoToFetch also
 * serves as the in-flight guard that isFetching reads.
 */
package app.data;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonSyntaxException;
import com.fennotra.framex.data.AppDataObject;

import app.dto.MovieInfoSmallDto;
import json.JsonMapper;
import logging.Logger2;
import app.network.ServerRestClient;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;


public final class MovieRepository extends DataRepository {
  public final DataCache dataCache;
  public Job job;
  /**
   * Last read time per "movie_info_" key; guarded by synchronizing on the map itself.
   */
  public final HashMap<String, Long> lastAccess;
  /**
   * Keyed by the comma-joined sorted distinct ids; each value pairs the LiveData handed out with
   * the ids it was requested for.
   */
  public final ConcurrentHashMap<String, Pair<MutableLiveData<List<MovieInfoSmallDto>>, Collection<String>>> liveDataCache;
  public final Logger2 logger;
  /**
   * Keyed by the raw movie id, unlike the prefixed keys used in prefs.
   */
  public final ConcurrentHashMap<String, AppDataObject<MovieInfoSmallDto>> movieCache;
  public final MutableLiveData<Set<String>> movieIdsLiveData;
  public final ConcurrentSkipListSet<String> movieInfoToFetch;
  public final ServerRestClient serverRestClient;
  public final String tag;

  public MovieRepository(DataCache dataCache, ServerRestClient serverRestClient) {
    super(dataCache, serverRestClient);
    Intrinsics.checkNotNullParameter(dataCache, "dataCache");
    Intrinsics.checkNotNullParameter(serverRestClient, "serverRestClient");
    this.dataCache = dataCache;
    this.serverRestClient = serverRestClient;
    this.tag = MovieRepository.class.getSimpleName();
    this.logger = new Logger2(this.tag);
    this.movieInfoToFetch = new ConcurrentSkipListSet<>();
    this.lastAccess = new HashMap<>();
    this.movieCache = new ConcurrentHashMap<>();
    this.movieIdsLiveData = new MutableLiveData<>();
    this.liveDataCache = new ConcurrentHashMap<>();
  }

  // Queues the movie for fetching unless it is already queued or its cached copy is still fresh.
  public static void enqueueFetch$default(MovieRepository movieRepository, String str, AppDataObject appDataObject, DataRepository.CacheConfig cacheConfig, int flags) {
    // The 4 bit marks cacheConfig as omitted, so the passed value is replaced by a default
    // CacheConfig.
    if ((flags & 4) != 0) {
      cacheConfig = new DataRepository.CacheConfig();
    }
    if (movieRepository.isFetching(str)) {
      return;
    }
    // Skips the fetch for a copy younger than the fresh period: a timestamp 1000 ms old with a
    // 5000 ms period gives 1000 > 5000 false. A null copy, or the -1 timestamp of a missing prefs
    // entry, counts as stale.
    if (((appDataObject == null || System.currentTimeMillis() - appDataObject.getTimestamp() > cacheConfig.getFreshPeriod()) ? 0 : 1) != 0) {
      return;
    }
    movieRepository.movieInfoToFetch.add(str);
    Logger2 logger = movieRepository.logger;
    Object[] args = new Object[1];
    // The log shows the cached movie if there is one, otherwise the raw id.
    Object movie = appDataObject != null ? (MovieInfoSmallDto) appDataObject.getData() : null;
    if (movie == null) {
      movie = str;
    }
    args[0] = movie;
    logger.log("Added movie to fetching queue %s", args);
    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckAndStartFetchingJobCoroutine(movieRepository));
  }

  public final MovieInfoSmallDto getMovie(String movieId) {
    Intrinsics.checkNotNullParameter(movieId, "movieId");
    String movieKey = "movie_info_" + movieId;
    // Recorded before the lookup, so misses also update lastAccess.
    synchronized (this.lastAccess) {
      this.lastAccess.put(movieKey, Long.valueOf(System.currentTimeMillis()));
    }
    AppDataObject<MovieInfoSmallDto> appDataObject = this.movieCache.get(movieId);
    if (appDataObject == null && !isFetching(movieId)) {
      // Double-checked lock: interning makes equal id strings share one monitor, and the second
      // lookup stops two threads from loading or queueing the same id.
      synchronized (movieId.intern()) {
        appDataObject = this.movieCache.get(movieId);
        if (appDataObject == null && !isFetching(movieId)) {
          // Fall back to the persisted copy, then schedule a refresh
          DataCache cache = this.dataCache;
          String json = cache.prefs.getString(movieKey);
          if (json != null) {
            try {
              appDataObject = new AppDataObject<>(JsonMapper.getGson().fromJson(json, MovieInfoSmallDto.class), AppDataObject.DataSource.CACHE,
                      cache.prefs.getLong(cache.timestampKey(movieKey)));
            } catch (JsonSyntaxException e) {
              // Corrupt JSON is logged and treated as absent, so a fetch is still queued.
              Logger2.error(e, cache.tag + " Error reading cache data for key %s", movieKey);
              appDataObject = null;
            }
          }
          // Only a parsed copy enters movieCache, so a missing one is read from prefs again on the
          // next call unless the id is being fetched.
          if (appDataObject != null) {
            this.movieCache.put(movieId, appDataObject);
          }
          // Called even when a copy was found; enqueueFetch$default returns early if that copy is
          // still fresh.
          enqueueFetch$default(this, movieId, appDataObject, null, 4);
        }
      }
    }
    // May return a stale copy while a refresh is queued; null means nothing was found.
    if (appDataObject != null) {
      return appDataObject.getData();
    }
    return null;
  }

  /**
   * Synchronized on the repository, so concurrent requests for the same ids share one pending
   * LiveData.
   */
  public final synchronized LiveData<List<MovieInfoSmallDto>> getMovies(Collection<String> movieIds) {
    // Example: [b, a, b] gives the key "a,b"; the -1 limit turns off truncation.
    String key = CollectionsKt.joinToString(CollectionsKt.sorted(CollectionsKt.toList(CollectionsKt.toSet(movieIds))), ",", "", "", -1, "...", null);
    Pair<MutableLiveData<List<MovieInfoSmallDto>>, Collection<String>> pair = this.liveDataCache.get(key);
    // A request already pending for the same ids gets its LiveData back, even if it is not yet
    // filled.
    if (pair != null) {
      return (LiveData) pair.getFirst();
    }
    ArrayList arrayList = new ArrayList();
    for (String str : movieIds) {
      MovieInfoSmallDto movie = getMovie(str);
      if (movie != null) {
        arrayList.add(movie);
      }
    }
    // Compares against movieIds.size(), which counts duplicates; [a, a] with a cached adds a twice
    // and gives 2 == 2.
    if (arrayList.size() == movieIds.size()) {
      // A fully resolved request gets filled LiveData that is not stored in liveDataCache.
      return new MutableLiveData(arrayList);
    }
    MutableLiveData<List<MovieInfoSmallDto>> liveData = new MutableLiveData<>();
    // Stores the caller's collection as given, not the deduplicated list used in the key.
    this.liveDataCache.put(key, new Pair<>(liveData, movieIds));
    return liveData;
  }

  public final boolean isFetching(String movieId) {
    Intrinsics.checkNotNullParameter(movieId, "movieId");
    return this.movieInfoToFetch.contains(movieId);
  }
}
