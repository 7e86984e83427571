package app.data

import app.dto.ExtraDto

internal suspend fun DataRepository.getPeerWatchingList(
    peerId: String
): ExtraDto {
    // Calls the REST API directly; no cache is read or written here.
    return serverRestClient.api.getPeerWatchingList(peerId)
}

/** The fetcher form of [getPeerWatchingList], as PeerProfileViewModel passes it to a loader. */
class GetPeerWatchingListCoroutine(private val repository: DataRepository, private val peerId: String) : suspend () -> ExtraDto? {
    override suspend fun invoke(): ExtraDto? = repository.getPeerWatchingList(peerId)
}
