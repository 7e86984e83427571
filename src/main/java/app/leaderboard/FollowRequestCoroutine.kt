package app.leaderboard

import app.dto.MyPeerConnectionsDto
import app.network.api.CachePolicy
import app.network.api.makeCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the server to follow the peer, then takes the connection state it answers with. The flag
 * of a request in flight is cleared either way, so the buttons come back.
 */
suspend fun PeerProfileViewModel.requestFollow() {
    val myPeerConnectionsDto = withContext(Dispatchers.IO) {
        makeCall(
            apiName = "Follow Peer",
            retryPolicy = CachePolicy()
        ) {
            serverRestClient.api.followPeer(peerId = peerId)
        } as MyPeerConnectionsDto?
    }
    myPeerConnectionsDto?.let {
        loading.set(it.isFollowing())
        refreshing.set(it.isFollowedBy())
    }
    loadingState.setValue(false)
}

/** Launchable form of [requestFollow], as the follow button starts it. */
class FollowRequestCoroutine(private val viewModel: PeerProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.requestFollow()
}
