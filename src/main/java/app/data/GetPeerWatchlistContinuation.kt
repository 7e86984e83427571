package app.data

import app.dto.ExtraDto

/** Fetches a peer's watchlist through [DataRepository.getPeerWatchlist], as a loader's fetcher. */
class GetPeerWatchlistContinuation(private val repository: DataRepository, private val peerId: String) : suspend () -> ExtraDto? {
    override suspend fun invoke(): ExtraDto? = repository.getPeerWatchlist(peerId)
}
