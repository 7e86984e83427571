/*
 * Moves the call onto the IO dispatcher and returns whatever makeCall returns, including null on
 * failure.
 */
package app.network.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun makeCallAsync(apiName: String, retryPolicy: CachePolicy? = null, apiCall: (suspend () -> Any?)): Any? {
    return withContext(Dispatchers.IO) {
        return@withContext makeCall(apiName, retryPolicy, apiCall)
    }
}
