package app.data

/**
 * Returns the home top movies lists response (a JSON string).
 */
class HomeTopMoviesListsCoroutine(
    val repository: DataRepository,
) : suspend () -> String {

    override suspend fun invoke(): String {
        return repository.serverRestClient.api.getHomeTopMoviesListsString()
    }
}
