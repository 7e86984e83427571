package app.leaderboard

suspend fun PeerProfileViewModel.addView() {
    // Each call sends its own addView request, and the response is ignored.
    serverRestClient.api.addView(peerId = peerId)
}

/** The fetcher form of [addView], as PeerProfileActivity hands it to makeCallAsync. */
class PeerProfileAddViewCoroutine(private val viewModel: PeerProfileViewModel) : suspend () -> Any? {
    override suspend fun invoke(): Any? = viewModel.addView()
}
