/*
 * Loads a PeerListDto for one cache key, first from a JSON copy in dataCache.prefs and then from
 * the network through fetchData when the policy or the copy's age calls for it. A cache value is
 * posted to outLiveData before the fetch is awaited. A network result is posted and written back
 * under the same key.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.dto.PeerListDto
import json.JsonMapper
import logging.Logger2
import app.network.api.CachePolicy
import com.google.gson.JsonSyntaxException
import com.fennotra.framex.data.AppDataObject
import com.fennotra.framex.data.AppDataObject.DataSource

internal suspend fun DataRepository.getDataCoroutineOne(
    cacheKey: String,
    cachePolicy: DataRepository.CacheConfig,
    networkPolicy: CachePolicy,
    fetch: suspend () -> PeerListDto,
    outLiveData: MutableLiveData<AppDataObject<*>>
) {
    var cachedDataDelivered = false
    // try cache...
    val storedData: AppDataObject<PeerListDto?>? =
        if (cachePolicy.bypassCache) {
            null
        } else { // allow using cache for fresh+stale data...
            val cachedJson: String? = dataCache.prefs.getString(cacheKey)
            if (cachedJson != null) {
                try {
                    // The timestamp is read under its own key from timestampKey, and the age check
                    // below measures against it.
                    AppDataObject(
                        JsonMapper.get().fromJson(cachedJson, PeerListDto::class.java),
                        DataSource.CACHE,
                        dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                    )
                } catch (e: JsonSyntaxException) {
                    Logger2.e(e, "${dataCache.tag} Error reading cache data for key %s", cacheKey)
                    null
                }
            } else {
                null
            }
        }

    var cachedData: AppDataObject<PeerListDto?>? = null
    // Stays true unless a copy within freshPeriod is found, so a missing or unreadable cache
    // always leads to a fetch.
    var refreshData = true
    if (storedData != null) {
        val dataAge = System.currentTimeMillis() - storedData.timestamp
        if (dataAge <= cachePolicy.freshPeriod) {
            // we have fresh data in cache...
            refreshData = false
            cachedData = storedData
        } else if (dataAge <= cachePolicy.stalePeriod) {
            // Between freshPeriod and stalePeriod the copy is shown only if expiredAllowed is set;
            // beyond stalePeriod, only if staleAllowed is set.
            if (cachePolicy.expiredAllowed) cachedData = storedData
        } else {
            if (cachePolicy.staleAllowed) cachedData = storedData
        }
    }
    // a forced refresh or a bypassed cache always loads network data
    refreshData = refreshData || cachePolicy.forceRefresh || cachePolicy.bypassCache

    // deliver cached data...
    if (cachedData != null) {
        // Example: a copy aged 30000 with freshPeriod 60000 is posted with stale false, and the
        // function returns without fetching unless forceRefresh is set.
        cachedData.stale = refreshData
        // postValue hands the value to the main thread, so if the network post follows quickly, an
        // observer may see only the later value.
        outLiveData.postValue(cachedData)
        cachedDataDelivered = true
    }
    // either no fresh data OR missing/expired cache data = refresh network data...
    if (!refreshData) return@getDataCoroutineOne

    // load network data...
    val logTag: String = "DataRepo getData $cacheKey"
    val networkData =
        fetchData(
            logTag,
            networkPolicy,
            fetch
        )

    if (networkData != null) {
        val networkDataObject: AppDataObject<PeerListDto?> =
            AppDataObject(networkData, DataSource.NETWORK)
        if (!cachePolicy.suppressDuplicateCache || !cachedDataDelivered) {
            outLiveData.postValue(networkDataObject)
        }
        if (!cachePolicy.bypassCache) {
            // Skipped under bypassCache, so such calls neither read nor write the cache.
            dataCache.store(cacheKey, networkDataObject)
        }
    }
}
