/*
 * Wraps the REST client's getMovieVideos call for one movie id as a suspend fetcher with an
 * untyped result.
 */
package app.data

class MovieVideosCoroutine(private val repository: DataRepository, private val movieId: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.serverRestClient.api.getMovieVideos(movieId)
}
