package app.ui.fragment

import app.ui.fragment.YouTubePlayerFragment.PlayerState
import com.google.android.youtube.player.YouTubePlayer
import kotlinx.coroutines.CoroutineScope

/**
 * Finishes a player initialisation on the fragment's lifecycle scope. On success the player is
 * kept, its listeners and style are set and, unless it restored its own state, the video is loaded
 * (playing) when shouldAutoPlay says so or else cued at the saved position. On failure the state
 * becomes ERROR and the init is retried after a pause.
 */
class PlayerInitTask(
    private val fragment: YouTubePlayerFragment,
    private val player: YouTubePlayer?,
    private val success: Boolean,
    private val wasRestored: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (success && player != null) {
            fragment.youTubePlayer = player
            player.setOnFullscreenListener(fragment.fullscreenListener)
            player.setPlaybackEventListener(fragment.playbackListener)
            player.setPlayerStateChangeListener(fragment.stateListener)
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.values()[fragment.playerStyle - 1])
            fragment.state.value = PlayerState.INITIALISED
            if (!wasRestored) {
                if (fragment.shouldAutoPlay()) {
                    fragment.loadVideo(null)
                } else {
                    fragment.videoId?.let { player.cueVideo(it, fragment.savedPosition ?: fragment.startTime) }
                }
            }
        } else {
            fragment.state.value = PlayerState.ERROR
            retryYoutubePlayerInit(RETRY_DELAY, fragment)
        }
    }

    companion object {
        /** Pause before a failed init is tried again, in milliseconds. */
        const val RETRY_DELAY = 1000L
    }
}
