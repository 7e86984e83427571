/*
 * Serves server data to observers as LiveData, backed by a JSON cache kept in preferences. Each
 * typed getter builds a cache key and a suspend network lambda, then returns an empty
 * MutableLiveData at once. It also launches an IO coroutine that reads the cached JSON, sorts its
 * age against a CacheConfig into fresh, within the stale window or past it, and posts the cached
 * copy when the config allows it. The coroutine then calls the server through fetchData, posts the
 * result and stores it. Observers can therefore see a cached value flagged stale followed by a
 * network value, only one of the two, or nothing at all. getData runs the same flow for ExtraDto
 * in a scope the caller supplies, and CacheConfig holds the time windows and switches these flows
 * read.
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dto.AutocompleteDto
import app.dto.EmotionListDto
import app.dto.MovieDetailDto
import app.dto.MovieEmotionResultDto
import app.dto.ReactsPage
import app.dto.SearchResultDto
import app.dto.TopMoviesListDto
import app.dto.TrailersDto
import app.network.ServerRestClient
import app.network.api.CachePolicy
import app.network.api.makeCall
import app.dto.ExtraDto
import com.google.gson.JsonSyntaxException
import com.fennotra.framex.data.AppDataObject
import java.util.concurrent.TimeUnit
import json.JsonMapper
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds only the cache and the REST client shared by every method. Each typed getter makes its own
 * LiveData, CacheConfig and CachePolicy per call, so separate calls for the same key run separate
 * coroutines and share state only through dataCache.
 */
