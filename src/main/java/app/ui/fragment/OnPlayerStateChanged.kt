/*
 * After a 600 ms wait, shows the loading views and hides the player container if the player has
 * stopped by then.
 */
package app.ui.fragment

import android.view.View
import app.ui.fragment.YouTubePlayerFragment.PlayerState
import com.fennotra.framex.ui.fragment.MovieDetailFragment
import kotlinx.coroutines.delay

suspend fun MovieDetailFragment.onPlayerStateChangedDelayed() {

    delay(600)

    // The state is read after the delay, so a player that resumed meanwhile leaves the views
    // unchanged.
    if (player != null && player!!.state.value == PlayerState.STOPPED) {
        binding!!.constraintThree
            .visibility = View.VISIBLE
        binding!!.progressIndicator
            .show()
        binding!!.fragmentContainer
            .visibility = View.INVISIBLE

        binding!!.divider
            .visibility = View.VISIBLE
    }

}
