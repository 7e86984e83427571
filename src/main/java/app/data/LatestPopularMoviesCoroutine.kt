/*
 * Wraps the REST client's getLatestPopularMovies call as a suspend function object that returns a
 * TopMoviesListDto.
 */
package app.data

import app.dto.TopMoviesListDto

class LatestPopularMoviesCoroutine(private val repository: DataRepository) : suspend () -> TopMoviesListDto {
    override suspend fun invoke(): TopMoviesListDto = repository.serverRestClient.api.getLatestPopularMovies()
}
