/*
 * Requests movie infos for the ids string through the server API.
 */
package app.data

class FetchMovieInfoListCoroutine(
    val repository: MovieRepository,
    val ids: String,
) {

    suspend operator fun invoke(): Any {
        return repository.serverRestClient.api.getMovieInfos(ids)
    }
}
