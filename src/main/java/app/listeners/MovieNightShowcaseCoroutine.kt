package app.listeners

import c5.c_2
import c5.d_2
import c5.h_2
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
    val config: c_2 = h_2(view, activity.getString(R.string.movie_night_action), activity.getString(R.string.select_movie_emotion))
    config.c = 88
    config.f = R.color.app_background
    config.h = false
    config.g = true
    config.i = true

    activity.showcaseController =
        d_2.g(activity, config, object : d_2.l_2() {
            override fun a(ctrl: d_2) {
                ctrl.b(true)
                // The callback clicks the first selected-movie holder's add button, then clears
                // the controller so a later call can show it again.
                activity.getSelectedMovieViewHolder(0).binding.addButton.performClick()
                activity.showcaseController = null
                activity.analyticsLoggerNew.logOnboarding("mn_showcase_add_clicked", null)
            }
        })

    activity.analyticsLoggerNew.logOnboarding("mn_showcase_add", null)
}
