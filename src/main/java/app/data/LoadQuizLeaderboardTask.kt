package app.data

import androidx.lifecycle.MutableLiveData
import app.network.api.CachePolicy
import com.fennotra.framex.data.AppDataObject
import kotlinx.coroutines.CoroutineScope

/** Launchable form of [getDataContinuationOne]: posts the cached copy of [key], then the network one, to [liveData]. */
class LoadQuizLeaderboardTask(
    private val configuration: DataRepository.CacheConfig,
    private val repository: DataRepository,
    private val key: String,
    private val cachePolicy: CachePolicy,
    private val apiRequest: suspend () -> Any?,
    private val liveData: MutableLiveData<AppDataObject<*>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.getDataContinuationOne(repository, configuration, key, cachePolicy, apiRequest, liveData)
    }
}
