package app.dto

import com.fennotra.framex.datamodels.UserMovieListType
import com.google.gson.annotations.SerializedName

/**
 * One of the user's movie lists as the server sends it (and as the app sends its local copy for a
 * sync). Every map is keyed by movie id; `timestamp` is the newest time the server has seen for a
 * recommendation list.
 */
data class MovieListResponse(
    val type: UserMovieListType? = null,
    @field:SerializedName("userId")
    val userId: String? = null,
    @field:SerializedName("watchlistMovies")
    val watchlistMovies: HashMap<String, String>? = null,
    @field:SerializedName("ratedMovies")
    val ratedMovies: HashMap<String, String>? = null,
    @field:SerializedName("watchingMovies")
    val watchingMovies: HashMap<String, String>? = null,
    @field:SerializedName("updateTimes")
    val updateTimes: HashMap<String, Long>? = null,
    @field:SerializedName("recommendationScores")
    val recommendationScores: HashMap<String, Double>? = null,
    @field:SerializedName("updateTime")
    val updateTime: Long? = null,
    val source: String? = null,
    val version: Int? = null,
    val timestamp: Long? = null,
)
