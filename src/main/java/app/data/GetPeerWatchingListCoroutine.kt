package app.data

import app.dto.PeerListDto

internal suspend fun DataRepository.getPeerWatchingList(
    peerId: String
): PeerListDto {
    // Calls the REST API directly; no cache is read or written here.
    return serverRestClient.api.getPeerWatchingList(peerId)
}
