package app.leaderboard

import kotlinx.coroutines.delay

suspend fun SearchViewModel.updateUserQuery(query: String) {
    // Cancelling this coroutine during the wait drops the query without publishing it.
    delay(debounceMillis)
    queryLiveData.setValue(query)
}
