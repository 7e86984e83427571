package app.data

import androidx.lifecycle.d0_2
import app.dto.ResponseData
import backend.ServerRestClient
import app.network.api.CachePolicy
import com.google.gson.JsonSyntaxException
import com.fennotra.framex.data.AppDataObject
import json.JsonMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Generic data repository serving for caching.
 */
class DataRepository(private val dataCache: DataCache,
                     private val serverRestClient: ServerRestClient) {

    /**
     * Fetches and caches data.
     */
    fun getData(scope: CoroutineScope,
                cacheKey: String,
                options: CacheConfig,
                fetcher: CachePolicy<ResponseData>,
                networkCall: suspend () -> ResponseData?,
                liveData: d0_2<AppDataObject<*>>) {
        scope.launch {
            var status = false

            // Load from cache, if configured to do so
            var cachedValue: AppDataObject<*>? = null
            // Null here means no usable cached copy (bypassed, absent, or unparsable), and the
            // trailing "?: true" turns that into a network fetch.
            val fetchFromNet = if (options.bypassCache) {
                null
            } else {
                val json = dataCache.storage.readString(cacheKey)
                if (json != null) {
                    try {
                        // The age checks below use the timestamp stored under a separate key, not
                        // one read from the cached JSON.
                        AppDataObject(JsonMapper.instance().fromJson(json, ResponseData::class.java),
                                AppDataObject.DataSource.CACHE,
                                dataCache.storage.readLong(dataCache.timestampKey(cacheKey)))
                    } catch (e: JsonSyntaxException) {
                        // Corrupt cache JSON is logged and treated as a miss, so a fetch follows.
                        Logger2.error(e, "${dataCache.logTag} Error reading cache data for key %s", cacheKey)
                        null
                    }
                } else {
                    null
                }
            }?.let {
                // Within freshPeriod the cached copy is used and no fetch is made.
                if (System.currentTimeMillis() - it.timestamp <= options.freshPeriod) {
                    // fresh cache
                    cachedValue = it
                    false
                } else {
                    // Older copies always trigger a fetch; the flags only decide whether the old
                    // copy is still published meanwhile.
                    if (System.currentTimeMillis() - it.timestamp <= options.stalePeriod &&
                            (options.expiredAllowed) || (System.currentTimeMillis() - it.timestamp > options.stalePeriod && options.staleAllowed)) {
                        // use stale cache.
                        cachedValue = it
                    }
                    // Fetch needed.
                    true
                }
            } ?: true

            // Fetch from source if needed, forced or the cache is bypassed.
            val fetch = fetchFromNet || options.forceRefresh || options.bypassCache

            // Publish the cached copy first, flagged with whether a network fetch follows.
            cachedValue?.let {
                it.refreshing = fetch
                liveData.l(it)
                // Records that the cached copy was posted, for the duplicate check below.
                status = true
            }

            if (fetch) {
                val result = fetchData("DataRepo getData $cacheKey", fetcher, networkCall)

                if (result != null) {
                    // skip if the cached copy was already posted and duplicates are suppressed
                    val appDataObject = AppDataObject(result, AppDataObject.DataSource.NETWORK)
                    // The network result is posted unless a cached copy was already posted and
                    // duplicates are suppressed.
                    if (!options.suppressDuplicateCache || !status) {
                        liveData.l(appDataObject)
                    }
                    // Bypassed requests never write to the cache.
                    if (!options.bypassCache) {
                        dataCache.store(cacheKey, appDataObject)
                    }
                }
            }
        }
    }

    suspend fun getPeerWatchlist(peer: String): ResponseData? {
        return serverRestClient.api.getPeerWatchlist(peer)
    }
}
