/*
 * showMovieNightShowcase waits one second and then, if no showcase is already open, highlights the
 * item view of the first selected-movie holder with a TapTargetView. Tapping the target dismisses
 * it, performs a click on that item's container box, clears showcaseView and logs the tap. A
 * second event is logged as soon as the showcase is shown.
 */
package app.listeners

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MovieNightActivity
import kotlinx.coroutines.delay

suspend fun showMovieNightShowcase(activity: MovieNightActivity) {
    delay(1000)
    // This check stops a second showcase from being stacked when one is still stored on the
    // activity.
    if(activity.showcaseView != null) return
    val holder = activity.getSelectedMovieViewHolder(0)
    // If the holder has no item view, the function returns without showing anything.
    val view = holder.itemView ?: return
    val config: TapTarget = TapTarget.forView(view, activity.getString(R.string.movie_night_action), activity.getString(R.string.select_movie_emotion))
    config.targetRadius(88)
    config.outerCircleColor(R.color.app_background)
    config.cancelable(false)
    config.drawShadow(true)
    config.tintTarget(true)

    activity.showcaseView =
        TapTargetView.showFor(activity, config, object : TapTargetView.Listener() {
            override fun onTargetClick(ctrl: TapTargetView) {
                ctrl.dismiss(true)
                // The holder at position 0 is looked up again at tap time instead of reusing the
                // earlier reference.
                activity.getSelectedMovieViewHolder(0).binding.containerItemBox.performClick()
                // Clearing the field lets a later call show the showcase again.
                activity.showcaseView = null
                activity.analyticsLogger.logEvent("mn_showcase_add_clicked", null)
            }
        })

    activity.analyticsLogger.logEvent("mn_showcase_add", null)
}