open class DataRepository(
    val dataCache: DataCache,
    val serverRestClient: ServerRestClient
) {
    
    
    // Runs the network call on the IO dispatcher
    suspend fun <T> fetchData(tag: String, policy: CachePolicy, block: suspend () -> T?): T? {
        // withContext moves the block, and with it makeCall and the network request, onto the IO
        // dispatcher and suspends the caller until it returns. This is why the getters can launch
        // on IO and still call it, and why getData can call it from any dispatcher.
        return withContext(Dispatchers.IO) {
            // The value from makeCall is cast to T? without a runtime check, because the generic
            // type is erased. A value of the wrong type would only fail later, where the caller
            // uses it as T.
            @Suppress("UNCHECKED_CAST")
            makeCall(tag, policy, block) as T?
        }
    }
    
    /**
     * Returns at once; the coroutine below posts up to two values: the cached list first, then the
     * server list.
     */
    fun getEmotionList(): LiveData<AppDataObject<EmotionListDto>> {
    	// Only a description of the request; nothing goes over the network until fetchData invokes
    	// it.
    	val action: suspend () -> EmotionListDto? = {
        	serverRestClient.api.getEmotionList()
    	}
    	
    	// Default windows: fresh for 4 hours (14,400,000 ms) and stale up to 48 hours (172,800,000
    	// ms). A cached copy within the stale window may be shown, and one past it is dropped.
    	val cacheConfig = CacheConfig()
    	val policy = CachePolicy()
    	val liveData = MutableLiveData<AppDataObject<EmotionListDto>>()
    	// A fixed key, so every call shares one cached entry. Its write time is stored under
    	// dataCache.timestampKey(cacheKey).
    	val cacheKey = "key_emotion_list"
    	
    	// Launched in GlobalScope, so the work is not cancelled when the caller goes away and runs
    	// even if nobody observes the LiveData.
    	GlobalScope.launch(context = Dispatchers.IO) {
        	var data: AppDataObject<EmotionListDto>? = null
        	var shouldGetDataFromServer = false
        	
        	if (!cacheConfig.bypassCache) {
            	// A null here means nothing was stored under the key, which leads to the no-cache
            	// branch.
            	val cachedData = dataCache.prefs.getString(cacheKey)
            	// The cached JSON is parsed back into the DTO and wrapped with source CACHE and
            	// the stored timestamp. Corrupt JSON throws JsonSyntaxException, which is logged
            	// and treated as no cache, so the server is asked again.
            	val cachedDataObj = if (cachedData != null) try {
                	AppDataObject(
                    	JsonMapper.instance().fromJson(
                        	cachedData,
                        	EmotionListDto::class.java
                    	),
                    	AppDataObject.DataSource.CACHE,
                    	dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                	)
            	} catch (e: JsonSyntaxException) {
                	Logger2.error(e, dataCache.tag + " Error reading cache data for key %s", cacheKey)
                	null
            	}
            	else {
                	null
            	}
            	
            	when {
                	cachedDataObj != null -> {
                    	// Age is now minus the stored timestamp. With the defaults, a copy written
                    	// 2 hours ago (7,200,000 ms) passes this first check, so it is posted and
                    	// no request is made unless forceRefresh or bypassCache is set.
                    	if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.freshPeriod) { //Data is fresh
                        	data = cachedDataObj
                        	shouldGetDataFromServer = false
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.stalePeriod) { // data is stale but not expired
                        	// Example: at 10 hours (36,000,000 ms) the age is above 4 h but within
                        	// 48 h, so a fetch is needed. This window reads expiredAllowed
                        	// (default true), so the old copy is shown while the request runs.
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.expiredAllowed) {
                            	data = cachedDataObj
                        	}
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) > cacheConfig.stalePeriod) { // data is expired
                        	// Example: at 72 hours (259,200,000 ms) the age is past 48 h. This
                        	// window reads staleAllowed (default false), so by default the old
                        	// copy is not posted and the observer waits for the server.
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.staleAllowed) {
                            	data = cachedDataObj
                        	}
                    	}
                	}
                	
                	else -> { // no cache
                    	// Reached both when nothing was stored and when the stored JSON could not
                    	// be parsed.
                    	data = null
                    	shouldGetDataFromServer = true
                	}
            	}
        	}
        	else {
            	shouldGetDataFromServer = true
        	}
        	
        	// forceRefresh makes a request even for a fresh copy. That copy is still posted first,
        	// with stale set to true.
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.forceRefresh
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.bypassCache
        
        	
        	// data is non-null only when a cached copy was chosen above, so this is the only place
        	// a CACHE value is posted.
        	if (data != null) {
            	// Tells observers whether a network value may follow. It is false only for a fresh
            	// copy with no forced refresh.
            	data.stale = shouldGetDataFromServer
            	// postValue hands the value to the main thread. If the network value is posted
            	// before that handoff runs, LiveData keeps only the later value, so the cached one
            	// may never reach observers.
            	liveData.postValue(data)
        	}
        
        	if (shouldGetDataFromServer) {
            	val policyTag = "DataRepo getData " + cacheKey
            	// A null result leaves the LiveData as it is: with a cached copy already posted
            	// the observer keeps it, and without one nothing is ever posted.
            	val fetchedData = fetchData(policyTag, policy, action)
            	if (fetchedData != null) {
                	val dataObj = AppDataObject(fetchedData, AppDataObject.DataSource.NETWORK)
                	// The network value is posted unless suppressDuplicateCache is on and a cached
                	// copy already went out; data being non-null means the post above happened.
                	if (!cacheConfig.suppressDuplicateCache || data == null) {
                    	liveData.postValue(dataObj)
                	}
                	// Storing under the same key lets the next call find this result as a fresh
                	// cached copy. With bypassCache on, the cache is neither read nor written.
                	if (!cacheConfig.bypassCache) {
                    	dataCache.store(cacheKey, dataObj)
                	}
            	}
        	}
    	}
    	
    	// Returned before the coroutine has posted anything, so observers first see no value.
    	return liveData
	}
	
	/**
	 * The titles offered for autocomplete in title search, loaded like the emotion list.
	 */
    fun getAutocompleteTitles(): LiveData<AppDataObject<AutocompleteDto>> {
    	// Same flow as getEmotionList, with the autocomplete request as the network step.
    	val action: suspend () -> AutocompleteDto? = {
        	serverRestClient.api.getAutocompleteTitles()
    	}
    	
    	val cacheConfig = CacheConfig()
    	val policy = CachePolicy()
    	val liveData = MutableLiveData<AppDataObject<AutocompleteDto>>()
    	// A fixed key, so the titles are one shared cached entry no matter who asks.
    	val cacheKey = "key_autocomplete_titles"
    	
    	// Runs in GlobalScope on IO and posts cached, then network, values into the LiveData
    	// returned below.
    	GlobalScope.launch(context = Dispatchers.IO) {
        	var data: AppDataObject<AutocompleteDto>? = null
        	var shouldGetDataFromServer = false
        	
        	// With the default config this read always happens, since bypassCache is false.
        	if (!cacheConfig.bypassCache) {
            	val cachedData = dataCache.prefs.getString(cacheKey)
            	val cachedDataObj = if (cachedData != null) try {
                	AppDataObject(
                    	JsonMapper.instance().fromJson(
                        	cachedData,
                        	AutocompleteDto::class.java
                    	),
                    	AppDataObject.DataSource.CACHE,
                    	dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                	)
            	} catch (e: JsonSyntaxException) {
                	Logger2.error(e, dataCache.tag + " Error reading cache data for key %s", cacheKey)
                	null
            	}
            	else {
                	null
            	}
            	
            	when {
                	// Age falls into one of three windows: up to 4 h fresh, 4 to 48 h fetch but
                	// show the cache, over 48 h fetch and drop the cache, by default.
                	cachedDataObj != null -> {
                    	if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.freshPeriod) { //Data is fresh
                        	data = cachedDataObj
                        	shouldGetDataFromServer = false
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.stalePeriod) { // data is stale but not expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.expiredAllowed) {
                            	data = cachedDataObj
                        	}
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) > cacheConfig.stalePeriod) { // data is expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.staleAllowed) {
                            	data = cachedDataObj
                        	}
                    	}
                	}
                	
                	else -> { // no cache
                    	data = null
                    	shouldGetDataFromServer = true
                	}
            	}
        	}
        	else {
            	shouldGetDataFromServer = true
        	}
        	
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.forceRefresh
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.bypassCache
        
        	
        	// Posts the cached titles only when a window above chose them.
        	if (data != null) {
            	data.stale = shouldGetDataFromServer
            	liveData.postValue(data)
        	}
        
        	// The server is asked when the copy was missing, unreadable, past the fresh window or
        	// forced.
        	if (shouldGetDataFromServer) {
            	val policyTag = "DataRepo getData " + cacheKey
            	val fetchedData = fetchData(policyTag, policy, action)
            	if (fetchedData != null) {
                	val dataObj = AppDataObject(fetchedData, AppDataObject.DataSource.NETWORK)
                	// suppressDuplicateCache is false here, so a successful fetch is always
                	// posted, even after a cached copy.
                	if (!cacheConfig.suppressDuplicateCache || data == null) {
                    	liveData.postValue(dataObj)
                	}
                	if (!cacheConfig.bypassCache) {
                    	dataCache.store(cacheKey, dataObj)
                	}
            	}
        	}
    	}
    	
    	// The caller observes this. At most two values come from one call.
    	return liveData
	}
	
	/**
	 * The only typed getter that takes CacheConfig from the caller, so the caller sets the
	 * windows, forceRefresh and bypassCache. An invalid combination has already thrown in
	 * CacheConfig.init before this runs.
	 */
	fun getLatestTrailers(page: Int, cacheConfig: CacheConfig): LiveData<AppDataObject<TrailersDto>> {
    	
    	// One entry per page: page 2 gives "key_latest_trailers_2", so pages are cached and aged
    	// independently.
    	val cacheKey = "key_latest_trailers_$page"
    	// page is captured here and sent to the server unchanged.
    	val action: suspend () -> TrailersDto? = {
        	serverRestClient.api.getLatestTrailers(
            	page
        	)
    	}
    	val policy = CachePolicy()
    	
    	val liveData = MutableLiveData<AppDataObject<TrailersDto>>()
    	
    	GlobalScope.launch(context = Dispatchers.IO) {
        	var data: AppDataObject<TrailersDto>? = null
        	var shouldGetDataFromServer = false
        	
        	// A caller passing bypassCache = true skips this read, always fetches, and the write
        	// further down is skipped too.
        	if (!cacheConfig.bypassCache) {
            	val cachedData = dataCache.prefs.getString(cacheKey)
            	val cachedDataObj = if (cachedData != null) try {
                	AppDataObject(
                    	JsonMapper.instance().fromJson(
                        	cachedData,
                        	TrailersDto::class.java
                    	),
                    	AppDataObject.DataSource.CACHE,
                    	dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                	)
            	} catch (e: JsonSyntaxException) {
                	Logger2.error(
                    	e,
                    	dataCache.tag + " Error reading cache data for key %s",
                    	cacheKey
                	)
                	null
            	}
            	else {
                	null
            	}
            	
            	when {
                	cachedDataObj != null -> {
                    	// The windows come from the caller's config, so a freshPeriod of 0 makes
                    	// any copy older than the current millisecond count as needing a fetch.
                    	if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.freshPeriod) { //Data is fresh
                        	data = cachedDataObj
                        	shouldGetDataFromServer = false
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.stalePeriod) { // data is stale but not expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.expiredAllowed) {
                            	data = cachedDataObj
                        	}
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) > cacheConfig.stalePeriod) { // data is expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.staleAllowed) {
                            	data = cachedDataObj
                        	}
                    	}
                	}
                	
                	else -> { // no cache
                    	data = null
                    	shouldGetDataFromServer = true
                	}
            	}
        	}
        	else {
            	shouldGetDataFromServer = true
        	}
        	
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.forceRefresh
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.bypassCache
        	
        	// The cached page is posted first, flagged stale whenever a request follows.
        	if (data != null) {
            	data.stale = shouldGetDataFromServer
            	liveData.postValue(data)
        	}
        	
        	if (shouldGetDataFromServer) {
            	val policyTag = "DataRepo getData " + cacheKey
            	val fetchedData = fetchData(policyTag, policy, action)
            	if (fetchedData != null) {
                	val dataObj = AppDataObject(fetchedData, AppDataObject.DataSource.NETWORK)
                	// The caller's suppressDuplicateCache decides whether a fetched page is posted
                	// after a cached one.
                	if (!cacheConfig.suppressDuplicateCache || data == null) {
                    	liveData.postValue(dataObj)
                	}
                	// Skipped when the caller bypasses the cache, so such a request leaves the
                	// stored page untouched.
                	if (!cacheConfig.bypassCache) {
                    	dataCache.store(cacheKey, dataObj)
                	}
            	}
        	}
    	}
    	
    	return liveData
	}
	
	/**
	 * Loads one movie's detail with the default config, cached per movie.
	 */
	fun getMovieDetail(movieId: String): LiveData<AppDataObject<MovieDetailDto>> {
    	
    	// For movieId "42" the key is "key_movie_detail_42", so each movie has its own entry and
    	// timestamp.
    	val cacheKey = "key_movie_detail_$movieId"
    	val action: suspend () -> MovieDetailDto? = {
        	serverRestClient.api.getMovieDetail(
            	movieId
        	)
    	}
    	val cacheConfig = CacheConfig()
    	val policy = CachePolicy()
    	
    	val liveData = MutableLiveData<AppDataObject<MovieDetailDto>>()
    	
    	// Same three-window decision as the other getters, applied to the detail entry.
    	GlobalScope.launch(context = Dispatchers.IO) {
        	var data: AppDataObject<MovieDetailDto>? = null
        	var shouldGetDataFromServer = false
        	
        	if (!cacheConfig.bypassCache) {
            	val cachedData = dataCache.prefs.getString(cacheKey)
            	val cachedDataObj = if (cachedData != null) try {
                	AppDataObject(
                    	JsonMapper.instance().fromJson(
                        	cachedData,
                        	MovieDetailDto::class.java
                    	),
                    	AppDataObject.DataSource.CACHE,
                    	dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                	)
            	} catch (e: JsonSyntaxException) {
                	Logger2.error(
                    	e,
                    	dataCache.tag + " Error reading cache data for key %s",
                    	cacheKey
                	)
                	null
            	}
            	else {
                	null
            	}
            	
            	when {
                	cachedDataObj != null -> {
                    	if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.freshPeriod) { //Data is fresh
                        	data = cachedDataObj
                        	shouldGetDataFromServer = false
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.stalePeriod) { // data is stale but not expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.expiredAllowed) {
                            	data = cachedDataObj
                        	}
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) > cacheConfig.stalePeriod) { // data is expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.staleAllowed) {
                            	data = cachedDataObj
                        	}
                    	}
                	}
                	
                	else -> { // no cache
                    	data = null
                    	shouldGetDataFromServer = true
                	}
            	}
        	}
        	else {
            	shouldGetDataFromServer = true
        	}
        	
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.forceRefresh
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.bypassCache
        	
        	if (data != null) {
            	data.stale = shouldGetDataFromServer
            	liveData.postValue(data)
        	}
        	
        	if (shouldGetDataFromServer) {
            	val policyTag = "DataRepo getData " + cacheKey
            	val fetchedData = fetchData(policyTag, policy, action)
            	if (fetchedData != null) {
                	val dataObj = AppDataObject(fetchedData, AppDataObject.DataSource.NETWORK)
                	// The default config posts the fetched detail even when a cached one was
                	// shown.
                	if (!cacheConfig.suppressDuplicateCache || data == null) {
                    	liveData.postValue(dataObj)
                	}
                	if (!cacheConfig.bypassCache) {
                    	dataCache.store(cacheKey, dataObj)
                	}
            	}
        	}
    	}
    	
    	return liveData
	}
	
	/**
	 * Loads the emotion results for one movie, cached per movie with the default config.
	 */
	fun getMovieEmotions(movieId: String): LiveData<AppDataObject<MovieEmotionResultDto>> {
    	
    	// For movieId "42" the key is "key_movie_emotions_42", separate from the detail entry of
    	// the same movie.
    	val cacheKey = "key_movie_emotions_$movieId"
    	val action: suspend () -> MovieEmotionResultDto? = {
        	serverRestClient.api.getMovieEmotions(
            	movieId
        	)
    	}
    	val cacheConfig = CacheConfig()
    	val policy = CachePolicy()
    	
    	val liveData = MutableLiveData<AppDataObject<MovieEmotionResultDto>>()
    	
    	GlobalScope.launch(context = Dispatchers.IO) {
        	var data: AppDataObject<MovieEmotionResultDto>? = null
        	var shouldGetDataFromServer = false
        	
        	if (!cacheConfig.bypassCache) {
            	val cachedData = dataCache.prefs.getString(cacheKey)
            	val cachedDataObj = if (cachedData != null) try {
                	AppDataObject(
                    	JsonMapper.instance().fromJson(
                        	cachedData,
                        	MovieEmotionResultDto::class.java
                    	),
                    	AppDataObject.DataSource.CACHE,
                    	dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                	)
            	} catch (e: JsonSyntaxException) {
                	Logger2.error(
                    	e,
                    	dataCache.tag + " Error reading cache data for key %s",
                    	cacheKey
                	)
                	null
            	}
            	else {
                	null
            	}
            	
            	when {
                	cachedDataObj != null -> {
                    	if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.freshPeriod) { //Data is fresh
                        	data = cachedDataObj
                        	shouldGetDataFromServer = false
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.stalePeriod) { // data is stale but not expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.expiredAllowed) {
                            	data = cachedDataObj
                        	}
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) > cacheConfig.stalePeriod) { // data is expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.staleAllowed) {
                            	data = cachedDataObj
                        	}
                    	}
                	}
                	
                	else -> { // no cache
                    	data = null
                    	shouldGetDataFromServer = true
                	}
            	}
        	}
        	else {
            	shouldGetDataFromServer = true
        	}
        	
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.forceRefresh
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.bypassCache
        	
        	// Posts the cached emotions before any request, so the screen can fill while the fetch
        	// runs.
        	if (data != null) {
            	data.stale = shouldGetDataFromServer
            	liveData.postValue(data)
        	}
        	
        	if (shouldGetDataFromServer) {
            	val policyTag = "DataRepo getData " + cacheKey
            	val fetchedData = fetchData(policyTag, policy, action)
            	if (fetchedData != null) {
                	val dataObj = AppDataObject(fetchedData, AppDataObject.DataSource.NETWORK)
                	if (!cacheConfig.suppressDuplicateCache || data == null) {
                    	liveData.postValue(dataObj)
                	}
                	if (!cacheConfig.bypassCache) {
                    	// The stored result becomes the fresh copy for later calls with the same
                    	// movieId.
                    	dataCache.store(cacheKey, dataObj)
                	}
            	}
        	}
    	}
    	
    	return liveData
	}
	
	/**
	 * Loads one page of reactions for a movie, cached per movie and page.
	 */
	fun getMovieReactions(movieId: String, page: Int): LiveData<AppDataObject<ReactsPage>> {
    	
    	// Both parts go into the key: movieId "42" with page 3 gives "key_movie_reactions_42_3",
    	// so every page is a separate entry.
    	val cacheKey = "key_movie_reactions_$movieId" + "_$page"
    	// movieId and page are captured and sent to the server in that order.
    	val action: suspend () -> ReactsPage? = {
        	serverRestClient.api.getMovieReactions(
            	movieId,
            	page
        	)
    	}
    	val cacheConfig = CacheConfig()
    	val policy = CachePolicy()
    	
    	val liveData = MutableLiveData<AppDataObject<ReactsPage>>()
    	
    	GlobalScope.launch(context = Dispatchers.IO) {
        	var data: AppDataObject<ReactsPage>? = null
        	var shouldGetDataFromServer = false
        	
        	if (!cacheConfig.bypassCache) {
            	val cachedData = dataCache.prefs.getString(cacheKey)
            	val cachedDataObj = if (cachedData != null) try {
                	AppDataObject(
                    	JsonMapper.instance().fromJson(
                        	cachedData,
                        	ReactsPage::class.java
                    	),
                    	AppDataObject.DataSource.CACHE,
                    	dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                	)
            	} catch (e: JsonSyntaxException) {
                	Logger2.error(
                    	e,
                    	dataCache.tag + " Error reading cache data for key %s",
                    	cacheKey
                	)
                	null
            	}
            	else {
                	null
            	}
            	
            	when {
                	cachedDataObj != null -> {
                    	if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.freshPeriod) { //Data is fresh
                        	data = cachedDataObj
                        	shouldGetDataFromServer = false
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.stalePeriod) { // data is stale but not expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.expiredAllowed) {
                            	data = cachedDataObj
                        	}
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) > cacheConfig.stalePeriod) { // data is expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.staleAllowed) {
                            	data = cachedDataObj
                        	}
                    	}
                	}
                	
                	else -> { // no cache
                    	data = null
                    	shouldGetDataFromServer = true
                	}
            	}
        	}
        	else {
            	shouldGetDataFromServer = true
        	}
        	
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.forceRefresh
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.bypassCache
        	
        	// A cached page is shown first whenever a window above accepted it.
        	if (data != null) {
            	data.stale = shouldGetDataFromServer
            	liveData.postValue(data)
        	}
        	
        	if (shouldGetDataFromServer) {
            	val policyTag = "DataRepo getData " + cacheKey
            	val fetchedData = fetchData(policyTag, policy, action)
            	if (fetchedData != null) {
                	val dataObj = AppDataObject(fetchedData, AppDataObject.DataSource.NETWORK)
                	if (!cacheConfig.suppressDuplicateCache || data == null) {
                    	liveData.postValue(dataObj)
                	}
                	if (!cacheConfig.bypassCache) {
                    	// Only successful fetches are stored; a failed request keeps the previous
                    	// page in the cache.
                    	dataCache.store(cacheKey, dataObj)
                	}
            	}
        	}
    	}
    	
    	return liveData
	}
	
	/**
	 * The only typed getter that suppresses the network post once a cached copy has been shown.
	 */
	fun getPopularMovieList(): LiveData<AppDataObject<TopMoviesListDto>> {
    	// Example: with a copy 10 hours old, the cached list is posted with stale = true and the
    	// fetch runs. The fetched list is stored but not posted, so observers see it only on a
    	// later call.
    	val cacheConfig = CacheConfig(suppressDuplicateCache = true)
    	val action: suspend () -> TopMoviesListDto? = {
        	serverRestClient.api.getPopularMovies()
    	}
    	
    	val policy = CachePolicy()
    	val liveData = MutableLiveData<AppDataObject<TopMoviesListDto>>()
    	// A fixed key, so the list is one shared entry.
    	val cacheKey = "key_popular_movies_list"
    	
    	GlobalScope.launch(context = Dispatchers.IO) {
        	var data: AppDataObject<TopMoviesListDto>? = null
        	var shouldGetDataFromServer = false
        	
        	if (!cacheConfig.bypassCache) {
            	val cachedData = dataCache.prefs.getString(cacheKey)
            	val cachedDataObj = if (cachedData != null) try {
                	AppDataObject(
                    	JsonMapper.instance().fromJson(
                        	cachedData,
                        	TopMoviesListDto::class.java
                    	),
                    	AppDataObject.DataSource.CACHE,
                    	dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                	)
            	} catch (e: JsonSyntaxException) {
                	Logger2.error(e, dataCache.tag + " Error reading cache data for key %s", cacheKey)
                	null
            	}
            	else {
                	null
            	}
            	
            	when {
                	cachedDataObj != null -> {
                    	if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.freshPeriod) { //Data is fresh
                        	data = cachedDataObj
                        	shouldGetDataFromServer = false
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.stalePeriod) { // data is stale but not expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.expiredAllowed) {
                            	data = cachedDataObj
                        	}
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) > cacheConfig.stalePeriod) { // data is expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.staleAllowed) {
                            	data = cachedDataObj
                        	}
                    	}
                	}
                	
                	else -> { // no cache
                    	data = null
                    	shouldGetDataFromServer = true
                	}
            	}
        	}
        	else {
            	shouldGetDataFromServer = true
        	}
        	
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.forceRefresh
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.bypassCache
        	
        	
        	if (data != null) {
            	data.stale = shouldGetDataFromServer
            	liveData.postValue(data)
        	}
        	
        	if (shouldGetDataFromServer) {
            	val policyTag = "DataRepo getData " + cacheKey
            	val fetchedData = fetchData(policyTag, policy, action)
            	if (fetchedData != null) {
                	val dataObj = AppDataObject(fetchedData, AppDataObject.DataSource.NETWORK)
                	// The fetched list is posted only when no cached list went out first (data is
                	// null), for example when nothing was stored or the copy was past 48 hours.
                	if (!cacheConfig.suppressDuplicateCache || data == null) {
                    	liveData.postValue(dataObj)
                	}
                	if (!cacheConfig.bypassCache) {
                    	// Stored even when not posted, so the next call starts from the newer
                    	// list.
                    	dataCache.store(cacheKey, dataObj)
                	}
            	}
        	}
    	}
    	
    	return liveData
	}
	
	/**
	 * Loads movies similar to one movie, cached per movie and filter.
	 */
	fun getSimilarMovies(movieId: String, filter: String?): LiveData<AppDataObject<SearchResultDto>> {
    	
    	// A string template prints a null filter as "null": movieId "42" with no filter gives
    	// "key_similar_movies_42_null", while filter "drama" gives "key_similar_movies_42_drama".
    	val cacheKey = "key_similar_movies_$movieId" + "_$filter"
    	// The filter is passed to the server as given, null included.
    	val action: suspend () -> SearchResultDto? = {
        	serverRestClient.api.getSimilarMovies(
            	movieId,
            	filter
        	)
    	}
    	val cacheConfig = CacheConfig()
    	val policy = CachePolicy()
    	
    	val liveData = MutableLiveData<AppDataObject<SearchResultDto>>()
    	
    	GlobalScope.launch(context = Dispatchers.IO) {
        	var data: AppDataObject<SearchResultDto>? = null
        	var shouldGetDataFromServer = false
        	
        	if (!cacheConfig.bypassCache) {
            	val cachedData = dataCache.prefs.getString(cacheKey)
            	val cachedDataObj = if (cachedData != null) try {
                	AppDataObject(
                    	JsonMapper.instance().fromJson(
                        	cachedData,
                        	SearchResultDto::class.java
                    	),
                    	AppDataObject.DataSource.CACHE,
                    	dataCache.prefs.getLong(dataCache.timestampKey(cacheKey))
                	)
            	} catch (e: JsonSyntaxException) {
                	Logger2.error(
                    	e,
                    	dataCache.tag + " Error reading cache data for key %s",
                    	cacheKey
                	)
                	null
            	}
            	else {
                	null
            	}
            	
            	when {
                	cachedDataObj != null -> {
                    	if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.freshPeriod) { //Data is fresh
                        	data = cachedDataObj
                        	shouldGetDataFromServer = false
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) <= cacheConfig.stalePeriod) { // data is stale but not expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.expiredAllowed) {
                            	data = cachedDataObj
                        	}
                    	} else if ((System.currentTimeMillis() - cachedDataObj.timestamp) > cacheConfig.stalePeriod) { // data is expired
                        	shouldGetDataFromServer = true
                        	if (cacheConfig.staleAllowed) {
                            	data = cachedDataObj
                        	}
                    	}
                	}
                	
                	else -> { // no cache
                    	data = null
                    	shouldGetDataFromServer = true
                	}
            	}
        	}
        	else {
            	shouldGetDataFromServer = true
        	}
        	
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.forceRefresh
        	shouldGetDataFromServer = shouldGetDataFromServer || cacheConfig.bypassCache
        	
        	// The cached results are posted before the request, flagged stale when one follows.
        	if (data != null) {
            	data.stale = shouldGetDataFromServer
            	liveData.postValue(data)
        	}
        	
        	if (shouldGetDataFromServer) {
            	val policyTag = "DataRepo getData " + cacheKey
            	val fetchedData = fetchData(policyTag, policy, action)
            	if (fetchedData != null) {
                	val dataObj = AppDataObject(fetchedData, AppDataObject.DataSource.NETWORK)
                	if (!cacheConfig.suppressDuplicateCache || data == null) {
                    	liveData.postValue(dataObj)
                	}
                	if (!cacheConfig.bypassCache) {
                    	// Each movie and filter pair is stored under its own key.
                    	dataCache.store(cacheKey, dataObj)
                	}
            	}
        	}
    	}
    	
    	return liveData
	}


    /**
     * Fetches and caches data.
     */
    fun getData(scope: CoroutineScope,
                cacheKey: String,
                options: CacheConfig,
                fetcher: CachePolicy,
                networkCall: suspend () -> ExtraDto?,
                liveData: MutableLiveData<AppDataObject<*>>) {
        // Runs in the caller's scope and on its dispatcher, so cancelling the scope stops the
        // work. The cache read happens on that dispatcher, while only the network step moves to IO
        // through fetchData.
        scope.launch {
            // Records whether the cached copy was posted. It stands in for the data != null check
            // used by the typed getters.
            var status = false

            // Load from cache, if configured to do so
            var cachedValue: AppDataObject<*>? = null
            // Evaluates to true when a fetch is needed. A bypassed cache, a missing entry or
            // unreadable JSON all give null before let, and the elvis below turns that into true.
            val fetchFromNet = if (options.bypassCache) {
                null
            } else {
                val json = dataCache.prefs.getString(cacheKey)
                if (json != null) {
                    try {
                        // Parsed as ExtraDto with source CACHE and the stored timestamp, as the
                        // typed getters do for their DTOs.
                        AppDataObject(JsonMapper.instance().fromJson(json, ExtraDto::class.java),
                                AppDataObject.DataSource.CACHE,
                                dataCache.prefs.getLong(dataCache.timestampKey(cacheKey)))
                    } catch (e: JsonSyntaxException) {
                        // Unreadable JSON is logged and treated as absent, so the server is asked.
                        Logger2.error(e, "${dataCache.tag} Error reading cache data for key %s", cacheKey)
                        null
                    }
                } else {
                    null
                }
            }?.let {
                // Within freshPeriod the copy is kept and no request is needed. Example: 2 hours
                // old under the default 4 hours.
                if (System.currentTimeMillis() - it.timestamp <= options.freshPeriod) {
                    // fresh cache
                    cachedValue = it
                    false
                } else {
                    // && binds tighter than ||, so this is two cases: within the stale window with
                    // expiredAllowed, or past it with staleAllowed. Example with defaults: 10
                    // hours matches the first case and keeps the copy, 72 hours matches neither.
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
                // Set before posting so observers can tell whether a network value may follow.
                it.stale = fetch
                liveData.postValue(it)
                // Lets the check further down know a cached copy already went out.
                status = true
            }

            if (fetch) {
                // The tag repeats the cache key, matching the tags the typed getters pass.
                val result = fetchData("DataRepo getData $cacheKey", fetcher, networkCall)

                if (result != null) {
                    // skip if the cached copy was already posted and duplicates are suppressed
                    val appDataObject = AppDataObject(result, AppDataObject.DataSource.NETWORK)
                    // Posts the network value unless duplicates are suppressed and the cached copy
                    // was already posted.
                    if (!options.suppressDuplicateCache || !status) {
                        liveData.postValue(appDataObject)
                    }
                    if (!options.bypassCache) {
                        // Stored so later calls for this key can use the result as a fresh copy.
                        dataCache.store(cacheKey, appDataObject)
                    }
                }
            }
        }
    }

    /**
     * Goes straight to the server: no cache, no LiveData, and no switch to IO, since fetchData is
     * not used. It runs on whatever dispatcher the caller uses.
     */
    suspend fun getPeerWatchlist(peer: String): ExtraDto? {
        return serverRestClient.api.getPeerWatchlist(peer)
    }


	/**
	 * Periods are in milliseconds and are compared with the age of the cached entry. Defaults:
	 * fresh for 4 h, stale window up to 48 h; copies inside the window may be shown
	 * (expiredAllowed), copies past it are not (staleAllowed).
	 */
	class CacheConfig(
		val stalePeriod: Long = TimeUnit.HOURS.toMillis(48),
		val staleAllowed: Boolean = false,
		val freshPeriod: Long = TimeUnit.HOURS.toMillis(4),
		val expiredAllowed: Boolean = true,
		val forceRefresh: Boolean = false,
		val bypassCache: Boolean = false,
		val suppressDuplicateCache: Boolean = false
	) {
    	/**
    	 * Checks run on every construction, so an invalid config throws IllegalArgumentException
    	 * before any getter uses it.
    	 */
    	init {
        	// Example: freshPeriod of 5 hours with stalePeriod of 2 hours throws. Equal periods
        	// pass and leave no window between them.
        	if (stalePeriod < freshPeriod) {
            	throw IllegalArgumentException("Stale Period can not be less than Fresh period")
        	}
        	// Rejects showing copies past the stale window while hiding those inside it. With the
        	// defaults (staleAllowed false, expiredAllowed true) the check passes.
        	if (!expiredAllowed && staleAllowed) {
            	throw IllegalArgumentException("staleAllowed has to be true if expiredAllowed is true")
        	}
    	}
	}
}
