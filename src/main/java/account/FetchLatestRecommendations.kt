package account

import app.network.api.CachePolicy
import app.dto.MovieListResponse
import app.network.api.makeCall
import kotlinx.coroutines.delay

/**
 * Ensures that the current recommendations are on after the latest rate
 * operation made by the user.
 */
suspend fun UserMovieManager.fetchLatestRecommendations()
{
    // Newest rating time. An empty ratelist folds to 0, so with no ratings any recommendations, or
    // none at all, count as current.
    val latestRatelist = ratelist.updateTimes.values.fold(0L) { x,y -> maxOf(x,y) }
    val recommendationTimestamps = recommendations?.getLatestTimestamp() ?: 0L
    var internalSuccess = recommendationTimestamps>=latestRatelist
    if(internalSuccess) return
    var count = 1
    // At most 100 attempts, with a 5-second wait after each stale or failed import. A null
    // response retries without waiting.
    while(count<=100)
    {
        val response = makeCall("$tag fetch Latest Recommendations",
                                       CachePolicy(reTryOnFailure = true),
                                       { serverRestClient.api.getRecommendations() }) as MovieListResponse?
        response?.let()
        { recommendationResponse ->
            if((recommendationResponse.timestamp ?: 0L)>=latestRatelist)
                internalSuccess = importRecommendations(recommendationResponse)
            else
                logger.info("Non-Latest Recommendations Received from Server. Will try again in 5 seconds")
            //Don't sleep if fetched
            if(!internalSuccess)
            {
                logger.info("Unable to import or receive latest from server. Will try again in 5 seconds")
                delay(5000L)
            }
        }
        //If the server responds and the content is imported, it is considered a success
        if(internalSuccess) return
        ++count
    }
}
