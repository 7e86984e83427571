package app.leaderboard

import app.network.api.CachePolicy
import app.network.api.MakeCallSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PeerProfileViewModel.fetchUserToPeerConnection() {
    // The call runs on Dispatchers.IO, and the state updates below run back on the caller's
    // context.
    val myPeerConnectionsDto = withContext(Dispatchers.IO) {
        MakeCallSuspend(
            debugName = "Peer Connection",
            cachePolicy = CachePolicy(
                ignoreCallType = true,
            )
        ) {
            serverRestClient.api.fetchPeerConnection(peerId = peerId)
        }
    }

    // A null result leaves loading, refreshing and loadingState unchanged.
    myPeerConnectionsDto?.let { myPeerConnectionsDto ->
        loading.set(myPeerConnectionsDto.isFollowing())
        refreshing.set(myPeerConnectionsDto.isFollowedBy())

        loadingState.setValue(false)
    }
}
