package app.ui.fragment

import android.view.View
import androidx.fragment.app.commit
import app.listeners.ActivityObserver
import app.ui.fragment.YouTubePlayerFragment.PlayerState
import com.fennotra.framex.R
import com.fennotra.framex.ui.fragment.MovieDetailFragment
import kotlinx.coroutines.delay

/**
 * Attaches the YouTube player fragment for the supplied video if one is given,
 * else hides the player views
 *
 * Includes callback to set button trigger events
 *
 * @param videoId unique YouTube video identifier
 * @param guideTitle video title corresponding with the supplied video identifier (videoId)
 *
 * @see MovieDetailFragment.onPlayerStateChanged
 * @see MovieDetailFragment.expandClickListener
 * @see MovieDetailFragment.playerClickListener
 */
suspend fun MovieDetailFragment.checkAndInitYtPlayer(
    videoId: String?,
    guideTitle: String?
) {
    binding!!.fragmentContainer.visibility = View.GONE

    delay(300)

    synchronized(this) {

        logger.debug("initYoutubePlayer request for video $videoId & title $guideTitle")

        if (null == videoId || videoId.isBlank()) {

            binding!!.constraintOne.visibility = View.INVISIBLE
            binding!!.constraintThree.visibility = View.INVISIBLE
            binding!!.progressIndicator.visibility = View.INVISIBLE
            binding!!.fragmentContainer.visibility = View.GONE

        } else {

            val ytPlayerFragment =
                childFragmentManager.findFragmentById(R.id.fragment_container_yt_player) as YouTubePlayerFragment?

            if (null != ytPlayerFragment) {
                player = ytPlayerFragment
            }

            if (player == null) {

                val newPlayer = YouTubePlayerFragment.Companion.newInstance(
                    YouTubePlayerFragment.Companion, videoId,
                    guideTitle,
                    true, true,
                    5000, false, false, 0
                )

                childFragmentManager.commit { add(R.id.fragment_container_yt_player, newPlayer, YouTubePlayerFragment.TAG); }

                player = newPlayer
            }

            //Hide the existing container contents
            binding!!.fragmentContainer.visibility = View.INVISIBLE

            player?.let {
                it.state?.observe(
                    viewLifecycleOwner,
                    ActivityObserver(this, 5)
                )
            }

            binding!!.frameTwo.setOnClickListener(playerClickListener)
            binding!!.buttonQuaternary.setOnClickListener(playerClickListener)
            binding!!.fragmentContainer.setOnClickListener(playerClickListener)

            //Below buttons never take clicks and delegate them to parent layout
            binding!!.buttonSecondary.isDuplicateParentStateEnabled = true
            binding!!.buttonSecondary.isClickable = false
            binding!!.buttonTertiary.isDuplicateParentStateEnabled = true
            binding!!.buttonTertiary.isClickable = false

            binding!!.frameOne.setOnClickListener(expandClickListener)
            binding!!.buttonPrimary.isDuplicateParentStateEnabled = true
            binding!!.buttonPrimary.isClickable = false

            onPlayerStateChanged(PlayerState.NOT_STARTED)
        }
    }
}
