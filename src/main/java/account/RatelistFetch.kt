package account

/**
 * IMPORTANT - This is a low-level method
 */
suspend fun UserMovieManager.ratelistFetch()=serverRestClient.api.syncRatelist(
    userData = getRatelistSnapshot().toDto(),
    diligentWorker = false
)
