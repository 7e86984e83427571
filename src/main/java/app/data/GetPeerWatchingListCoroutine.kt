package app.data

import app.dto.PeerListDto

internal suspend fun DataRepository.getPeerWatchingList(
    peerId: String
): PeerListDto {
    // Calls the REST API directly; no cache is read or written here.
    return serverRestClient.api.getPeerWatchingList(peerId)
}

/** The fetcher form of [getPeerWatchingList], as PeerProfileViewModel passes it to a loader. */
class GetPeerWatchingListCoroutine(private val repository: DataRepository, private val peerId: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.getPeerWatchingList(peerId)
}
