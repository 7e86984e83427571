package app.leaderboard

suspend fun PeerProfileViewModel.addView() {
    // Each call sends its own addView request, and the response is ignored.
    serverRestClient.api.addView(peerId = peerId)
}
