/*
 * Routes a click to one of many screen-, adapter- or widget-specific behaviours, picked by the
 * integer action given at construction and applied to target, which is cast to the type that
 * action expects. The listener keeps no state of its own. Any state it reads or changes, such as
 * timestamps, counters, page numbers or view visibility, lives on the target object. Adapter
 * actions find the clicked row from the view's tag, either a position Int or a ViewHolder whose
 * adapterPosition is read at click time. An action paired with a target of another type makes the
 * cast throw ClassCastException when the view is clicked, so the two must be chosen together.
 */
package app.listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.di.AppComponent
import registry.ComponentRegistry
import logging.Logger2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.fragment.RateAppFragment
import app.ui.fragment.ShareDialogFragment
import com.google.android.material.chip.Chip
import com.fennotra.framex.R
import app.recommendation.Emotion
import app.recommendation.Reaction
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity
import com.fennotra.framex.ui.activity.HomeActivityNew
import com.fennotra.framex.ui.activity.MovieNightActivity
import com.fennotra.framex.ui.activity.RateTitlesActivity
import com.fennotra.framex.ui.activity.TitleSearchSelectActivity
import app.home.LatestPopularAdapter
import app.home.PeerTitleAdapter
import app.home.SearchHistoryAdapter
import app.home.UserTitleAdapter
import com.fennotra.framex.ui.custom.FlikReelButton
import com.fennotra.framex.ui.custom.RateMovieBar
import com.fennotra.framex.ui.fragment.ConsumerHelpFragment
import com.fennotra.framex.ui.fragment.MyProfileFragment
import com.fennotra.framex.ui.fragment.TitleEmotionFragment
import flash.FlashMessage
import json.JsonMapper
import share.EmotionShareContent

