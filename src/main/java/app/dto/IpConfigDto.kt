package app.dto

/**
 * Where the server places the caller's IP address (two-letter country, region code).
 */
data class IpConfigDto(
    val country: String? = null,
    val region: String? = null,
)
