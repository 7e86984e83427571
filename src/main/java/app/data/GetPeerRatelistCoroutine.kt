package app.data

import app.dto.ExtraDto

internal suspend fun DataRepository.getPeerRatelist(
    peerId: String
):ExtraDto {
    // Calls the REST API directly; no cache is read or written here.
    return serverRestClient.api.getPeerRatelist(peerId)
}

/** The fetcher form of [getPeerRatelist], as PeerProfileViewModel passes it to a loader. */
class GetPeerRatelistCoroutine(private val repository: DataRepository, private val peerId: String) : suspend () -> ExtraDto? {
    override suspend fun invoke(): ExtraDto? = repository.getPeerRatelist(peerId)
}
