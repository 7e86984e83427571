package app.dto

import com.fennotra.framex.datamodels.UserMovieListType

/**
 * One of the user's movie lists as the server sends it (and as the app sends its local copy for a
 * sync). Every map is keyed by movie id; `timestamp` is the newest time the server has seen for a
 * recommendation list.
 */
data class MovieListResponse(
    val type: UserMovieListType? = null,
    val userId: String? = null,
    val watchlistMovies: HashMap<String, String>? = null,
    val ratedMovies: HashMap<String, String>? = null,
    val watchingMovies: HashMap<String, String>? = null,
    val updateTimes: HashMap<String, Long>? = null,
    val recommendationScores: HashMap<String, Double>? = null,
    val updateTime: Long? = null,
    val source: String? = null,
    val version: Int? = null,
    val timestamp: Long? = null,
)
