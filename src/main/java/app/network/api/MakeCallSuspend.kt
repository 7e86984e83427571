/*
 * Runs an API call in a loop, waiting before each try for a time set by the policy and by the kind
 * of the last failure. A missing policy becomes a default CachePolicy, checked before any try. A
 * result returns at once, HTTP 400 or 404 returns null with no more tries, and other errors try
 * again until retryCount is reached or dontRetry stops after the first try.
 */
package app.network.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger2
import retrofit2.HttpException
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

/**
 * Runs [apiCall] on the IO dispatcher, retrying as [retryPolicy] allows.
 * Returns null when no try succeeds.
 */
internal suspend fun makeCall(apiName: String, retryPolicy: CachePolicy? = null, apiCall: (suspend () -> Any?)): Any? = withContext(Dispatchers.IO) {
    val log = Logger2("ApiCaller $apiName")
    log.info("Request To make API Call")
    var retry = retryPolicy
    if (retry == null) {
        retry = CachePolicy()
    }

    if (retry.dontRetry && retry.keepTrying) {
        throw IllegalArgumentException("DontRetry and KeepTrying, Both CANNOT be true")
    }

    if (retry.retryCount<= 0) {
        throw IllegalArgumentException("Retry Count limit has to be greater than 0")
    }
    var tryCount = 0
    var faultedByNetwork = false
    while (true) {
        // Under keepTrying there is no count limit, so only a result or a 400 or 404 ends the
        // loop.
        if (!retry.keepTrying && tryCount>= retry.retryCount) {
            break
        }
        // Linear backoff capped at maxDelay: with delayStep 500 and maxDelay 2000, tries wait 0,
        // 500, 1000, 1500, then 2000.
        var delay = min(retry.maxDelay, tryCount * retry.delayStep)
        if (faultedByNetwork) {
            delay = max(delay, retry.minDelay)
        }
        delay(delay)
        tryCount++
        log.debug("Try Count %s for api %s", tryCount, apiName)
        try {
            return@withContext apiCall()
        } catch (ex: HttpException) {
            log.error("Http Error making API Call try no. %s API %s", tryCount, apiName)
            log.error("HttpException %s. Message %s", ex.toString(), ex.message)
            if (ex.code() == 400 || ex.code() == 404) {
                log.error("Will not retry anymore")
                return@withContext null
            }
            else {
                faultedByNetwork = true
            }
        } catch (ex: IOException) {
            // Logs only try 1 and every fourth try, to keep long loops quiet.
            if (tryCount == 1 || tryCount % 4 == 0) {
                log.error("Network Error making API Call try no. %s API %s", tryCount, apiName)
                log.error("IOException %s. Message %s", ex.toString(), ex.message)
            }
            faultedByNetwork = true
        } catch (ex: Exception) {
            if (tryCount == 1 || tryCount % 4 == 0) {
                log.error("Generic Error making API Call try no. %s API %s", tryCount, apiName)
                log.error("Exception %s. Message %s", ex.toString(), ex.message)
            }
            // Resets the flag so the next wait drops back to the plain linear value.
            faultedByNetwork = false
        }

        if (retry.dontRetry) {
            break
        }
    }

    log.error("Return null after %s tries for API %s", tryCount, apiName)
    return@withContext null
}
