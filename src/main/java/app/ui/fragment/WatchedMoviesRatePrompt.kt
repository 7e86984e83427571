/*
 * After two seconds, prompts to rate the first movie at once if a watched-title notification
 * launched the activity; otherwise, a second later, it prompts only if that movie's watch time is
 * newer than the last prompt and over two hours old.
 */
package app.ui.fragment

import app.dto.MovieInfoSmallDto
import app.recommendation.MovieRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

suspend fun watchedMoviesRatePrompt(
    fragment: HomeDashboardFragment,
    moviesToRate: ArrayList<MovieInfoSmallDto>,
    movieRepository: MovieRepository
) {
    delay(2000)
    if (!fragment.isActive()) return

    val isNotificationLaunch: Boolean
    val intent = fragment.activity?.intent

    // A missing intent or bundle gives null, which never equals the target, so there is no
    // notification prompt.
    isNotificationLaunch = intent?.getBundleExtra("notif_bundle_key")
        ?.getString("notif_data_type_key", "")
        .equals("notif_data_watched_title", ignoreCase = true)

    var shown = false
    if (isNotificationLaunch) {
        with(fragment) {
            showRateWatchedDialog(moviesToRate[0])
            analytics.logEvent("home_dash_dialog_rate_show_notif")
        }
        shown = true
    }

    if (shown) return

    delay(1000)

    if (!fragment.isActive() || shown) return

    val movie = moviesToRate[0]
    val lastWatchMap = movieRepository.updateTimes
    // No recorded time gives 0, which is never newer than the stored default of 0, so there is no
    // prompt.
    val t = lastWatchMap[movie.getId()] ?: 0L

    with(fragment) {
        if (t > prefsInitTask.appPreferences.sharedPreferences.getLong(
                "key_last_movie_asked_to_rate_watch_time",
                0
            )
        ) {
            if ((System.currentTimeMillis() - t) > TimeUnit.HOURS.toMillis(2)) {
                showRateWatchedDialog(movie)
                analytics.logEvent("home_dash_dialog_rate_show_return")
                // Saving the current time stops the same watch from prompting again.
                prefsInitTask.appPreferences.putLong(
                    "key_last_movie_asked_to_rate_watch_time",
                    System.currentTimeMillis()
                )
            }
        }
    }
}
