package app.data

import app.dto.UserDetailDto

internal suspend fun DataRepository.getPeerProfile(
    peerId: String
):UserDetailDto {
    // Calls the REST API directly; no cache is read or written here.
    return serverRestClient.api.getPeerProfile(peerId)
}

/** The fetcher form of [getPeerProfile], as PeerProfileViewModel passes it to a loader. */
class GetPeerProfileCoroutine(private val repository: DataRepository, private val peerId: String) : suspend () -> UserDetailDto {
    override suspend fun invoke(): UserDetailDto = repository.getPeerProfile(peerId)
}
