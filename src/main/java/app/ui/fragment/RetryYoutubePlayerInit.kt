/*
 * Suspends for DELAY milliseconds, then asks the fragment to retry its initialization.
 */
package app.ui.fragment

import kotlinx.coroutines.delay

suspend fun retryYoutubePlayerInit(
    DELAY: Long,
    fragment: YouTubePlayerFragment
) {
    delay(DELAY)
    fragment.retryInit()
}
