/*
 * Loads a QuizLeaderboardDto for key with the same two-phase pattern. The cached JSON is decoded
 * and aged against the config periods, and it is posted when allowed. A network fetch follows
 * unless the copy was fresh and no refresh was forced. A non-null network result is posted,
 * subject to suppressDuplicateCache, and then written back unless bypassCache is set.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.dto.QuizLeaderboardDto
import json.JsonMapper
import logging.Logger2
import app.network.api.CachePolicy
import com.google.gson.JsonSyntaxException
import com.fennotra.framex.data.AppDataObject
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getDataContinuationTwo(repository: DataRepository, configuration: DataRepository.CacheConfig, key: String, cachePolicy: CachePolicy, apiRequest: suspend () -> Any?, liveData: MutableLiveData<AppDataObject<*>>) {
   // set once a cached value has been posted
   var postedFromCache = false
   var cachedObject: AppDataObject<*>? = null
   var needsRefresh = true
   if(!configuration.bypassCache) {
      val dataCache: DataCache = repository.dataCache
      val json: String? = dataCache.prefs.getString(key)
      val cached: AppDataObject<*>? = if(json != null) {
         try {
            // The timestamp comes from the companion entry timestampKey(key), read alongside the
            // JSON.
            AppDataObject(JsonMapper.instance().fromJson(json, QuizLeaderboardDto::class.java), AppDataObject.DataSource.CACHE,
                  dataCache.prefs.getLong(dataCache.timestampKey(key)))
         } catch (e: JsonSyntaxException) {
            Logger2.error(e, dataCache.tag + " Error reading cache data for key %s", key)
            null
         }
      } else {
         null
      }

      if(cached != null) {
         if(System.currentTimeMillis() - cached.timestamp <= configuration.freshPeriod) {
            // still fresh: serve the cache without a network call
            needsRefresh = false
            cachedObject = cached
         } else {
            // stale or expired: serve it only where the configuration allows, then refresh
            val usable = if(System.currentTimeMillis() - cached.timestamp <= configuration.stalePeriod) configuration.expiredAllowed
                  else System.currentTimeMillis() - cached.timestamp > configuration.stalePeriod && configuration.staleAllowed
            // With freshPeriod 60000 and stalePeriod 300000, age 120000 uses expiredAllowed; age
            // 400000 uses staleAllowed.
            if(usable) {
               // Example: with freshPeriod 60000, stalePeriod 300000 and age 400000, staleAllowed
               // false leaves cachedObject null, so nothing is posted until the network answers.
               cachedObject = cached
            }
         }
      }
   }

   // Any one of the three conditions is enough to fetch; only a fresh hit with neither
   // forceRefresh nor bypassCache returns early.
   val fetch = needsRefresh || configuration.forceRefresh || configuration.bypassCache
   if(cachedObject != null) {
      cachedObject.stale = fetch
      liveData.postValue(cachedObject)
      postedFromCache = true
   }

   if(!fetch) {
      return
   }

   val result: Any? = repository.fetchData("DataRepo getData $key", cachePolicy, apiRequest)
   if(result != null) {
      val networkObject = AppDataObject(result, AppDataObject.DataSource.NETWORK)
      if(!configuration.suppressDuplicateCache || !postedFromCache) {
         liveData.postValue(networkObject)
      }

      if(!configuration.bypassCache) {
         // The store comes after the post, so observers receive the network value before it is
         // written to the cache.
         repository.dataCache.store(key, networkObject)
      }
   }

}
