package account

/**
 * Rate movie on the server.
 */
suspend fun UserMovieManager.rateMovieRequest(
    key: String,
    rating: String,
    currentTimeStamp: Long
) = serverRestClient.api.rateMovie(ratingTimestamp = currentTimeStamp,link = key,rating = rating)
