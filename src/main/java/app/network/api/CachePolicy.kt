package app.network.api

/**
 * Retry policy read by [makeCall]: how many tries, and the linear back-off between them.
 */
class CachePolicy @JvmOverloads constructor(
    val dontRetry: Boolean = false,
    val retryCount: Int = 3,
    val keepTrying: Boolean = false
) {
    val maxDelay: Long = 2000
    val delayStep: Long = 500
    val minDelay: Long = 1000
}
