/*
 * Cancels the pending debounce job, if any, and suspends until it finishes.
 */
package app.leaderboard

suspend fun skipDelay(

    viewModel: QueryAccumulatorViewModel
) {
    viewModel.debounceJob?.apply {
        cancel()
        join()
    }
}
