package app.network.api

/**
 * Retry policy read by [makeCall]: how many tries, and the linear back-off between them.
 */
class CachePolicy @JvmOverloads constructor(
    val dontRetry: Boolean = false,
    val retryCount: Int = 3,
    val keepTrying: Boolean = false,
    // Cache hints some callers pass along with the retry policy: how old a cached answer may be
    // (hours), whether the answer should be cached, and whether a failure is retried.
    val hoursOld: Int = 0,
    val writeCache: Boolean = false,
    val reTryOnFailure: Boolean = false,
    val useCache: Boolean = false
) {
    val maxDelay: Long = 2000
    val delayStep: Long = 500
    val minDelay: Long = 1000
}
