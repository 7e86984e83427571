/*
 * Loads a PeerListDto for one cache key and delivers it through a LiveData, from the cache, the
 * network or both. The cached JSON and its timestamp from the repository's data cache give an age.
 * That age, against freshPeriod and stalePeriod and the allow flags, decides whether the cached
 * copy is posted and whether repository.fetchData runs with the fetcher. A non-null network result
 * is posted and, unless bypassCache is set, saved back under the key.
 */
package app.data

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import app.dto.PeerListDto
import json.JsonMapper
import logging.Logger2
import app.network.api.CachePolicy
import com.google.gson.JsonSyntaxException
import com.fennotra.framex.data.AppDataObject

class GetPeerListDataCoroutine(
    private val options: DataRepository.CacheConfig,
    private val repository: DataRepository,
    private val key: String,
    private val request: CachePolicy,
    private val fetcher: suspend () -> Any?,
    private val liveData: MutableLiveData<AppDataObject<*>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Records that a cached copy reached the LiveData, for the suppressDuplicateCache check
        // after the fetch.
        var cacheDelivered = false
        var cached: AppDataObject<PeerListDto>? = null
        val shouldFetch: Boolean
        if (!options.bypassCache) {
            val dataCache = repository.dataCache
            val cachedJson = dataCache.prefs.getString(key)
            val stored: AppDataObject<PeerListDto>? = if (cachedJson != null) {
                try {
                    AppDataObject(
                        JsonMapper.instance().fromJson(cachedJson, PeerListDto::class.java),
                        AppDataObject.DataSource.CACHE,
                        dataCache.prefs.getLong(dataCache.timestampKey(key))
                    )
                } catch (e: JsonSyntaxException) {
                    // A JSON entry that fails to parse is logged and dropped, and shouldFetch ends
                    // up true.
                    Logger2.error(e, dataCache.tag + " Error reading cache data for key %s", key)
                    null
                }
            } else {
                null
            }
            if (stored != null) {
                // An entry no older than freshPeriod is used without a fetch unless forceRefresh
                // or bypassCache demand one.
                if (System.currentTimeMillis() - stored.timestamp <= options.freshPeriod) {
                    shouldFetch = false
                    cached = stored
                } else {
                    // Past the fresh period: show the cached copy only if stale/expired data is allowed
                    if (if (System.currentTimeMillis() - stored.timestamp <= options.stalePeriod) options.expiredAllowed
                        else System.currentTimeMillis() - stored.timestamp > options.stalePeriod && options.staleAllowed
                    ) {
                        cached = stored
                    }
                    shouldFetch = true
                }
            } else {
                shouldFetch = true
            }
        } else {
            shouldFetch = true
        }
        // The fetch decision merges the age check with forceRefresh and bypassCache.
        val fetch = shouldFetch || options.forceRefresh || options.bypassCache
        cached?.let {
            // stale tells observers a network value may follow this cached one.
            it.stale = fetch
            liveData.postValue(it)
            cacheDelivered = true
        }
        if (!fetch) return
        val traceTag = "DataRepo getData " + key
        val networkData = repository.fetchData(traceTag, request, fetcher)
        // A null result leaves the cache entry and any posted cached value untouched.
        if (networkData == null) return
        val networkObj = AppDataObject(networkData, AppDataObject.DataSource.NETWORK)
        // Skips only the post, not the store, when a cached copy was delivered under
        // suppressDuplicateCache.
        if (!options.suppressDuplicateCache || !cacheDelivered) {
            liveData.postValue(networkObj)
        }
        if (!options.bypassCache) {
            repository.dataCache.store(key, networkObj)
        }
    }
}
