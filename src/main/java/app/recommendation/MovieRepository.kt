package app.recommendation

import app.dto.MovieListResponse
import com.fennotra.framex.datamodels.UserMovieListType

/**
 * One of the user's movie lists held on the device (watchlist, ratings, watching or
 * recommendations), keyed by movie id, with the time of each change in [updateTimes]. Stored as
 * Gson JSON in the app data preferences.
 */
data class MovieRepository(
    val type: UserMovieListType = UserMovieListType.WATCHLIST,
    val userId: String? = null,
    val watchlistMovies: HashMap<String, String> = hashMapOf(),
    val ratedMovies: HashMap<String, String> = hashMapOf(),
    val watchingMovies: HashMap<String, String> = hashMapOf(),
    val updateTimes: HashMap<String, Long> = hashMapOf(),
    val recommendationScores: HashMap<String, Double>? = hashMapOf(),
    val updateTime: Long = -1,
    val source: String? = null,
    val version: Int? = null,
) {
    /**
     * The request body that sends this list to the server for a sync.
     */
    fun toDto(): MovieListResponse = MovieListResponse(
        type, userId, watchlistMovies, ratedMovies, watchingMovies, updateTimes,
        recommendationScores, updateTime, source, version, getLatestTimestamp()
    )

    /**
     * The newest change time in this list, or null when it is empty.
     */
    fun getLatestTimestamp(): Long? = updateTimes.values.maxOrNull()
}
