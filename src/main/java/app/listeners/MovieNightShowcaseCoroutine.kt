package app.listeners

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MovieNightActivity
import kotlinx.coroutines.delay

suspend fun showMovieNightShowcase(activity: MovieNightActivity) {
    // A one-second wait comes first. The showcase is then skipped when a controller already
    // exists, so only one is active at a time.
    delay(1000)
    if(activity.showcaseController != null) return
    val holder = activity.getSelectedMovieViewHolder(0)
    val view = holder.itemView ?: return
    val config: TapTarget = TapTarget.forView(view, activity.getString(R.string.movie_night_action), activity.getString(R.string.select_movie_emotion))
    config.targetRadius = 88
    config.outerCircleColorRes = R.color.app_background
    config.drawShadow = false
    config.cancelable = true
    config.tintTarget = true

    activity.showcaseController =
        TapTargetView.showFor(activity, config, object : TapTargetView.Listener() {
            override fun onTargetClick(ctrl: TapTargetView) {
                ctrl.dismiss(true)
                // The callback clicks the first selected-movie holder's add button, then clears
                // the controller so a later call can show it again.
                activity.getSelectedMovieViewHolder(0).binding.addButton.performClick()
                activity.showcaseController = null
                activity.screenHelper.logOnboarding("mn_showcase_add_clicked", null)
            }
        })

    activity.screenHelper.logOnboarding("mn_showcase_add", null)
}
