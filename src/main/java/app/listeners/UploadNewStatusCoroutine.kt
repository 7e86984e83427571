/*
 * Saves the trimmed status text through the detail repository while an overlay covers the screen.
 * On success it returns the saved status to the caller and finishes; on failure it shows a failure
 * flash message. It suspends inside updateUserStatus, so it has to be called from a coroutine, and
 * the overlay is hidden before either outcome.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import app.di.AppComponent
import registry.ComponentRegistry
import flash.FlashMessage
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.StatusSelectActivity

suspend fun uploadNewStatus(activity: StatusSelectActivity, text: Editable) {

    (activity.binding.contentView as View).visibility = View.VISIBLE
    (activity.binding.contentView as View).setOnClickListener(NoOpClickListener.instance)

    // Surrounding whitespace is removed, so "  hi \n" is sent as "hi".
    val status = text.trim()
        .toString()
    val userAccountManager =
        (ComponentRegistry.Holder.INSTANCE.component as AppComponent).detailRepository.get()
    val userDetail = userAccountManager.updateUserStatus(status)

    (activity.binding.contentView as View).visibility = View.GONE

    // A null result is treated as a failed update.
    if (userDetail == null) {
        val message = activity.getString(R.string.connection_error_msg)
        val flashMessage = FlashMessage.FlashMessageBuilder(activity)
        flashMessage.message = message
        flashMessage.textColor = ContextCompat.getColor(activity, R.color.white)
        flashMessage.backgroundColor = ContextCompat.getColor(activity, R.color.failure)
        flashMessage.show()
        activity.screenHelper.logEvent("selected_new_error")
    } else {

        // The caller gets userDetail.status, the value returned by the update rather than the
        // typed text, under new_status.
        activity.setResult(
            Activity.RESULT_OK, Intent()
                .putExtra("new_status", userDetail.status)
        )

        activity.finishAfterTransition()
    }
}
