/*
 * Loads a string response into a LiveData in the same way: it reads the cache entry and timestamp
 * under cacheKey, applies the fresh and stale periods from the cache config, posts any cached
 * value it keeps, and then, if needed, fetches through repository.fetchData. A non-null network
 * result is posted, subject to suppressDuplicateCache, and written back to the cache unless
 * bypassCache is set.
 */
package app.data

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import json.JsonMapper
import logging.Logger2
import app.network.api.CachePolicy
import com.google.gson.JsonSyntaxException
import com.fennotra.framex.data.AppDataObject

class GetDataStringCoroutine(
    val cacheConfig: DataRepository.CacheConfig,
    val repository: DataRepository,
    val cacheKey: String,
    val fetchConfig: CachePolicy,
    val fetchBlock: suspend () -> String,
    val liveData: MutableLiveData<AppDataObject<String>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        var dataFromCache: AppDataObject<String>? = null
        var needFetching = true

        if (!cacheConfig.bypassCache) {
            val dataCache = repository.dataCache
            // The stored text is decoded with JsonMapper as a JSON string value rather than used
            // as raw text.
            val cachedJson = dataCache.prefs.getString(cacheKey)
            dataFromCache = if (cachedJson != null) {
                try {
                    AppDataObject(
                        JsonMapper.get().fromJson(cachedJson, String::class.java),
                        AppDataObject.DataSource.CACHE,
                        dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                    )
                } catch (e: JsonSyntaxException) {
                    // A malformed entry counts as a cache miss, so needFetching stays true.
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
                // For example, with freshPeriod 60000, an entry aged 30000 ms is fresh and no
                // fetch follows unless forceRefresh is set.
                val age = System.currentTimeMillis() - dataFromCache.timestamp
                if (age <= cacheConfig.freshPeriod) {
                    needFetching = false
                } else if (age <= cacheConfig.stalePeriod) {
                    if (cacheConfig.expiredAllowed) {
                        needFetching = true
                    } else {
                        dataFromCache = null
                        needFetching = true
                    }
                } else if (age > cacheConfig.stalePeriod) {
                    if (cacheConfig.staleAllowed) {
                        needFetching = true
                    } else {
                        dataFromCache = null
                        needFetching = true
                    }
                }
            }
        }

        // With bypassCache set, dataFromCache stays null, so only the network result can be
        // posted.
        val refreshing =
            needFetching || cacheConfig.forceRefresh || cacheConfig.bypassCache
        if (dataFromCache != null) {
            dataFromCache.stale = refreshing

            // set cached data
            liveData.postValue(dataFromCache)
        }

        // If all cache is fresh, no need to make network call.
        if (!refreshing) return

        // Network call
        val tag = "DataRepo getData " + cacheKey
        val data = repository.fetchData(tag, fetchConfig, fetchBlock)
        if (data != null) {
            val dataFromNetwork = AppDataObject(
                data,
                AppDataObject.DataSource.NETWORK
            )

            // post network data unless cached data was already posted and duplicates are suppressed
            if (
                !cacheConfig.suppressDuplicateCache || dataFromCache == null
            ) {
                // The network result is posted when nothing came from the cache, or when
                // suppressDuplicateCache is off, so in that case observers may receive two values
                // in turn.
                liveData.postValue(dataFromNetwork)
            }

            // Update cache with new data again
            if (!cacheConfig.bypassCache) {
                // Stores the fresh result together with its timestamp, which resets the entry's
                // age for the next read.
                repository.dataCache.store(cacheKey, dataFromNetwork)
            }
        }
    }
}
