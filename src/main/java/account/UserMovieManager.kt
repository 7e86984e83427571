/*
 * Keeps the user's watchlist, ratings, watching list and recommendations as MovieRepository
 * objects. Each is mirrored in a LiveData and saved as Gson JSON in the data preferences. The
 * constructor restores all four from those preferences. The sync methods replace a list wholesale
 * from a server response and then set a sync flag in the app preferences. Local edits change the
 * current repository, swap in a copy with a new updateTime, post it and persist it, then send the
 * change to the server on an IO coroutine without waiting.
 */
package account

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.dto.MovieListResponse
import app.init.Initializer
import app.network.api.CachePolicy
import app.network.api.makeCall
import app.network.api.makeCallAsync
import app.recommendation.MovieRepository
import app.recommendation.Rank
import app.recommendation.Reaction
import events.AnalyticsEventBuilder
import com.google.gson.JsonSyntaxException
import com.fennotra.framex.datamodels.UserMovieListType
import analytics.AnalyticsLogger
import preferences.PrefsInitTask
import json.JsonMapper
import app.network.ServerRestClient
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As an Initializer it supplies getInitEvent, doInit and addDependencies. The base class calls
 * these hooks, and doInit starts the server sync in the background.
 */
class UserMovieManager(
    appContext: Context,
    private val userAccountManager: UserAccountManager,
    preferenceManager: PrefsInitTask,
    internal val serverRestClient: ServerRestClient
) : Initializer() {
    /**
     * Prefix for every makeCall and makeCallAsync label. The action name follows it, and
     * single-movie calls also add the movie id.
     */
    internal val tag = "${UserMovieManager::class.java.simpleName}"
    @JvmField
    val analytics = AnalyticsLogger(appContext)
    private val gson = JsonMapper.createGson()
    /**
     * Sync flags are read from and written to the app preferences, while the list JSON lives in
     * the data preferences.
     */
    private val appSettings = preferenceManager.appPreferences
    private val appData = preferenceManager.dataPreferences

    /**
     * Receives the movie id and the current time after each watchlist add or remove and each
     * rating add or remove. Watching list changes do not post here.
     */
    @JvmField
    val movieRatingTimes = MutableLiveData<Pair<String, Long>>()

    /**
     * Gets a value only when cached recommendations parse at startup or importRecommendations
     * accepts a response.
     */
    @JvmField
    val recommendationLiveData = MutableLiveData<MovieRepository>()
    /**
     * Every local edit or sync assigns a new object here, so observers of watchlistLiveData
     * receive a fresh instance each time.
     */
    internal var watchlist: MovieRepository
    @JvmField
    val watchlistLiveData: MutableLiveData<MovieRepository>
    internal var ratelist: MovieRepository
    @JvmField
    val ratelistLiveData: MutableLiveData<MovieRepository>
    @JvmField
    var watchingList: MovieRepository
    @JvmField
    val watchingListLiveData: MutableLiveData<MovieRepository>

    /**
     * Null until recommendations are restored or imported; the score and time getters then return
     * null.
     */
    internal var recommendations: MovieRepository? = null

    init {
        // A missing key yields an empty repository of the matching type. Malformed JSON is logged
        // and replaced with an empty repository, and the sync flag is cleared so the next
        // syncWatchlist uses CachePolicy(writeCache = true).
        watchlist = try {
            val string = appData.sharedPreferences.getString(WATCHLIST_KEY, null)
            string?.run { gson.fromJson(this, MovieRepository::class.java) }
                ?: MovieRepository(UserMovieListType.WATCHLIST)
        } catch (e: JsonSyntaxException) {
            logger.error(e, "Error Parsing User Watchlist Data")
            appSettings.putBoolean(WATCHLIST_SYNC_KEY, false)
            MovieRepository(UserMovieListType.WATCHLIST)
        }
        // The LiveData is built after the field is set, so it starts out holding the restored
        // list.
        watchlistLiveData = MutableLiveData(watchlist)
        // Same restore rule as the watchlist; a parse failure here clears the rating flag, which
        // also makes isWatchlistSynced false.
        ratelist = try {
            val string = appData.sharedPreferences.getString(RATELIST_KEY, null)
            string?.run { gson.fromJson(this, MovieRepository::class.java) }
                ?: MovieRepository(UserMovieListType.RATING)
        } catch (e: JsonSyntaxException) {
            logger.error(e, "Error Parsing User RATING Data")
            appSettings.putBoolean(RATING_SYNC_KEY, false)
            MovieRepository(UserMovieListType.RATING)
        }
        ratelistLiveData = MutableLiveData(ratelist)

        watchingList = try {
            val string = appData.sharedPreferences.getString(WATCHING_LIST_KEY, null)
            string?.run { gson.fromJson(this, MovieRepository::class.java) }
                ?: MovieRepository(UserMovieListType.WATCHING)
        } catch (e: JsonSyntaxException) {
            logger.error(e, "Error Parsing User WATCHING Data")
            MovieRepository(UserMovieListType.WATCHING)
        }
        watchingListLiveData = MutableLiveData(watchingList)

        // There is no empty fallback here: absent or malformed data leaves recommendations null.
        recommendations = try {
            val string = appData.sharedPreferences.getString(RECOMMENDATION_KEY, null)
            string?.run { gson.fromJson(this, MovieRepository::class.java) }
        } catch (e: JsonSyntaxException) {
            logger.error(e, "Error Parsing User RECOMMENDATION Data")
            null
        }
        // postValue hands the restored recommendations to observers on the main thread later, not
        // during construction.
        recommendations?.run {
            recommendationLiveData.postValue(this)
        }
    }

    /**
     * Suspends while the fetch runs on Dispatchers.IO. A null response, or one whose type is not
     * WATCHLIST, leaves the current list and the sync flag unchanged.
     */
    suspend fun syncWatchlist() {
        logger.info("Call to sync Watchlist")
        // Once a sync has succeeded, the call passes hoursOld = 25. Before that, or after the
        // cached JSON failed to parse, it passes writeCache = true.
        val cachePolicy = if (appSettings.sharedPreferences.getBoolean(WATCHLIST_SYNC_KEY, false)) {
            CachePolicy(hoursOld = 25)
        } else {
            CachePolicy(writeCache = true)
        }
        val movieListResponse =
            withContext(Dispatchers.IO) { makeCall("$tag sync Watchlist", cachePolicy) { fetchServerWatchlist() } as MovieListResponse? }
        if (movieListResponse != null) {
            var importSucess = false
            if (UserMovieListType.WATCHLIST == movieListResponse.type) {
                // Null maps from the server become empty maps and a missing updateTime becomes -1,
                // so the repository never holds null collections.
                val movieModel = MovieRepository(
                    movieListResponse.type,
                    movieListResponse.userId,
                    movieListResponse.watchlistMovies ?: hashMapOf(),
                    movieListResponse.ratedMovies ?: hashMapOf(),
                    movieListResponse.watchingMovies ?: hashMapOf(),
                    movieListResponse.updateTimes ?: hashMapOf(),
                    movieListResponse.recommendationScores ?: hashMapOf(),
                    movieListResponse.updateTime ?: -1,
                    movieListResponse.source,
                    movieListResponse.version
                )
                watchlist = movieModel
                watchlistLiveData.postValue(movieModel)

                // The write serializes what `watchlist` holds when updateLocalWatchlist is called;
                // the preferences write it on disk in the background, in call order.
                updateLocalWatchlist()
                logger.info("Watchlist imported %s movies. Current watchlist of %s movies", movieListResponse.watchlistMovies?.size, watchlist.watchlistMovies.size)
                importSucess = true
            }
            if (importSucess) {
                // Set only after the new list is stored and saved. A failed or mismatched fetch
                // therefore keeps the writeCache policy for the next call.
                appSettings.putBoolean(WATCHLIST_SYNC_KEY, true)
            }
        }
    }

    /**
     * Same flow as syncWatchlist, but it accepts only WATCHING responses and replaces watchingList
     * and its flag.
     */
    suspend fun syncWatchingList() {
        logger.info("Call to sync Watching List")
        // The policy choice reads the watching list sync flag.
        val cachePolicy = if (appSettings.sharedPreferences.getBoolean(WATCHING_SYNC_KEY, false)) {
            CachePolicy(hoursOld = 25)
        } else {
            CachePolicy(writeCache = true)
        }
        val movieListResponse =
            withContext(Dispatchers.IO) { makeCall("$tag sync Watching", cachePolicy) { watchingListFetch() } as MovieListResponse? }
        if (movieListResponse != null) {
            var importSucess = false
            if (UserMovieListType.WATCHING == movieListResponse.type) {
                val movieModel = MovieRepository(
                    movieListResponse.type,
                    movieListResponse.userId,
                    movieListResponse.watchlistMovies ?: hashMapOf(),
                    movieListResponse.ratedMovies ?: hashMapOf(),
                    movieListResponse.watchingMovies ?: hashMapOf(),
                    movieListResponse.updateTimes ?: hashMapOf(),
                    movieListResponse.recommendationScores ?: hashMapOf(),
                    movieListResponse.updateTime ?: -1,
                    movieListResponse.source,
                    movieListResponse.version
                )
                watchingList = movieModel
                watchingListLiveData.postValue(movieModel)

                updateLocalWatchingList()
                logger.info("Watching List imported %s movies. Current Watching list  of %s movies", movieListResponse.watchingMovies?.size, watchingList.watchingMovies.size)
                importSucess = true
            }
            if (importSucess) {
                appSettings.putBoolean(WATCHING_SYNC_KEY, true)
            }
        }
    }

    /**
     * Callers receive a copy() of the current watching list rather than the field itself.
     */
    fun getWatchingListSnapshot(): MovieRepository {
        return watchingList.copy()
    }

    /**
     * Same flow as syncWatchlist for RATING responses; isRatingSynced supplies the flag that picks
     * the cache policy.
     */
    suspend fun syncRatelist() {
        logger.info("Call to sync Ratelist")
        val cachePolicy = if (isRatingSynced()) {
            CachePolicy(hoursOld = 25)
        } else {
            CachePolicy(writeCache = true)
        }
        val movieListResponse =
            withContext(Dispatchers.IO) { makeCall("$tag sync Ratelist", cachePolicy) { ratelistFetch() } as MovieListResponse? }
        if (movieListResponse != null) {
            var importSucess = false
            if (UserMovieListType.RATING == movieListResponse.type) {
                val movieModel = MovieRepository(
                    movieListResponse.type,
                    movieListResponse.userId,
                    movieListResponse.watchlistMovies ?: hashMapOf(),
                    movieListResponse.ratedMovies ?: hashMapOf(),
                    movieListResponse.watchingMovies ?: hashMapOf(),
                    movieListResponse.updateTimes ?: hashMapOf(),
                    movieListResponse.recommendationScores ?: hashMapOf(),
                    movieListResponse.updateTime ?: -1,
                    movieListResponse.source,
                    movieListResponse.version
                )
                ratelist = movieModel
                ratelistLiveData.postValue(movieModel)

                updateLocalRatelist()
                logger.info("Ratelist imported %s movies. Current ratelist  of %s movies", movieListResponse.ratedMovies?.size, ratelist.ratedMovies.size)
                importSucess = true
            }
            if (importSucess) {
                appSettings.putBoolean(RATING_SYNC_KEY, true)
            }
        }
    }

    fun getRatelistSnapshot(): MovieRepository {
        return ratelist.copy()
    }

    /**
     * Serializes the whole current watchlist and overwrites the stored JSON, which the constructor
     * reads back on the next start.
     */
    private fun updateLocalWatchlist() {
        appData.putString(WATCHLIST_KEY, gson.toJson(watchlist))
    }

    private fun updateLocalRatelist() {
        appData.putString(RATELIST_KEY, gson.toJson(ratelist))
    }

    /**
     * Public, so code outside this class can persist watchingList after changing it.
     */
    fun updateLocalWatchingList() {
        appData.putString(WATCHING_LIST_KEY, gson.toJson(watchingList))
    }

    /**
     * Gson writes a null recommendations as the text null, and the constructor reads that back as
     * null.
     */
    internal fun updateLocalRecommendation() {
        appData.putString(RECOMMENDATION_KEY, gson.toJson(recommendations))
    }

    fun isRatingSynced(): Boolean {
        return appSettings.sharedPreferences.getBoolean(RATING_SYNC_KEY, false)
    }

    /**
     * True only when both the watchlist flag and the rating flag are set; doInit returns this
     * value.
     */
    fun isWatchlistSynced(): Boolean {
        return appSettings.sharedPreferences.getBoolean(WATCHLIST_SYNC_KEY, false) && isRatingSynced()
    }

    val ratedCount: Int
        get() = ratelist.ratedMovies.size

    /**
     * Returns the first Rank, in declaration order, whose half-open range from minPoints up to
     * maxPoints contains ratedCount. If none matches, for example when the count is at or past
     * every maxPoints, it returns Gold.
     */
    val ratingLevel: Rank
        get() {
            val ratedCount = ratedCount
            return Rank.values().firstOrNull { ratedCount < it.maxPoints && ratedCount >= it.minPoints } ?: Rank.Gold
        }

    /**
     * A movie already present only logs a warning. Otherwise it is stored with an empty string
     * value and its time is recorded. The copy is then posted and saved before the server call
     * starts, so local state changes even if the request later fails.
     */
    fun addToWatchlist(movieId: String) {
        val startTime = System.currentTimeMillis()
        if (watchlist.watchlistMovies.containsKey(movieId)) {
            logger.warn("Movie $movieId already in watchlist. No need to add again")
        } else {
            val updateTime = System.currentTimeMillis()
            watchlist.watchlistMovies[movieId] = ""
            watchlist.updateTimes[movieId] = updateTime
            val updatedMovieModel = watchlist.copy(updateTime = updateTime)
            watchlist = updatedMovieModel
            watchlistLiveData.postValue(updatedMovieModel)
            movieRatingTimes.postValue(Pair(movieId, System.currentTimeMillis()))
            updateLocalWatchlist()

            // The Deferred is not kept, so this method returns without waiting for or seeing the
            // server result. The request carries updateTime, so the server receives the same time
            // that is stored locally.
            CoroutineScope(Dispatchers.IO).async {
                makeCallAsync("$tag AddToWatchlist $movieId", CachePolicy(hoursOld = 25)) {
                    serverRestClient.api.addToWatchlist(movieId, updateTime)
                }
            }

            val diffTime = System.currentTimeMillis() - startTime
            analytics.logEvent("user_watchlist_add")
            logger.debug(
                "Movie %s added to watchlist in %s ms", movieId,
                diffTime
            )
        }
    }

    /**
     * Mirror of addToWatchlist. The key is removed, but updateTimes keeps an entry holding the
     * removal time.
     */
    fun removeFromWatchlist(movieId: String) {
        val startTime = System.currentTimeMillis()
        if (watchlist.watchlistMovies.containsKey(movieId)) {
            val updateTime = System.currentTimeMillis()
            watchlist.watchlistMovies.remove(movieId)

            watchlist.updateTimes[movieId] = updateTime
            val updatedMovieModel = watchlist.copy(updateTime = updateTime)
            watchlist = updatedMovieModel
            watchlistLiveData.postValue(watchlist)
            movieRatingTimes.postValue(Pair(movieId, System.currentTimeMillis()))
            updateLocalWatchlist()

            CoroutineScope(Dispatchers.IO).async {
                makeCallAsync("$tag removeFromWatchlist $movieId", CachePolicy(hoursOld = 25)) {
                    serverRestClient.api.removeFromWatchlist(movieId, updateTime)
                }
            }

            val diffTime = System.currentTimeMillis() - startTime
            analytics.logEvent("user_watchlist_remove")
            logger.debug(
                "Movie %s removed from watchlist in %s ms", movieId,
                diffTime
            )
        } else {
            logger.warn("Movie $movieId is not in watchlist. No need to remove again")
        }
    }

    fun isInWatchlist(movieId: String): Boolean {
        return watchlist.watchlistMovies.containsKey(movieId)
    }

    fun isRated(movieId: String): Boolean {
        return ratelist.ratedMovies.containsKey(movieId)
    }

    /**
     * ratedTime is read before any cleanup. If the stored text is not a Reaction name and the
     * stored time is 500, the result is Pair(null, 500), while removeRating deletes the bad entry
     * and records a new time.
     */
    fun getRatingWithTime(movieId: String): Pair<Reaction?, Long?> {
        val ratedTime = ratelist.updateTimes[movieId]
        val startTime = System.currentTimeMillis()
        var reaction: Reaction? = null
        ratelist.ratedMovies[movieId]?.also {
            try {
                reaction = Reaction.valueOf(it)
            } catch (e: IllegalArgumentException) {
                logger.error(e, "Movie $movieId rating $it is invalid. Removing rating")
                removeRating(movieId)
            }
        }
        val diffTime = System.currentTimeMillis() - startTime
        logger.debug(
            "Movie %s found rating %s in %s ms", movieId, reaction,
            diffTime
        )
        return Pair(reaction, ratedTime)
    }

    /**
     * JvmOverloads gives Java callers versions without the trailing flags. A movie with no rating
     * gives null, which never equals the text, so it gets rated. Repeating the stored rating only
     * logs and skips the removals as well.
     */
    @JvmOverloads
    fun rateMovie(movieId: String, rating: Reaction, removeFromWatchlist: Boolean = false, removeFromWatching: Boolean = true) {
        val startTime = System.currentTimeMillis()

        val ratingText = rating.toString()
        val checkRating = ratelist.ratedMovies.get(movieId)
        if (checkRating.equals(ratingText)) {
            logger.warn("Movie $movieId already in rated with $ratingText. No need to rate again")
        } else {
            val updateTime = System.currentTimeMillis()
            ratelist.ratedMovies[movieId] = ratingText
            ratelist.updateTimes[movieId] = updateTime
            val updatedMovieModel = ratelist.copy(updateTime = updateTime)
            ratelist = updatedMovieModel
            ratelistLiveData.postValue(updatedMovieModel)
            movieRatingTimes.postValue(Pair(movieId, System.currentTimeMillis()))

            updateLocalRatelist()
            // Started before the optional removals below, so the rating request goes out whatever
            // those steps do.
            CoroutineScope(Dispatchers.IO).async {
                makeCallAsync("$tag AddToRating $movieId", CachePolicy(hoursOld = 25)) {
                    serverRestClient.api.rateMovie(movieId, ratingText, updateTime)
                }
            }
            // Goes through removeFromWatchlist, so that removal posts, persists, logs analytics
            // and calls the server on its own.
            if (removeFromWatchlist) {
                this.removeFromWatchlist(movieId)
            }
            // Done inline: the entry is removed and its time stored, then the watching list is
            // copied, posted and saved. movieRatingTimes is not posted for this step.
            if (removeFromWatching) {
                val removeWatchingStartTime = System.currentTimeMillis()
                if (!watchingList.watchingMovies.containsKey(movieId)) {
                    logger.warn("Movie $movieId is not in watching list. No need to remove again")
                } else {
                    val updateWatchingTime = System.currentTimeMillis()
                    watchingList.watchingMovies.remove(movieId)
                    watchingList.updateTimes[movieId] = updateWatchingTime

                    val updatedWatchingModel = watchingList.copy(updateTime = updateWatchingTime)
                    watchingList = updatedWatchingModel
                    watchingListLiveData.postValue(updatedWatchingModel)
                    updateLocalWatchingList()

                    val diffTimeRemove = System.currentTimeMillis() - removeWatchingStartTime
                    analytics.logEvent("user_watching_remove")
                    logger.debug("Movie %s removed from watching in %s ms", movieId, diffTimeRemove)
                }
            }

            val diffTime = System.currentTimeMillis() - startTime
            // The rating text is attached to the analytics event under the key rating.
            analytics.logEvent("user_rate_add", bundleOf("rating" to ratingText))
            logger.debug("Movie %s rated as %s in %s ms", movieId, ratingText, diffTime)
        }
    }

    /**
     * Also called from getRatingWithTime when a stored rating cannot be parsed as a Reaction.
     */
    fun removeRating(movieId: String) {
        val startTime = System.currentTimeMillis()
        if (ratelist.ratedMovies.containsKey(movieId)) {
            val updateTime = System.currentTimeMillis()
            ratelist.ratedMovies.remove(movieId)
            ratelist.updateTimes[movieId] = updateTime
            val updatedMovieModel = ratelist.copy(updateTime = updateTime)
            ratelist = updatedMovieModel
            ratelistLiveData.postValue(updatedMovieModel)
            movieRatingTimes.postValue(Pair(movieId, System.currentTimeMillis()))
            updateLocalRatelist()

            CoroutineScope(Dispatchers.IO).async {
                makeCallAsync("$tag RemoveRating $movieId", CachePolicy(hoursOld = 25)) {
                    serverRestClient.api.removeRating(movieId, updateTime)
                }
            }

            val diffTime = System.currentTimeMillis() - startTime
            analytics.logEvent("user_rate_remove")
            logger.debug("Movie %s unrated in %s ms", movieId, diffTime)
        } else {
            logger.warn("Movie $movieId is not rated. No need to remove rating again")
        }
    }

    override fun getInitEvent(): AnalyticsEventBuilder = AnalyticsEventBuilder("user_movie_manager_init")

    override fun doInit(): Boolean {
        logger.info("call to syncDataFromServer")
        // The sync runs in a new IO scope and is not awaited, so the returned value reflects the
        // flags as they stood before this sync finishes.
        CoroutineScope(Dispatchers.IO).launch { syncDataFromServer(this) }
        return isWatchlistSynced()
    }

    override fun addDependencies(dependencies: HashSet<Initializer>) {
        // Declares userAccountManager as the one dependency of this initializer.
        dependencies.add(userAccountManager)
    }

    /**
     * Takes an already fetched response and sets no sync flag. Any type other than RECOMMENDATION
     * returns false and keeps the current recommendations.
     */
    fun importRecommendations(movieListResponse: MovieListResponse): Boolean {
        var importSuccess = false
        if (UserMovieListType.RECOMMENDATION == movieListResponse.type) {
            val movieModel = MovieRepository(
                movieListResponse.type,
                movieListResponse.userId,
                movieListResponse.watchlistMovies ?: hashMapOf(),
                movieListResponse.ratedMovies ?: hashMapOf(),
                movieListResponse.watchingMovies ?: hashMapOf(),
                movieListResponse.updateTimes ?: hashMapOf(),
                movieListResponse.recommendationScores ?: hashMapOf(),
                movieListResponse.updateTime ?: -1,
                movieListResponse.source,
                movieListResponse.version
            )
            recommendations = movieModel
            recommendationLiveData.postValue(movieModel)

            updateLocalRecommendation()
            importSuccess = true
            logger.info("Recommendations imported %s movies. Current recommendations  of %s movies", movieListResponse.recommendationScores?.size, recommendations?.recommendationScores?.size)
        }
        return importSuccess
    }

    /**
     * Scores are capped at 100.0: a stored 120.5 returns 100.0 and 87.0 returns 87.0. A missing
     * entry, or no recommendations at all, returns null.
     */
    fun getRecommendationScore(movieId: String): Double? {
        return recommendations?.recommendationScores?.get(movieId)?.run { min(100.0, this) }
    }

    /**
     * Returns the time stored in the recommendations' updateTimes for this movie, or null when
     * there is none.
     */
    fun getRecommendationTime(movieId: String): Long? {
        return recommendations?.updateTimes?.get(movieId)
    }
    /**
     * The data keys hold list JSON in the data preferences; the sync keys hold flags in the app
     * preferences.
     */
    companion object {
        private const val RECOMMENDATION_KEY = "key_recommendation_data"
        private const val WATCHLIST_KEY = "key_watchlist_data"
        private const val RATELIST_KEY = "key_ratelist_data"
        private const val WATCHING_LIST_KEY = "key_watching_list_data"
        private const val WATCHLIST_SYNC_KEY = "key_watchlist_sync"
        private const val RATING_SYNC_KEY = "key_rating_sync"
        private const val WATCHING_SYNC_KEY = "key_watching_sync"
    }
}
