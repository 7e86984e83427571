package app.data

/**
 * Returns the latest movies list response, typed as Any.
 */
class LatestMoviesListCoroutine(
    val repository: DataRepository,
) {

    suspend operator fun invoke(): Any {
        return repository.serverRestClient.api.getLatestMoviesList()
    }
}