/** Click listener whose behaviour on [target] is chosen by [action]. */
class ActionClickDispatcher(val target: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Values 0 to 11 have their own branch. Any other value falls to the else branch, which
        // expects a TitleEmotionFragment.
        when (action) {
            4 -> {
                val recentMoviesAdapter = target as LatestPopularAdapter
                // The tag must hold the row index. It is used both to look up the movie and as the
                // logged position.
                val i = view.tag as Int
                val movie = recentMoviesAdapter.getMovieAt(i)
                if (movie != null) {
                    val context = recentMoviesAdapter.context
                    context.startActivity(recentMoviesAdapter.movieNavigator.createIntent(context, movie))
                }
                // The item click is logged even when getMovieAt returns null and no screen is
                // opened.
                recentMoviesAdapter.contextHelper.logItemClick(recentMoviesAdapter.sectionName, i)
            }
            5 -> {
                val adapterEvent = target as PeerTitleAdapter
                // The tag holds the row's holder rather than an index, so the position is read now
                // and stays correct after rows have moved.
                val position = (view.tag as PeerTitleAdapter.PeerTitleHolder).adapterPosition
                // NO_POSITION means the holder is not bound to a row, for example while it is
                // being removed, so the click is dropped.
                if (position == RecyclerView.NO_POSITION) return
                val movie = adapterEvent.getMovieAt(position)
                if (movie != null) {
                    if (adapterEvent.ratingStore != null) {
                        // Removal is handed to the adapter's ratingStore along with the position.
                        // With no store or no movie the click does nothing.
                        adapterEvent.ratingStore!!.canRemoveMovie(movie, position)
                    }
                }
            }
            6 -> {
                val historyAdapter = target as SearchHistoryAdapter
                val position = (view.tag as SearchHistoryAdapter.SearchHistoryViewHolder).adapterPosition
                if (position == RecyclerView.NO_POSITION) return
                // Unlike actions 5 and 7, the movie is not null-checked here. Whatever getMovie
                // returns goes to the listener with its position.
                val movie = historyAdapter.getMovie(position)
                if (historyAdapter.clickListener != null) {
                    historyAdapter.clickListener!!.canRemoveMovie(movie, position)
                }
            }
            7 -> {
                val adapterEvent = target as UserTitleAdapter
                val position = (view.tag as UserTitleAdapter.UserTitleHolder).adapterPosition
                if (position == RecyclerView.NO_POSITION) return
                val movie = adapterEvent.getMovieAt(position)
                if (movie != null) {
                    if (adapterEvent.ratingStore != null) {
                        adapterEvent.ratingStore!!.canRemoveMovie(movie, position)
                    }
                }
            }
            // Records a dislike on the rating bar.
            8 -> (target as RateMovieBar).selectRating(Reaction.DISLIKED)
            9 -> {
                val input = target as ConsumerHelpFragment
                // The installed version name is read from the package manager so it can be added
                // to the message body.
                val versionName = input.requireActivity().packageManager.getPackageInfo(
                    input.requireActivity().packageName, 0
                ).versionName
                val consumerInput = (input.binding!!.messageInput as EditText).text
                // A null, empty or whitespace-only message sends nothing and shows a flash in the
                // warning colour instead.
                if (consumerInput != null && !consumerInput.isBlank()) {
                    // The user's name and email come from a snapshot built by the detail
                    // repository, which is reached through the global component registry.
                    val userName = (ComponentRegistry.Holder.INSTANCE.component as AppComponent).detailRepository.get()
                    val user = userName.buildUserSnapshot()
                    val name = user.displayName
                    val email = user.email

                    // The body is the user's text, three line breaks, then one line each for name,
                    // email and app version, and two final breaks. For example, "Hi" becomes "Hi",
                    // three breaks, "Name : X", "Email : Y", "App Version : 1.0", then two breaks.
                    val bodyMsg = "$consumerInput${System.lineSeparator()}${System.lineSeparator()}${System.lineSeparator()}" +
                        "Name : $name${System.lineSeparator()}Email : $email${System.lineSeparator()}" +
                        "App Version : $versionName${System.lineSeparator()}${System.lineSeparator()}"
                    val i = Intent("android.intent.action.SEND")
                    // The intent is restricted to a single package, so only that app can handle
                    // the send. It is wrapped in a chooser before starting.
                    i.setPackage("com.google.android.gm")
                    i.type = "plain/text"
                    val to = arrayOf("hi@cinevo.example")
                    i.putExtra("android.intent.extra.EMAIL", to)
                    i.putExtra("android.intent.extra.SUBJECT", input.getString(R.string.consumer_help_msg_subject))
                    i.putExtra("android.intent.extra.TEXT", bodyMsg)
                    try {
                        input.startActivity(Intent.createChooser(i, "Mail Cinevo..."), null)
                        Logger2.info("Finished sending email...", "")
                    } catch (ex: ActivityNotFoundException) {
                        val Text = input.requireContext()
                        val messageText = Text.getString(R.string.consumer_help_msg_err_missing_email_client)
                        val message1 = FlashMessage.FlashMessageBuilder(Text)
                        message1.message = messageText
                        message1.textColor = ContextCompat.getColor(Text, R.color.white)
                        message1.backgroundColor = ContextCompat.getColor(Text, R.color.failure)
                        message1.show()
                    }
                } else {
                    val userMsg = input.requireContext()
                    val messag = userMsg.getString(R.string.consumer_help_msg_err_missing_message)
                    val builder = FlashMessage.FlashMessageBuilder(userMsg)
                    builder.message = messag
                    builder.textColor = ContextCompat.getColor(userMsg, R.color.white)
                    builder.backgroundColor = ContextCompat.getColor(userMsg, R.color.warning)
                    builder.show()
                }
            }
            10 -> {
                val fragment = target as MyProfileFragment
                val intent = Intent(fragment.requireContext(), RateTitlesActivity::class.java)
                // The launch is tagged with the source "my_profile".
                intent.putExtras(bundleOf("source" to "my_profile"))
                fragment.startActivity(intent, null)
            }
            11 -> {
                val fragment = target as RateAppFragment
                // The click is logged before the in-app review request is made.
                fragment.analytics.logEvent("rate_us")
                fragment.requestInAppReview()
            }
            3 -> {
                val titleFilterChip = target as TitleSearchSelectActivity
                // Only a Chip whose tag is an Emotion reacts. Taps on any other view are ignored.
                if (view is Chip && view.tag is Emotion) {
                    val emotion = view.tag as Emotion
                    // Mode 1 opens the top-movies screen for the emotion's label and closes this
                    // activity. Any other mode returns the emotion to the caller as JSON in the
                    // activity result.
                    if (titleFilterChip.mode == 1) {
                        val label = emotion.label
                        val titleEmotionIntent = Intent(titleFilterChip, EmotionTopMoviesActivity::class.java)
                        titleEmotionIntent.putExtras(bundleOf("movie_list_emotion" to label))
                        titleFilterChip.startActivity(titleEmotionIntent)
                        titleFilterChip.finish()
                        titleFilterChip.analyticsLoggerNew.logEvent("search_open_emotion")
                    } else {
                        // This is called before the result is set and before finishAfterTransition
                        // runs.
                        titleFilterChip.prepareSharedElementReturn(view)
                        val result = Intent()
                        result.putExtra("selected_emotion", JsonMapper.get().toJson(emotion))
                        titleFilterChip.setResult(Activity.RESULT_OK, result)
                        titleFilterChip.finishAfterTransition()
                        titleFilterChip.analyticsLoggerNew.logEvent("search_select_emotion")
                    }
                }
            }
            0 -> {
                val activity = target as HomeActivityNew
                // Opens the store page URI with a VIEW intent, then logs the update-card click.
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID")
                activity.startActivity(Intent("android.intent.action.VIEW", uri))
                activity.screenHelper.logEvent("card_update_click")
            }
            1 -> {
                val activity = target as MovieNightActivity
                // Ignores taps that follow the previous one too closely
                if (System.currentTimeMillis() - activity.lastTimestamp >= 1600L) {
                    // The timestamp is updated before the work, so the 1600 ms window is measured
                    // from the last accepted tap. For example, with taps at 0, 1000 and 1700 ms,
                    // only those at 0 and 1700 are handled.
                    activity.lastTimestamp = System.currentTimeMillis()
                    (activity.binding.btnFlik as FlikReelButton).animateRotation()
                    val viewModel = activity.movieNightVM
                    // The page advances only when the view model is not loading and pageNumber is
                    // below the item count of the last response. A null response counts as 0
                    // items, which blocks the advance.
                    if (viewModel.loading.value != true && viewModel.pageNumber < (viewModel.lastResponse?.items?.size ?: 0)) {
                        val session = viewModel.lastResponse
                        // pageNumber is incremented before the comparison. With 5 items and
                        // pageNumber 3, it becomes 4 and nextPage gets 4. At pageNumber 4, it
                        // becomes 5, nothing is posted, and the counter stays at 5.
                        if (session != null && ++viewModel.pageNumber < session.items.size) {
                            viewModel.nextPage.setValue(viewModel.pageNumber)
                        }
                    }
                    // Counted for every tap that passes the time gate, whether or not a page was
                    // advanced.
                    activity.flikShowCount++
                }
            }
            2 -> {
                val activity = target as RateTitlesActivity
                // There are three outcomes. A count of 0 shows the rate-some dialog, 1 to 8 the
                // rate-more dialog, and 9 or more submits the ratings and finishes. Each dialog
                // increments promptCount and logs two events, one with the source appended.
                val ratedCount = activity.ratingAdapter.ratedCount()
                if (ratedCount == 0) {
                    val builder = MaterialAlertDialogBuilder(activity)
                    builder.setTitle(activity.resources.getString(R.string.rate_movies))
                    builder.setMessage(activity.resources.getString(R.string.onboarding_rate_msg_rate_some_atleast))
                    builder.setPositiveButton(activity.resources.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                    activity.promptCount++
                    activity.analyticsLoggerNew.logEvent("rate_titles_rate_some_" + activity.source)
                    activity.analyticsLoggerNew.logEvent("rate_titles_rate_some")
                } else if (ratedCount < 9) {
                    val builder = MaterialAlertDialogBuilder(activity)
                    builder.setTitle(activity.resources.getString(R.string.rate_more_movies))
                    builder.setMessage(activity.resources.getString(R.string.onboarding_rate_msg_rate_more))
                    builder.setPositiveButton(activity.resources.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                    activity.promptCount++
                    activity.analyticsLoggerNew.logEvent("rate_titles_rate_more_" + activity.source)
                    activity.analyticsLoggerNew.logEvent("rate_titles_rate_more")
                } else {
                    activity.submitRatings()
                    activity.finish()
                }
            }
            else -> {
                val shareEmotionFeature = target as TitleEmotionFragment
                // The share button and logo swap places only for the capture. They are restored
                // once the bitmap has been drawn.
                shareEmotionFeature.binding!!.shareButton.visibility = View.INVISIBLE
                shareEmotionFeature.binding!!.logoImage.visibility = View.VISIBLE
                shareEmotionFeature.deviceUtils.getWidth()
                val scroll = shareEmotionFeature.deviceUtils.getHeight() * 9 / 10
                // The view scrolls to the top so the capture starts from the top of the content.
                shareEmotionFeature.binding!!.scrollView.scrollTo(0, 0)
                val rootView = shareEmotionFeature.requireActivity().window.decorView.rootView
                Logger2.debug("view size " + rootView.measuredWidth + ", " + rootView.measuredHeight)
                Logger2.debug("screen size " + shareEmotionFeature.deviceUtils.getWidth() + ", " + shareEmotionFeature.deviceUtils.getHeight())
                // Captures the whole window, with the logo shown instead of the share button
                val bitmap = Bitmap.createBitmap(
                    rootView.measuredWidth,
                    shareEmotionFeature.deviceUtils.getHeight(), Bitmap.Config.ARGB_8888
                )
                // The bitmap's width is the root view's measured width, and its height is the
                // device height from deviceUtils, not the measured height. Drawing onto it renders
                // the view hierarchy at once, on this thread.
                val canvas = Canvas(bitmap)
                rootView.draw(canvas)
                shareEmotionFeature.binding!!.shareButton.visibility = View.VISIBLE
                shareEmotionFeature.binding!!.logoImage.visibility = View.INVISIBLE
                val movie = shareEmotionFeature.movieDetailVM.movie
                // Without a loaded movie the bitmap is still made, but no share dialog opens.
                if (movie != null) {
                    ShareDialogFragment.FACTORY.newInstance(EmotionShareContent(shareEmotionFeature.requireContext(), movie, bitmap))
                        .show(shareEmotionFeature.childFragmentManager, ShareDialogFragment.TAG)
                }
            }
        }
    }
}
