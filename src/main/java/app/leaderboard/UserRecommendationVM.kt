/*
 * Builds the user's daily recommendation stories and a provider-filtered watchlist as LiveData.
 * Whenever the popular list or the user's recommendation data changes, asyncGetUserStoryHeads
 * either reuses the cached daily recommendation or builds a new one. To build one it scores rated
 * and popular movies, draws up to 300 by weight, filters by provider, keeps at most 20, groups
 * them by emotion and caches the result. The cached or new result is then split into one general
 * story plus up to four emotion stories and emitted. State shared between successive builds:
 * loadingState, hasFewMovies, recommendationJob and recommendationTimestamp.
 */
package app.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonSyntaxException
import com.fennotra.framex.data.AppDataObject
import account.UserMovieManager
import app.data.DataCache
import app.data.DataRepository
import app.data.MovieRepository
import logging.Logger2
import app.dto.MovieEmotionResultDto
import app.dto.MovieInfoSmallDto
import app.dto.TopMoviesListDto
import json.JsonMapper
import app.network.ServerRestClient
import app.recommendation.RecommendationStoryHead
import app.recommendation.UserDailyRecommendations
import app.recommendation.MovieRepository as UserMovieData
import app.recommendation.Reaction
import app.dto.MovieProvidersDto
import app.streaming.ProviderViewModel
import app.util2.IntegerEntryComparator
import app.network.api.CachePolicy
import app.network.api.makeCall
import app.stats.WeightedDistribution
import org.apache.commons.math3.util.Pair as Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.math.min

