/*
 * Fetches the viewer's connection to the peer off the main thread and copies its two flags into
 * the view model. FetchPeerConnectionCoroutine adapts this call to a suspend function that takes a
 * scope, which it ignores.
 */
package app.leaderboard

import app.network.api.CachePolicy
import app.network.api.makeCall
import app.dto.MyPeerConnectionsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PeerProfileViewModel.fetchUserToPeerConnection() {
    val myPeerConnectionsDto = withContext(Dispatchers.IO) {
        makeCall(
            apiName = "Peer Connection",
            retryPolicy = CachePolicy(
            )
        ) {
            serverRestClient.api.fetchPeerConnection(peerId = peerId)
        } as MyPeerConnectionsDto?
    }

    // A null result skips this block, so loading, refreshing and loadingState all keep their old
    // values.
    myPeerConnectionsDto?.let { myPeerConnectionsDto ->
        loading.set(myPeerConnectionsDto.isFollowing())
        refreshing.set(myPeerConnectionsDto.isFollowedBy())

        // Cleared only after both flags are set.
        loadingState.setValue(false)
    }
}

/** Launchable form of [fetchUserToPeerConnection], as PeerProfileActivity starts it. */
class FetchPeerConnectionCoroutine(private val viewModel: PeerProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchUserToPeerConnection()
}
