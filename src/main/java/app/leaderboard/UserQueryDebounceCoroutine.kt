package app.leaderboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun SearchViewModel.updateUserQuery(query: String) {
    // Cancelling this coroutine during the wait drops the query without publishing it.
    delay(debounceMillis)
    queryLiveData.setValue(query)
}

/** Launchable form of [updateUserQuery], as TitleSearchTextWatcher starts it on each edit. */
class UserQueryDebounceCoroutine(private val viewModel: SearchViewModel, private val query: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateUserQuery(query)
}
