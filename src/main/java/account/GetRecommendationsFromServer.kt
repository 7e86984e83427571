package account

import app.network.api.CachePolicy
import app.dto.MovieListResponse
import app.network.api.makeCall
import kotlinx.coroutines.delay

/**
 * Gets the Recommendations from the server, retrying every 5 seconds
 * until they are imported properly.
 */
suspend fun UserMovieManager.getRecommendationsFromServer()
{
    var externalSuccess = false
    var count = 1
    // At most 100 attempts. A null response skips the 5-second wait and retries at once.
    while(count<=100)
    {
        val response = makeCall("$tag get Recommendations",
                                       CachePolicy(reTryOnFailure = true),
                                       { serverRestClient.api.getRecommendations() }) as MovieListResponse?
        response?.let()
        { recommendationResponse ->
            //Success only if imported and either a timestamp is set or nothing has been rated
            externalSuccess = if(importRecommendations(recommendationResponse))
            {
                // A missing timestamp counts as 0, which is accepted only while the user has rated
                // nothing.
                val maxTimestamp = recommendationResponse.timestamp ?: 0L
                //If list is zero, return success irrespective of timestamp
                maxTimestamp>0 || ratedCount==0
            }
            else false
            //Don't sleep if fetched
            if(!externalSuccess)
            {
                logger.info("Recommendations not Received properly from Server. Will try again in 5 seconds")
                delay(5000L)
            }
        }
        if(externalSuccess) return
        ++count
    }
}
