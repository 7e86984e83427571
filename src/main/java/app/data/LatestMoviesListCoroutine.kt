/*
 * Wraps the server API's latest movies call as a suspend block that returns a TopMoviesListDto.
 */
package app.data

import app.dto.TopMoviesListDto

/**
 * Returns the latest movies list response.
 */
class LatestMoviesListCoroutine(
    val repository: DataRepository,
) : suspend () -> TopMoviesListDto {

    override suspend fun invoke(): TopMoviesListDto {
        return repository.serverRestClient.api.getLatestMoviesList()
    }
}
