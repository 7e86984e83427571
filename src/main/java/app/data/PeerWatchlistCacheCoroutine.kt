package app.data

import androidx.lifecycle.MutableLiveData
import app.network.api.CachePolicy
import com.fennotra.framex.data.AppDataObject
import app.dto.ExtraDto
import kotlinx.coroutines.CoroutineScope

/** Launchable form of [getDataCoroutineThree]: posts the cached copy of [key], then the network one, to [liveData]. */
class PeerWatchlistCacheCoroutine(
    private val configuration: DataRepository.CacheConfig,
    private val repository: DataRepository,
    private val key: String,
    private val cachePolicy: CachePolicy,
    private val apiRequest: suspend () -> ExtraDto?,
    private val liveData: MutableLiveData<AppDataObject<*>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.getDataCoroutineThree(key, configuration, cachePolicy, apiRequest, liveData)
    }
}
