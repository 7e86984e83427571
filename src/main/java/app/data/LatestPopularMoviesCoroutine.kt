package app.data

/**
 * Calls the server API directly, with no cache lookup or storage.
 */
class LatestPopularMoviesCoroutine(private val repository: DataRepository) {
    suspend operator fun invoke() = repository.serverRestClient.api.getLatestPopularMovies()
}