class UserRecommendationVM(private val serverRestClient: ServerRestClient,
	private val userMovieManager: UserMovieManager,
	private val movieRepository: MovieRepository,
	private val providersManager: ProviderViewModel,
	dataRepository: DataRepository,
	private val dataCache: DataCache
) : ViewModel() {

	private val logTag: String = UserRecommendationVM::class.java.simpleName
	private val logger: Logger2 = Logger2(logTag)

	/**
	 * Creation time of the recommendation last turned into stories. It stays -1 until the first
	 * emission, and findFirstExpiredIndex compares against it.
	 */
	var recommendationTimestamp = -1L
		private set

	// This is the list of movies the system thinks the user will like.
	val storyHeads: LiveData<List<RecommendationStoryHead>>
	/**
	 * Set to true while a new recommendation is built. Reset to false when emission ends, or 2
	 * seconds later if a new recommendation was created.
	 */
	val loadingState = MutableLiveData<Boolean>()
	var showRateMessage = false

	// This is the list of movies in the users watchlist
	val watchlistMovies: LiveData<List<MovieInfoSmallDto>>

	/**
	 * Holds the delayed loadingState reset. A new build cancels it so an older reset cannot clear
	 * the loading flag of a newer build.
	 */
	private var recommendationJob: Job? = null

	// If the selected movies list is small
	private var hasFewMovies = false

	init {

		// The nested switchMaps rerun asyncGetUserStoryHeads whenever either the popular list or
		// the recommendation data emits. The previous inner LiveData is dropped each time.
		val ownStories = Transformations.switchMap(dataRepository.getPopularMovieList())
			{ appDataObject: AppDataObject<TopMoviesListDto> ->
				Transformations.switchMap(userMovieManager.recommendationLiveData)
					{ recommendationData: UserMovieData ->
						logger.info("Received recommendation from userMovieManager")
						asyncGetUserStoryHeads(recommendationData, appDataObject)
					}
			}
		storyHeads = ownStories

		watchlistMovies = Transformations.switchMap(userMovieManager.watchlistLiveData)
			{ userWatchlist: UserMovieData ->
				Transformations.map(movieRepository.getMovies(userWatchlist.watchlistMovies.keys))
					{ list: List<MovieInfoSmallDto> ->
						var items = list
						// A filter is active only when some bit is set. Movies with no provider
						// data are then excluded.
						if (providersManager.filter.bits != 0 && list.isNotEmpty()) {
							items =
								items.filter { m: MovieInfoSmallDto ->
									m.providers?.let { providersManager.matchesFilter(it) } ?: false
								}
						}

						items.toList()
					}
			}
	}

	private fun asyncGetUserStoryHeads(userMovies: UserMovieData,
		movies: AppDataObject<TopMoviesListDto>): LiveData<List<RecommendationStoryHead>>
	{
		return liveData(Dispatchers.IO)
		{
			// True when the user has rated nothing. In that case no fresh build is forced, and the
			// flag is stored with the result.
			val isEmptyRecommendation = userMovies.ratedMovies.isEmpty()
			var currentRecommendation: AppDataObject<UserDailyRecommendations?>? = null
			var newRecommendationCreated = false
			val cachedJson = dataCache.prefs.getString(DAILY_RECOMMENDATION_KEY)
			if (cachedJson != null)
			{
				try
				{
					// A cached JSON that fails to parse is logged and treated as if no cache
					// existed, which leads to a rebuild.
					currentRecommendation = AppDataObject(
						JsonMapper.instance().fromJson(
							cachedJson, UserDailyRecommendations::class.java
						),
						AppDataObject.DataSource.CACHE,
						dataCache.prefs.getLong(dataCache.timestampKey(DAILY_RECOMMENDATION_KEY))
					)
				}
				catch (e: JsonSyntaxException)
				{
					Logger2.error(
						e,
						dataCache.tag + " Error reading cache data for key %s",
						DAILY_RECOMMENDATION_KEY
					)
				}
			}
			var recomendations = if (currentRecommendation == null) null else currentRecommendation.data
			val isExistingRecommendationStoryDataValid = (recomendations != null && recomendations.mainMovieList != null
					&& recomendations.emotionMovieList != null && recomendations.isSameTimeWindow)
			// Forces a rebuild when nothing usable is cached but the user has rated movies.
			val shouldBeCreatingNewStories = ((recomendations == null || recomendations.isEmptyRecommendations)
					&& !isEmptyRecommendation)
			logger.debug("Is Existing recommendation Story Data Valid $isExistingRecommendationStoryDataValid")
			logger.debug("Should be creating new stories anyway $shouldBeCreatingNewStories")
			// The cached result is reused only when it is complete and from the current time
			// window, no rebuild is forced, and the last build in this instance gave more than
			// five movies.
			if (!shouldBeCreatingNewStories && isExistingRecommendationStoryDataValid && !hasFewMovies)
			{
				logger.debug("already have valid recommendation. no need to create new")
			}
			else
			{
				logger.debug("Preparing Today's Recommendation")
				recommendationJob?.cancel()
				recommendationJob = null
				loadingState.postValue(true)
				val allWatched = HashSet<String>(userMovies.ratedMovies.keys)
				val timeWatchedMap = userMovies.updateTimes
				val ratingsMap: MutableMap<String, Double> = mutableMapOf()

				// Finding top rated movies and then go down
				var matchPercentThreshold = 20.0
				// 24 * 2 * 7 hours is 336 hours, i.e. 14 days in milliseconds. A movie updated
				// more recently than this is held back.
				var minimumMonthsDiff = TimeUnit.HOURS.toMillis(24 * 2 * 7)
				// Best reactions first (LOVED down to HATED); a stored text that is no reaction goes last.
				val sortedMap = userMovies.ratedMovies.entries
					.sortedByDescending { runCatching { Reaction.valueOf(it.value).ordinal }.getOrDefault(-1) }
					.associate { it.key to it.value }
				if (!sortedMap.isEmpty())
				{
					// Runs at most twice: first with threshold 20 and a 14-day window, then with
					// threshold 10 and a 7-day window. After that, halving to 5 stops the loop. It
					// also exits early once any movie qualified.
					while (true)
					{
						if (!ratingsMap.isEmpty())
						{
							break
						}
						for (stringIntegerEntry in sortedMap.keys)
						{
							val userRatingValue = sortedMap[stringIntegerEntry] ?: continue
							val recommendationScore = userMovieManager.getRecommendationScore(
								stringIntegerEntry
							)
							if (recommendationScore != null && recommendationScore.toDouble() >= matchPercentThreshold)
							{
								// A movie with no recorded update time counts as 0, so it always
								// passes the time check.
								val lastRatedTime = timeWatchedMap[stringIntegerEntry] ?: 0L
								if (lastRatedTime + minimumMonthsDiff <= System.currentTimeMillis())
								{
									ratingsMap[stringIntegerEntry] = recommendationScore.toDouble()
								}
							}
						}
						logger.debug("Found " + ratingsMap.size + " for a renew period of " + minimumMonthsDiff + " hours" +
								" & $matchPercentThreshold min Match Percent")
						minimumMonthsDiff /= 2
						matchPercentThreshold /= 2.0
						if (matchPercentThreshold < 10.0)
						{
							break
						}
					}
				}
				logger.debug("Got " + ratingsMap.size + " movies from recommendations")
				// The window is reset to 14 days because the loop above may have halved it.
				minimumMonthsDiff = TimeUnit.HOURS.toMillis(24 * 2 * 7)
				// Popular movies not already chosen and not rated get a score from their list
				// position: index 0 gives 60, 79 gives 139, and 80 wraps back to 60.
				movies.data.movieList.forEachIndexed { idx, id ->
					if (!ratingsMap.containsKey(id.id) && !userMovieManager.isRated(id.id))
					{
						if ((timeWatchedMap[id.id] ?: 0L) + minimumMonthsDiff <= System.currentTimeMillis())
						{
							ratingsMap[id.id] = (idx % 80 + 60).toDouble()
						}
					}
				}
				logger.debug("Got " + ratingsMap.size + " movies after adding popular ones")

				//Do weighted random
				val weightedStringList: MutableList<String> = ArrayList()
				// For example, 450 candidates give 300 draws, and 120 candidates give 120.
				val totalResultSize = min(300, ratingsMap.size)
				logger.debug("Now will select $totalResultSize random(weighted) movies")
				val weightedTable: MutableList<Item<String, Double>> = ArrayList()
				var totatWeight = 0.0
				for ((key, value) in ratingsMap)
				{
					var score = value
					// The cap keeps a single score from exceeding 300, limiting how much one movie
					// dominates the draw.
					if (score > 300)   // cap the weight of a single movie
					{
						score = 300.0
					}
					weightedTable.add(Item(key, score))
					totatWeight += score
				}
				if (totatWeight > 0)
				{
					val randomMovieGenerator = WeightedDistribution(weightedTable)
					// Repeated ids are dropped, so the list can end up shorter than
					// totalResultSize.
					for (sample in randomMovieGenerator.sample(totalResultSize))
					{
						val nextVal = sample.toString()
						if (!weightedStringList.contains(nextVal)) // duplicates are skipped
						{
							weightedStringList.add(nextVal)
						}
					}
				}
				else
				{
					//Simply take movies as they come
					val ids = ratingsMap.keys.toList().subList(0, totalResultSize)
					weightedStringList.addAll(ids)
				}
				logger.debug("Selected " + weightedStringList.size + " movies after weighted random")
				var neededMovies: List<String> = weightedStringList
				logger.debug("Fetching providers to filter")
				// The provider lookup is made only when a filter is active. A movie missing from
				// the response, or any movie at all when the call yields null, is removed.
				if (providersManager.filter.bits != 0 && weightedStringList.isNotEmpty())
				{
					val filterableMap = withContext(Dispatchers.IO)
					{
						makeCall(
							logTag + " fetching provider",
							CachePolicy(useCache = true)
						)
						{
							serverRestClient.api
								.getProviderForMovies(weightedStringList.joinToString(","))
						} as MovieProvidersDto?
					}
					val finalList: MutableList<String> = mutableListOf()
					for (movieId in weightedStringList)
					{
						val movieFilterData = filterableMap?.movieProviders?.get(movieId)
						if (movieFilterData != null && providersManager.matchesFilter(movieFilterData))
						{
							finalList.add(movieId)
						}
					}
					neededMovies = finalList
				}
				logger.debug("Filtered for providers. Found " + neededMovies.size + " movies from " + weightedStringList.size)
				// Only the first 20 movies remain, in draw order.
				neededMovies = neededMovies.subList(0, min(20, neededMovies.size))
				logger.debug("Shortened the list to " + neededMovies.size + " movies")
				// A result of five or fewer movies forces the next run to rebuild instead of
				// reusing the cache.
				hasFewMovies = neededMovies.size <= 5
				var availableMovieEmotions: List<MovieEmotionResultDto>? = null
				if (neededMovies.isNotEmpty())
				{
					availableMovieEmotions = withContext(Dispatchers.IO)
					{
						makeCall(
							logTag + " fetching emotions",
							CachePolicy(useCache = true)
						)
						{
							serverRestClient.api
								.getMoviesEmotions(neededMovies.joinToString(","))
						} as List<MovieEmotionResultDto>?
					}
				}
				// A null emotions response, including the case with no needed movies, keeps the
				// earlier cached value in recomendations and writes nothing new.
				if (availableMovieEmotions != null)
				{
					newRecommendationCreated = true
					val emotionMovieMap: HashMap<String, ArrayList<String>> = hashMapOf()
					for (movieEmotionResultDto in availableMovieEmotions)
					{
						if (movieEmotionResultDto.emotionRanks == null)
						{
							continue
						}
						// Order the emotions of each movie and add the highest emotion to the map
						var topEmotion: String? = null
						// Entries are copied in comparator order into a LinkedHashMap, so its
						// first key is the one taken as the movie's emotion.
						val nrcHashMap: LinkedHashMap<String, Int> = LinkedHashMap()
						val list: LinkedList<Map.Entry<String, Int>> = LinkedList(
							movieEmotionResultDto.emotionRanks.entries)
						list.sortWith(IntegerEntryComparator<String>(false))
						for ((key, value) in list)
						{
							nrcHashMap[key] = value
						}
						// We only check highest value emotion
						for (key in nrcHashMap.keys)
						{
							topEmotion = key
							break
						}
						if (topEmotion == null)
						{
							continue
						}
						val nrcEmotion = topEmotion
						// Each movie goes into exactly one emotion bucket, keyed by that first
						// emotion.
						var emotionList = emotionMovieMap[nrcEmotion]
						if (emotionList == null)
						{
							emotionList = ArrayList()
						}
						emotionList.add(movieEmotionResultDto.movieId)
						emotionMovieMap[nrcEmotion] = emotionList
					}
					recomendations = UserDailyRecommendations(
						System.currentTimeMillis(),
						neededMovies,
						emotionMovieMap,
						isEmptyRecommendation
					)
					// The result is stored under the daily key, so later runs can reuse it via the
					// cache check above.
					DataCache.`put$default`(dataCache, DAILY_RECOMMENDATION_KEY, recomendations, 0L, 4)
				}
			}
			if (recomendations == null) // do not go any further
			{
				loadingState.postValue(false)
				return@liveData
			}
			// This must be set before findFirstExpiredIndex runs, since that method compares
			// against this value.
			recommendationTimestamp = recomendations.timestamp
			val sortedList: LinkedList<Map.Entry<String, List<String>>> = LinkedList(
				recomendations.emotionMovieList.entries)
			sortedList.sortWith(ListSizeComparator)
			// Only the four largest emotion buckets become their own stories. Any smaller bucket's
			// movies stay in the general story.
			val sortedTop4: MutableMap<String, List<String>> = LinkedHashMap()
			for (mapEntry in sortedList)
			{
				if (sortedTop4.size >= 4)
				{
					break
				}
				sortedTop4[mapEntry.key] = mapEntry.value
			}
			val otherCollections = recomendations.mainMovieList.toMutableList()
			for ((_, value) in sortedTop4)
			{
				otherCollections.removeAll(value)
			}
			val list: MutableList<RecommendationStoryHead> = ArrayList()
			// The general story has an empty title and holds every selected movie that is not in
			// one of the top four buckets.
			list.add(RecommendationStoryHead("", otherCollections, findFirstExpiredIndex(otherCollections)))
			for ((key, value) in sortedTop4)
			{
				list.add(RecommendationStoryHead(key, value, findFirstExpiredIndex(value)))
			}
			logger.logFormat("Emiting stories %s", list.size)
			emit(list)
			if (newRecommendationCreated)
			{
				// When a new recommendation was created, the loading flag is kept on for another 2
				// seconds after emission.
				recommendationJob = viewModelScope.launch {
					delay(2000)
					loadingState.postValue(false)
				}
			}
			else
			{
				loadingState.postValue(false)
			}
		}
	}

	/**
	 * Finds the position of the first movie whose last recommendation time is earlier than
	 * recommendationTimestamp, with no time counting as 0. For example, with a timestamp of 1000
	 * and times [1500, none], the result is 1. If every movie was recommended at or after the
	 * timestamp, the result is 0.
	 */
	private fun findFirstExpiredIndex(list: List<String>): Int
	{
		var idx = 0
		for (id in list)
		{
			val watchDate = userMovieManager.getRecommendationTime(id)
			if (recommendationTimestamp > (watchDate ?: 0L))
			{
				return idx
			}
			++idx
		}
		return 0
	}

	// Orders entries by the size of their list, largest first
	private object ListSizeComparator : Comparator<Map.Entry<String, List<String>>>
	{
		override fun compare(
			list1: Map.Entry<String, List<String>>, list2: Map.Entry<String, List<String>>
		): Int
		{
			// Arguments are swapped to sort in descending order of list size.
			return list2.value.size.compareTo(list1.value.size)
		}
	}

	companion object
	{

		// Preference key holding the daily recommendation JSON, also used to derive its timestamp
		// key.
		private const val DAILY_RECOMMENDATION_KEY = "daily_recommendation_key"
	}
}
