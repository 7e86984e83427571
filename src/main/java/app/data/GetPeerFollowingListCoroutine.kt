package app.data

import app.dto.PeerListDto

internal suspend fun DataRepository.getPeerFollowingList(
    peerId: String
): PeerListDto {
    // Calls the REST API directly; no cache is read or written here.
    return serverRestClient.api.getPeerFollowingList(peerId)
}

/** The fetcher form of [getPeerFollowingList], as PeerProfileViewModel passes it to a loader. */
class GetPeerFollowingListCoroutine(private val repository: DataRepository, private val peerId: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.getPeerFollowingList(peerId)
}
