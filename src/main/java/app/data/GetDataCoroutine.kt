/*
 * Loads a top movies list into a LiveData, cache first and then network. It reads the cached JSON
 * and its timestamp from the data cache and uses the entry's age and the cache config to decide
 * whether to post the cached value and whether to refetch. It then runs fetchBlock through
 * repository.fetchData and posts and stores any non-null result. The only state it writes is the
 * cache entry under cacheKey and the LiveData, which it sets with postValue.
 */
package app.data

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import json.JsonMapper
import logging.Logger2
import app.network.api.CachePolicy
import com.google.gson.JsonSyntaxException
import com.fennotra.framex.data.AppDataObject
import app.dto.TopMoviesListDto

class GetDataCoroutine(
    val cacheConfig: DataRepository.CacheConfig,
    val repository: DataRepository,
    val cacheKey: String,
    val fetchConfig: CachePolicy,
    val fetchBlock: suspend () -> TopMoviesListDto,
    val liveData: MutableLiveData<AppDataObject<TopMoviesListDto>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        var dataFromCache: AppDataObject<TopMoviesListDto>? = null
        var needFetching = true

        if (!cacheConfig.bypassCache) {
            val dataCache = repository.dataCache
            val cachedJson = dataCache.prefs.getString(cacheKey)
            dataFromCache = if (cachedJson != null) {
                try {
                    AppDataObject(
                        JsonMapper.get().fromJson(cachedJson, TopMoviesListDto::class.java),
                        AppDataObject.DataSource.CACHE,
                        dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                    )
                } catch (e: JsonSyntaxException) {
                    // A cached entry that cannot be parsed is logged and then handled like a
                    // missing one, so a network fetch follows.
                    Logger2.error(
                        e,
                        dataCache.tag + " Error reading cache data for key %s",
                        cacheKey
                    )
                    null
                }
            } else {
                null
            }
            if (dataFromCache != null) {
                // Age is in ms. For example, an entry written 90000 ms ago with freshPeriod 60000
                // and stalePeriod 300000 takes the middle branch.
                val age = System.currentTimeMillis() - dataFromCache.timestamp
                if (age <= cacheConfig.freshPeriod) {
                    needFetching = false
                } else if (age <= cacheConfig.stalePeriod) {
                    // Past freshPeriod but within stalePeriod, the entry is still posted only if
                    // expiredAllowed is set, and it is refetched either way.
                    if (cacheConfig.expiredAllowed) {
                        needFetching = true
                    } else {
                        dataFromCache = null
                        needFetching = true
                    }
                } else if (age > cacheConfig.stalePeriod) {
                    // Past stalePeriod, the entry is posted only if staleAllowed is set.
                    if (cacheConfig.staleAllowed) {
                        needFetching = true
                    } else {
                        dataFromCache = null
                        needFetching = true
                    }
                }
            }
        }

        // True when the cache is bypassed, missing, unreadable or past freshPeriod, or when
        // forceRefresh is set. Any of these leads to a network call.
        val refreshing =
            needFetching || cacheConfig.forceRefresh || cacheConfig.bypassCache
        if (dataFromCache != null) {
            // Stale is true exactly when a network fetch follows this posting.
            dataFromCache.stale = refreshing

            // set cached data
            liveData.postValue(dataFromCache)
        }

        // If all cache is fresh, no need to make network call.
        if (!refreshing) return

        // Network call
        val tag = "DataRepo getData " + cacheKey
        val data = repository.fetchData(tag, fetchConfig, fetchBlock)
        // If fetchData returns null, any cached value already posted stays in place and the cache
        // is left unchanged.
        if (data != null) {
            val dataFromNetwork = AppDataObject(
                data,
                AppDataObject.DataSource.NETWORK
            )

            // post network data unless cached data was already posted and duplicates are suppressed
            if (
                !cacheConfig.suppressDuplicateCache || dataFromCache == null
            ) {
                liveData.postValue(dataFromNetwork)
            }

            // Update cache with new data again
            if (!cacheConfig.bypassCache) {
                repository.dataCache.store(cacheKey, dataFromNetwork)
            }
        }
    }
}
