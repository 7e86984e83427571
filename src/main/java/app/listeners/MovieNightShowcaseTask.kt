/*
 * Shows a tap-target overlay on the activity's flik button after a two-second wait. It keeps the
 * overlay in activity.showcaseView, so a later call skips showing a second one while that field is
 * set. Tapping the target dismisses the overlay, forwards the tap to the real button, clears the
 * field, stores the ftue_showcase_seen preference and logs an event.
 */
package app.listeners

import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MovieNightActivity
import preferences.PrefsInitTask
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import kotlinx.coroutines.delay

/***
 * Onboarding showcase shown make user aware about flick button,
 *
 */
class MovieNightShowcaseTask(private val activity: MovieNightActivity) {

    suspend fun showShowcase() {
        delay(2000)

        if (null != activity.showcaseView) {
            return
        }

        val config = TapTarget.forView(
            activity.binding.btnFlik,
            activity.getString(R.string.just_flik),
            null,
        ).apply {
            targetRadius(64)
            outerCircleColor(R.color.app_background)
            // With cancelable false, taps outside the target do not dismiss the overlay; only
            // onTargetClick closes it.
            cancelable(false)
            drawShadow(true)
            tintTarget(true)
        }

        activity.showcaseView =
            TapTargetView.showFor(activity, config, object : TapTargetView.Listener() {
                override fun onTargetClick(showcaseController: TapTargetView) {
                    showcaseController.dismiss(true)
                    // performClick passes the tap through, so the user's tap still runs the
                    // button's own action.
                    activity.binding.btnFlik.performClick()
                    activity.showcaseView = null
                    PrefsInitTask.getInstance().appPreferences.putBoolean("ftue_showcase_seen", true)
                    activity.analyticsLogger.logEvent("mn_showcase_flik_clicked")
                }
            })

        activity.analyticsLogger.logEvent("mn_showcase_flik", null)
    }
}
