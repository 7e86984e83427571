package app.data

/**
 * Returns the home top movies lists response, typed as Any.
 */
class HomeTopMoviesListsCoroutine(
    val repository: DataRepository,
) {

    suspend operator fun invoke(): Any {
        return repository.serverRestClient.api.getHomeTopMoviesListsString()
    }
}
