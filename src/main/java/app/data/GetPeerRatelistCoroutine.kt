package app.data

import app.dto.ExtraDto

internal suspend fun DataRepository.getPeerRatelist(
    peerId: String
):ExtraDto {
    // Calls the REST API directly; no cache is read or written here.
    return serverRestClient.api.getPeerRatelist(peerId)
}
