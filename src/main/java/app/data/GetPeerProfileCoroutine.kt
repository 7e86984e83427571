package app.data

import app.dto.UserDetailDto

internal suspend fun DataRepository.getPeerProfile(
    peerId: String
):UserDetailDto {
    // Calls the REST API directly; no cache is read or written here.
    return serverRestClient.api.getPeerProfile(peerId)
}
