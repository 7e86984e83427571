package account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Sync Data from the server.
 */
suspend fun UserMovieManager.syncDataFromServer(scope:CoroutineScope)
{
    val watchlistSync = scope.async { syncWatchlist() }
    val ratelistSync = scope.async { syncRatelist() }
    val watchingListSync = scope.async { syncWatchingList() }
    //Call the recommendation fetcher to ensure that it is called on load
    val recommendationFetch = scope.async {
        logger.info("Call to get Recommendations")
        // launch returns at once in its own scope, so awaiting recommendationFetch does not wait
        // for the fetch, and cancelling scope does not stop it.
        CoroutineScope(Dispatchers.IO).launch { getRecommendationsFromServer() }
    }
    // Initialisation waits only on the watchlist and ratelist, not the watching list.
    logger.info("Waiting for WatchList and Ratelist to sync.")
    watchlistSync.await()
    ratelistSync.await()
    logger.info("WatchList and Ratelist sync complete.")
    //Now that watchlist, ratelist are synced, mark initialisation true as it is ready for use
    if(!isInitialised() && isWatchlistSynced())
    {
        logger.info("Now marking initialised")
        setInitialised(true)
    }
    watchingListSync.await()
    recommendationFetch.await()
    logger.info("Watching & Recommendation fetch complete.")
}
