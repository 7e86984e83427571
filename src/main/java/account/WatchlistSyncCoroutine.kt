/*
 * Requests the server's watchlist, sending a DTO built from a copy of the local watchlist.
 */
package account

internal suspend fun UserMovieManager.fetchServerWatchlist() =
    serverRestClient.service.getWatchlist(watchlist.copy().toDto(), false)
