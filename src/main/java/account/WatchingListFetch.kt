package account

/**
 * IMPORTANT - This is a low-level method
 */
suspend fun UserMovieManager.watchingListFetch()=serverRestClient.api.syncWatchingList(
    userData = getWatchingListSnapshot().toDto(),
    diligentWorker = false
)
