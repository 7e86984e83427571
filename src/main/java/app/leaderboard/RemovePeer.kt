package app.leaderboard

import app.dto.MyPeerConnectionsDto
import app.network.api.makeCall

/**
 * Stops following the peer. The returned connection state is stored as fetchUserToPeerConnection
 * stores it, and the request flag is cleared afterwards.
 */
suspend fun PeerProfileViewModel.removePeer() {
    val myPeerConnectionsDto = makeCall(apiName = "Remove Peer") {
        serverRestClient.api.unfollowPeer(peerId = peerId)
    } as MyPeerConnectionsDto?

    myPeerConnectionsDto?.let {
        loading.set(it.isFollowing())
        refreshing.set(it.isFollowedBy())
    }
    loadingState.setValue(false)
}
