package app.data

import app.dto.MovieInfoListDto
import app.network.api.CachePolicy
import com.fennotra.framex.data.AppDataObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Drains repository.movieInfoToFetch in batches of at most 30 ids until the queue is empty.
 */
class FetchJobCoroutine(val repository: MovieRepository) {

    suspend operator fun invoke() {

        repository.logger.trace("Launched Fetching Job")

        // loop
        var iteration = 0
        while (!repository.movieInfoToFetch.isEmpty()) {

            iteration++
            repository.logger.info("FetchJob. Iteration No. %s", iteration)

            repository.logger.info(
                "Total Movies to fetch in queue : %s",
                repository.movieInfoToFetch.size
            )

            val idealChunkSize = 30
            val idealWaitTime = 500L

            // wait untill enough movies in queue, counting 100 ms per delay
            var waitedTime = 0L
            // Waits up to 500 ms in 100 ms steps for 30 ids to queue up, so small requests get
            // batched; a queue of 12 that never grows waits the full 500 ms.
            while (
                (repository.movieInfoToFetch.size < idealChunkSize) &&
                (waitedTime < idealWaitTime)
            ) {
                delay(100)
                waitedTime += 100
            }
            repository.logger.info("After delay %s ms. Total Movies to fetch in queue : %s",
                waitedTime,
                repository.movieInfoToFetch.size
            )

            // fetch chunk
            val list = repository.movieInfoToFetch.toList()
            val count = min(list.size, idealChunkSize)
            val moviesToQuery = list.subList(0, count)
            repository.logger.debug("Going to fetch %s movies", moviesToQuery.size)
            repository.logger.dump(moviesToQuery)

            // fetch from server
            val ids = moviesToQuery.joinToString(",")
            val tag = repository.tag + " getMovieInfos"
            val response =  repository.fetchData(tag, CachePolicy()) {
                FetchMovieInfoListCoroutine(repository, ids).invoke()
            } as MovieInfoListDto?
            repository.logger.info("Received %s movies", response?.movieInfoList?.size)
            repository.logger.debug("Received movies -> %s", response.toString())
            // On a null response no ids are removed, so the same ids are requested again next
            // iteration. An answer takes every requested id off the queue, so an id the server
            // omits is not requested again in this job.
            if (response != null) {
                moviesToQuery.forEach { repository.movieInfoToFetch.remove(it) }

                // update cache
                val movieSet = HashSet<String>()
                for (movie in response.movieInfoList) {

                    // update memory cache
                    val now = System.currentTimeMillis()
                    val mObj = AppDataObject(movie, AppDataObject.DataSource.CACHE, now)
                    repository.movieCache[movie.id] = mObj

                    // update persisted cache
                    repository.dataCache.store("movie_info_" + movie.id, mObj)

                    // update fetching ids
                    repository.movieInfoToFetch.remove(movie.id)
                    movieSet.add(movie.id)
                }

                // notify changes
                repository.logger.debug("Has observers %s , active %s",
                    repository.movieIdsLiveData.hasObservers(),
                    repository.movieIdsLiveData.hasActiveObservers())

                // MainScope runs on the main dispatcher, so the fetched ids are handed over on the
                // main thread.
                @Suppress("UNCHECKED_CAST")
                MainScope().launch(block = MovieInfoFetchedContinuation(repository, movieSet, null) as suspend CoroutineScope.() -> Unit)

                // cleanup livedata cache
                synchronized(repository) {
                    // Holds the repository lock, the same one the job starter uses, while removing
                    // entries MovieLiveDataUpdater matches.
                    repository.liveDataCache.entries.removeIf(
                        MovieLiveDataUpdater(repository)
                    )
                }
            }

            repository.logger.info("FetchJob. Iteration complete. Now ToFetchQueue size %s", repository.movieInfoToFetch.size)
        }

        // job finished
        repository.logger.info("FetchJob. Job Finished after %s iterations", iteration)

    }

}
