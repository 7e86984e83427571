/*
 * Launches the repository's fetch job in the given scope unless one is already active. It checks
 * once without a lock and again inside synchronized(repository), so two calls that both pass the
 * first check cannot both launch a job here.
 */
package app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckAndStartFetchingJobCoroutine(
    private val repository: MovieRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.logger.trace("checkAndStartFetchingJob")

        // Lock-free fast path: a job that has completed or been cancelled is no longer active, so
        // a new one is launched.
        repository.job?.let {
            if (it.isActive) {
                // Job already active. Returning...
                repository.logger.info("Job already active. Returning...")
                return
            }
        }

        synchronized(repository) {
            // check if fetching job already started
            if (repository.job?.isActive == true) {
                // Job already active. Returning...
                repository.logger.info("Inside synchronised. Job already active. Returning...")
                return
            }

            // start fetching job
            repository.job = scope.launch {
                FetchJobCoroutine(repository).invoke()
            }
        }
    }
}
