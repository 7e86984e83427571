package app.data

import androidx.lifecycle.MutableLiveData
import app.network.api.CachePolicy
import com.fennotra.framex.data.AppDataObject
import app.dto.UserDetailDto
import kotlinx.coroutines.CoroutineScope

/** Launchable form of [getDataCoroutineTwo]: posts the cached copy of [key], then the network one, to [liveData]. */
class PeerProfileCacheCoroutine(
    private val configuration: DataRepository.CacheConfig,
    private val repository: DataRepository,
    private val key: String,
    private val cachePolicy: CachePolicy,
    private val apiRequest: suspend () -> UserDetailDto,
    private val liveData: MutableLiveData<AppDataObject<*>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.getDataCoroutineTwo(key, configuration, cachePolicy, apiRequest, liveData)
    }
}
