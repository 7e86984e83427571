package app.listeners

import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MovieNightActivity
import preferences.PrefsInitTask
import kotlinx.coroutines.delay

/***
 * Onboarding showcase shown make user aware about flick button,
 *
 */
class MovieNightShowcaseTask(private val activity: MovieNightActivity) {

    suspend fun showShowcase() {
        // Waits 2 seconds before showing. If the coroutine is cancelled during the wait, nothing
        // is shown.
        delay(2000)

        // A non-null controller means a showcase is already on screen, so a second one is never
        // stacked.
        if (null != activity.showcaseController) {
            return
        }

        val config = c5.h_2(
            activity.binding.flikReelButton,
            activity.getString(R.string.just_flik),
            null,
        ).apply {
            c = 64
            f = R.color.app_background
            h = false
            g = true
            i = true
        }

        activity.showcaseController =
            c5.d_2.g(activity, config, object : c5.d_2.l_2() {
                // Dismisses the showcase and forwards the click to the real button. It then clears
                // the controller so a later call can show again, and marks the showcase as seen.
                override fun a(showcaseController: c5.d_2) {
                    showcaseController.b(true)
                    activity.binding.flikReelButton.performClick()
                    activity.showcaseController = null
                    PrefsInitTask.getInstance().preferences.setBoolean("ftue_showcase_seen", true)
                    activity.analyticsLoggerNew.logEvent("mn_showcase_flik_clicked")
                }
            })

        // Logged when the showcase is shown, whether or not it is clicked.
        activity.analyticsLoggerNew.logEvent("mn_showcase_flik", null)
    }
}
