/*
 * Waits 250 milliseconds, then makes the fragment initialize its YouTube player.
 */
package app.ui.fragment

import kotlinx.coroutines.delay

internal suspend fun movieLoaded(fragment : RecommendationStoryFragment) {
    delay(250L)
    fragment.initYoutubePlayer()
}
