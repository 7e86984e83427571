/*
 * Shows one recommended movie in a dialog fragment, building its view binding by hand and filling
 * it from a movie passed as JSON in the arguments. The fragment lifecycle sets the order. onAttach
 * takes a data repository from the host activity's subcomponent. onCreateView checks every
 * required child view, creates the Glide request manager and decodes the movie. onViewCreated then
 * reads both to fill the card. The binding is shared state that exists only between onCreateView
 * and onDestroyView, so every binding!! access must stay inside that window.
 */
package app.ui.fragment

import com.bumptech.glide.Glide
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.data.DataRepository
import app.di.AppComponent
import app.dto.MovieInfoSmallDto
import com.bumptech.glide.RequestManager
import json.JsonMapper
import app.layoutbinding.OnboardingBinding
import app.locale.LanguageNamer
import ratings.RatingViews
import app.streaming.ProviderFilter
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.MovieNightActivity
import com.fennotra.framex.ui.custom.MovieRatingBar
import com.fennotra.framex.ui.custom.ProviderTray

internal class MovieNightFragment : BaseDialogFragment2() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflated without a parent and with attachToRoot false; the root must be a ConstraintLayout,
    // since the binding constructor below casts it.
    val view: View = inflater.inflate(R.layout.fragment_movie_night_recommended_movie, null, false)
    // Each required child view is looked up in turn; the first missing one is reported
    var missingId = R.id.btn_play
    // Each lookup searches the inflated tree by id; the nullable cast turns an absent view into
    // null, but a view of another type throws ClassCastException instead of being reported as
    // missing.
    val btnPlay = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_play) as MaterialButton?
    if (btnPlay != null) {
      missingId = R.id.card_root
      val cardRoot = ViewBindings.findChildViewById<android.view.View>(view, R.id.card_root) as MaterialCardView?
      if (cardRoot != null) {
        missingId = R.id.chip_language
        val chipLanguage = ViewBindings.findChildViewById<android.view.View>(view, R.id.chip_language) as Chip?
        if (chipLanguage != null) {
          missingId = R.id.container_backdrop
          val containerBackdrop = ViewBindings.findChildViewById<android.view.View>(view, R.id.container_backdrop) as ConstraintLayout?
          if (containerBackdrop != null) {
            missingId = R.id.container_info
            val containerInfo = ViewBindings.findChildViewById<android.view.View>(view, R.id.container_info) as ConstraintLayout?
            if (containerInfo != null) {
              missingId = R.id.container_movie
              val containerMovie = ViewBindings.findChildViewById<android.view.View>(view, R.id.container_movie) as ConstraintLayout?
              if (containerMovie != null) {
                missingId = R.id.container_placeholder_shimmer
                val containerPlaceholderShimmer =
                  ViewBindings.findChildViewById<android.view.View>(view, R.id.container_placeholder_shimmer) as ShimmerFrameLayout?
                if (containerPlaceholderShimmer != null) {
                  missingId = R.id.img_movie
                  val imgMovie = ViewBindings.findChildViewById<android.view.View>(view, R.id.img_movie) as ImageView?
                  if (imgMovie != null) {
                    missingId = R.id.list_reactions
                    val listReactions = ViewBindings.findChildViewById<android.view.View>(view, R.id.list_reactions) as RecyclerView?
                    if (listReactions != null) {
                      missingId = R.id.movie_rating_bar
                      val movieRatingBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.movie_rating_bar) as MovieRatingBar?
                      if (movieRatingBar != null) {
                        missingId = R.id.placeholder_backdrop
                        // Kept as a plain View with no cast, so any view type with this id is
                        // accepted.
                        val placeholderBackdrop = ViewBindings.findChildViewById<android.view.View>(view, R.id.placeholder_backdrop)
                        if (placeholderBackdrop != null) {
                          missingId = R.id.placeholder_title_txt
                          val placeholderTitleTxt =
                            ViewBindings.findChildViewById<android.view.View>(view, R.id.placeholder_title_txt) as TextView?
                          if (placeholderTitleTxt != null) {
                            missingId = R.id.tray_provider
                            val trayProvider = ViewBindings.findChildViewById<android.view.View>(view, R.id.tray_provider) as ProviderTray?
                            if (trayProvider != null) {
                              missingId = R.id.txt_title
                              val txtTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.txt_title) as TextView?
                              if (txtTitle != null) {
                                missingId = R.id.video_overlay
                                val videoOverlay = ViewBindings.findChildViewById<android.view.View>(view, R.id.video_overlay)
                                if (videoOverlay != null) {
                                  // Reached only when all fifteen children were found; any null
                                  // lookup falls through the nested ifs to the throw at the end.
                                  binding = OnboardingBinding(
                                    view as ConstraintLayout, btnPlay, cardRoot, chipLanguage,
                                    containerBackdrop, containerInfo, containerMovie,
                                    containerPlaceholderShimmer, imgMovie, listReactions, movieRatingBar,
                                    placeholderBackdrop, placeholderTitleTxt, trayProvider, txtTitle,
                                    videoOverlay
                                  )
                                  // Glide.with(this) scopes image requests to this fragment's
                                  // lifecycle; the manager goes into the lateinit field that
                                  // onViewCreated uses for the backdrop, so it must be set here
                                  // first.
                                  val glideRequests = Glide.with(this)
                                  this.glideRequests = glideRequests

                                  val movieInfoJson: String?
                                  val movieInfoJsonObj = arguments
                                  // A missing arguments bundle or key yields null, leaving
                                  // movieInfo null; onViewCreated then shows only the placeholder.
                                  movieInfoJson = movieInfoJsonObj?.getString("movie_info_small")
                                  movieInfo = movieInfoJson?.run {
                                    JsonMapper.instance().fromJson(
                                      this,
                                      MovieInfoSmallDto::class.java
                                    )
                                  }

                                  return binding!!.root
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // missingId still holds the id set just before the failed lookup, so the message names the
    // first absent view by its resource name.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding keeps destroyed views from being held; any binding!! use after this
    // throws until onCreateView runs again.
    this.binding = null
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // The host must be a MovieNightActivity whose viewModelComponent is a CommentSubcomponent;
    // otherwise these casts throw during attach.
    val subComponent: MovieNightActivity = activity as MovieNightActivity
    val component = subComponent.viewModelComponent as AppComponent.CommentSubcomponent
    // The repository is taken from the subcomponent's router provider on each attach.
    this.dataSource = component.self.router.get()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The movie container is hidden and the shimmer shown before any data is read, so this is also
    // the final state when movieInfo is null.
    binding!!.containerMovie.visibility = View.INVISIBLE
    binding!!.containerPlaceholderShimmer.visibility = View.VISIBLE
    if (movieInfo == null) {
      return
    }
    // Local non-null copy of the field for the rest of the method.
    val movieInfo: MovieInfoSmallDto = this.movieInfo!!

    val backdropUrl = movieInfo.backdropUrl
    // With no backdrop URL no request is made and the image view stays as inflated.
    if (backdropUrl != null) {
      // Loads a center-cropped drawable into imgMovie with the reel placeholder shown meanwhile;
      // DigestImageListener gets the load callbacks with this fragment as its owner.
      glideRequests
        .asDrawable()
        .load(backdropUrl)
        .placeholder(R.drawable.ic_placeholder_reel)
        .centerCrop()
        .listener(DigestImageListener(this))
        .into(binding!!.imgMovie)
    }

    @Suppress("UnUserdPrivateMember") val posterThumbUrl = movieInfo.posterThumbUrl
    val title = movieInfo.title
    val year = movieInfo.releaseYear
    val yearTxt = "($year)"
    // Example: title "Heat" and year 1995 give "Heat (1995)"; yearTxt has 6 characters, so the
    // span covers the last 6 and draws the year at 70% size.
    val styledTitle = SpannableString("$title $yearTxt")
    val yearCharacterStyle = RelativeSizeSpan(.7f)
    styledTitle.setSpan(yearCharacterStyle, styledTitle.length - yearTxt.length, styledTitle.length, 0)
    binding!!.txtTitle.text = styledTitle
    // The placeholder title gets the same styled text, so the title reads the same while the
    // shimmer is showing.
    binding!!.placeholderTitleTxt.text = styledTitle

    // Dont show language txt for default
    binding!!.chipLanguage.visibility = View.GONE

    // The chip, hidden just above, is shown only for a non-null language other than exactly "en",
    // with LanguageNamer supplying its text.
    val language: String? = movieInfo.language
    if (language != null) {
      if ("en" != language) {
        binding!!.chipLanguage.text = languageNamer.displayName(language)
        binding!!.chipLanguage.visibility = View.VISIBLE
      }
    }

    // Providers
    val providerMask = movieInfo.providers
    // With null providers the tray is left untouched; otherwise its icons are rebuilt, it is set
    // horizontal, and a ProviderFilter built from the providers value is applied, in that order.
    if (providerMask != null) {
      binding!!.trayProvider.rebuildIcons()
      binding!!.trayProvider.setHorizontal()
      binding!!.trayProvider.setFilter(ProviderFilter(providerMask))
    }

    // Rating Bar config
    RatingViews.setRating(binding!!.movieRatingBar, movieInfo.rating)
  }

  /**
   * Assigned in onAttach from the host's subcomponent.
   */
  @JvmField var dataSource: DataRepository? = null
  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  @JvmField var binding: OnboardingBinding? = null
  private lateinit var glideRequests: RequestManager
  /**
   * Decoded from the "movie_info_small" argument in onCreateView; null when that argument is
   * absent.
   */
  @JvmField var movieInfo: MovieInfoSmallDto? = null

  companion object {
    private val TAG = this::class.simpleName
  }

  private val languageNamer = LanguageNamer()
}
