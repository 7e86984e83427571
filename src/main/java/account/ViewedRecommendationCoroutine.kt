/*
 * Sends a movie id and its reaction state to the server's recordViewed call.
 */
package account

internal suspend fun UserMovieManager.recordViewedRecommendation(
    movieId: String,
    reactionState: Long,
) = serverRestClient.service.recordViewed(movieId, reactionState)
