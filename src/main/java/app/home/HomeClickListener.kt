/*
 * Handles clicks for several home screens through one View.OnClickListener, choosing the action by
 * kind. Kind 0 toggles a streaming provider in a ProviderSelectionAdapter, kind 1 opens the
 * added-flikmates list from a MovieBuffFragment, kind 2 opens movie details from a
 * MovieNightFragment, and any other value opens the rating dialog from a
 * RecommendationStoryFragment. target and extra are untyped and cast inside each branch, so a kind
 * that does not match the objects passed in fails with a ClassCastException at click time.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.view.View
import app.dto.MovieDetailDto
import app.dto.MovieInfoSmallDto
import app.dto.UserDetailDto
import app.dto.UserInfoDto
import app.streaming.ProviderFilter
import app.streaming.ProviderRegions
import app.ui.fragment.MovieBuffFragment
import app.ui.fragment.MovieNightFragment
import app.ui.fragment.RateMovieDialogFragment
import app.ui.fragment.RecommendationStoryFragment
import app.ui.fragment.StartupTask
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.FlikmateListActivity
import com.fennotra.framex.ui.activity.MovieDetailActivity
import json.JsonMapper
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import flash.FlashMessage

class HomeClickListener(val target: Any, val extra: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = target as ProviderSelectionAdapter
                val context = extra as Context
                // The clicked view's tag must hold an Int index into providers; a missing or
                // non-Int tag throws here.
                val index = v.tag as Int
                val provider = self.providers[index]
                // A provider not offered in the user's country is never toggled; the else branch
                // explains why and logs the refused click instead.
                if (ProviderRegions.isAvailableIn(provider, self.userPreferences.country)) {
                    // Flip the provider's bit in the selection mask, as the source holds it now
                    val filter = self.providerSource.copyFilter()
                    // Example: provider.id 3 gives mask 0b1000, so bits 0b0010 become 0b1010, and
                    // a second click clears the bit again. Kotlin's Int shl uses only the low five
                    // bits of the shift, so only ids 0 to 31 map to distinct bits.
                    filter.bits = (1 shl provider.id) xor filter.bits
                    self.selectedProviders = filter
                    val source = self.providerSource
                    val bits = filter.bits
                    // The stored filter is replaced, persisted under prefsKey and pushed to
                    // providersLiveData observers only when the mask actually differs.
                    if (bits != source.filter.bits) {
                        source.filter = ProviderFilter(bits)
                        source.preferenceManager.accountPreferences.putInt(source.prefsKey, bits)
                        source.providersLiveData.setValue(source.filter)
                    }
                    // The selection is read again from the source after the store, so the adapter
                    // holds what the source now holds rather than the object it just changed.
                    self.selectedProviders = self.providerSource.copyFilter()
                    self.notifyItemChanged(index)
                    val selected = self.isProviderSelected(self.selectedProviders, provider)
                    // Two events are logged: one keyed only by the new selected state, and one
                    // that also includes the provider name.
                    self.loader.logEvent("provider_toggle_$selected")
                    self.loader.logEvent("provider_toggle_${provider.name}_$selected")
                } else {
                    // The message is filled with the provider's display name and the country name
                    // looked up from the user's country code.
                    val msg = context.resources.getString(
                        R.string.provider_unavailable_in_country_msg,
                        provider.displayName, self.cache.countryName(self.userPreferences.country))
                    FlashMessage.FlashMessageBuilder(context).apply {
                        message = msg
                        textColor = ContextCompat.getColor(context, R.color.white)
                        backgroundColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
                    }.show()
                    self.loader.logEvent("provider_click_disabled")
                }
            }
            1 -> {
                // Open the list of added flikmates
                val context = (target as MovieBuffFragment).requireContext()
                val user = extra as UserDetailDto
                // Copies the profile fields of the detail DTO into the info DTO that the flikmates
                // list takes.
                val userInfo = UserInfoDto(user.puid, user.score, user.name, user.imageUrl,
                    user.lastSession, user.country, user.countryRank, user.globalRank, user.efficiency,
                    user.status, null, user.ratingCount, 1024)
                val flikMates = Intent(context, FlikmateListActivity::class.java)
                flikMates.putExtras(FlikmateListActivity.B(userInfo, "Added"))
                target.startActivity(flikMates, null)
                target.analytics.logEvent("flikmates_added")
            }
            2 -> {
                // Open movie details
                val context = (target as MovieNightFragment).requireContext()
                val movieSmall = extra as MovieInfoSmallDto
                val movie = Intent(context, MovieDetailActivity::class.java)
                // The movie travels as a JSON string under "movie_info", the same key
                // TopMoviesAdapter uses to open this screen.
                movie.putExtras(bundleOf("movie_info"
                    to JsonMapper.instance().toJson(movieSmall)))
                target.startActivity(movie, null)
            }
            else -> {
                // In this branch the roles are swapped: target is the movie and extra is the
                // fragment.
                val movieDetail = target as MovieDetailDto
                val self = extra as RecommendationStoryFragment
                val dialog = RateMovieDialogFragment.FACTORY.create(
                    MovieInfoSmallDto(movieDetail.id, movieDetail.title, movieDetail.releaseDate,
                        movieDetail.posterPath, movieDetail.rating, movieDetail.language,
                        movieDetail.backdropPath, movieDetail.trailerYtKey,
                        null, movieDetail.providers, null))
                // Dismissal is routed back to the fragment through StartupTask, and the fragment
                // is paused right after the dialog is shown.
                dialog.dismissListener = StartupTask(self)
                dialog.show(self.childFragmentManager, RateMovieDialogFragment.TAG)
                self.pauseEverything()
            }
        }
    }

}
