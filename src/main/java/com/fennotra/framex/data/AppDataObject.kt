package com.fennotra.framex.data

/**
 * A loaded value with where it came from and when it was stored. [stale] is set when a network
 * value is to follow this one.
 */
class AppDataObject<T> @JvmOverloads constructor(
    val data: T,
    val source: DataSource,
    val timestamp: Long = System.currentTimeMillis(),
    @get:JvmName("isStale") var stale: Boolean = false
) {
    enum class DataSource { CACHE, NETWORK }

    fun isFromCache(): Boolean = source == DataSource.CACHE
}
