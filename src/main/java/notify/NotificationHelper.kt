/*
 * Builds and posts Android notifications for a watched title and for a new trailer, on separate
 * channels with fixed ids, so a repeat of either kind replaces the previous one. The constructor
 * registers the channels first. Each show method stores the item as JSON in a bundle on the tap
 * intent, posts the notification and records a timestamp in data preferences. When no bitmap was
 * passed and manualInit is true, it also posts an ImageLoadTask with a callback to the UI handler.
 * An analytics event records whether a load was queued. getLastTrailerNotifTime reads back the
 * trailer timestamp that showTrailerNotification stores.
 */
package notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import analytics.AnalyticsLogger
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import app.dto.MovieInfoSmallDto
import app.perf.ImageLoadTask
import com.fennotra.framex.R
import com.fennotra.framex.ui.activity.GameSession
import json.JsonMapper
import preferences.PrefsInitTask
import video.YoutubeVideo

/**
 * uiHandler only receives image-load tasks, and intentFactory supplies the tap intents for both
 * notification kinds.
 */
class NotificationHelper(
    @JvmField val context: Context,
    private val uiHandler: Handler,
    @JvmField val intentFactory: GameSession
) {
    private val trailerChannelId = "channel_trailers"
    /**
     * Posting with the same id replaces an earlier trailer notification rather than stacking a new
     * one.
     */
    private val trailerNotifId = 1

    /**
     * Public, unlike the other channel ids, and registered in init alongside them.
     */
    @JvmField val recChannelId = "channel_recommendations"
    @JvmField val recNotifId = 2

    private val reminderChannelId = "reminder_recommendations"
    private val reminderNotifId = 3

    /**
     * Both keys are written on each trailer post; the time key is what getLastTrailerNotifTime
     * reads.
     */
    private val prefKeyTrailerId = "last_notif_trailer_id"
    private val prefKeyTrailerTime = "last_notif_trailer_time"

    @JvmField val prefKeyTitleTime = "last_notif_time_rec"
    /**
     * Set to wall-clock milliseconds each time a watched-title notification is posted.
     */
    @JvmField val prefKeyWatchedTime = "last_notif_time_key_title_watched"

    /**
     * Used here only for logEvent calls, not for reading or writing stored values.
     */
    @JvmField val prefs = AnalyticsLogger(context)

    init {
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create the notification channels (Required for Android O+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = context.getString(R.string.notif_channel_trailer_name)
            val channel = NotificationChannel(trailerChannelId, name, NotificationManager.IMPORTANCE_HIGH)
            mNotificationManager.createNotificationChannel(channel)

            val name2 = context.getString(R.string.notif_channel_rec_name)
            val channel2 = NotificationChannel(recChannelId, name2, NotificationManager.IMPORTANCE_HIGH)
            mNotificationManager.createNotificationChannel(channel2)

            val name3 = context.getString(R.string.notif_channel_reminder_name)
            val channel3 = NotificationChannel(reminderChannelId, name3, NotificationManager.IMPORTANCE_HIGH)
            mNotificationManager.createNotificationChannel(channel3)
        }
    }

    /**
     * Passing a bitmap shows it as a big picture; manualInit false suppresses the follow-up image
     * load.
     */
    fun showWatchedNotification(movieInfo: MovieInfoSmallDto, bitmap: Bitmap? = null, manualInit: Boolean = true) {
        val mNotificationManager = NotificationManagerCompat.from(context)

        val notificationId = reminderNotifId

        val resultIntent = intentFactory.createIntent(context, false)

        // The notification data travels with the tap intent
        val notifDataBundle = Bundle()
        // The type key tells the receiver of "notif_bundle_key" whether the JSON payload is a
        // movie or a trailer.
        notifDataBundle.putString("notif_data_type_key", "notif_data_watched_title")
        notifDataBundle.putString("notif_data__key", JsonMapper.getInstance().toJson(movieInfo))
        resultIntent.putExtra("notif_bundle_key", notifDataBundle)

        // FLAG_UPDATE_CURRENT puts the latest movie's extras into a matching existing
        // PendingIntent, and FLAG_IMMUTABLE is required on newer Android versions.
        val tapNotifPendingIntent = PendingIntent.getActivity(context, 0,
            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notifBuilder = NotificationCompat.Builder(context, reminderChannelId)
            .setSmallIcon(R.drawable.icon_app_notification)
            .setLargeIcon(run {
                // The large icon needs a Bitmap, so the liked-reaction drawable is rendered at its
                // intrinsic size; !! throws if the resource cannot be loaded.
                var drawable = ContextCompat.getDrawable(context, R.drawable.ic_reaction_liked)!!
                var b = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                var canvas =  Canvas(b)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                b
            })
            .setColor(ContextCompat.getColor(context, R.color.colorAccentDark))
            .setContentTitle(context.getString(R.string.notif_reminder_ti_watched_title, movieInfo.title))
            .setContentText(context.getString(R.string.notif_reminder_ti_watched_text))

            .setPriority(NotificationCompat.PRIORITY_HIGH)


            // the pending intent for tapping on notification
            .setContentIntent(tapNotifPendingIntent)

            .setAutoCancel(true)

            .setOnlyAlertOnce(true)
        // A supplied bitmap replaces the drawn placeholder icon and becomes the expanded picture.
        if (bitmap != null) {
            notifBuilder.setLargeIcon(bitmap)
            // create big pic style
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bitmap)
            // The cast selects the Bitmap overload, hiding the large icon while the notification
            // is expanded.
            bigPictureStyle.bigLargeIcon(null as Bitmap?) // This is hidden
            notifBuilder.setStyle(bigPictureStyle)
        }
        val builtNoticiation = notifBuilder.build()

        mNotificationManager.notify(notificationId, builtNoticiation)
        PrefsInitTask.getInstance().dataPreferences.putLong(prefKeyWatchedTime, System.currentTimeMillis())
        // For example, bitmap null, manualInit true and a non-null backdropUrl give true; any
        // supplied bitmap gives false, so a repost with the image does not queue another load.
        val loadImage = bitmap == null
                && manualInit
                && movieInfo.backdropUrl != null
        if (loadImage) {
            // The null check in loadImage ensures backdropUrl is present here.
            val imageUrl = movieInfo.backdropUrl!!
            uiHandler.post(
                ImageLoadTask(
                    this, imageUrl, WatchedImageCallback(this, movieInfo), 2
                )
            )
        }
        // The event name ends in "true" or "false" depending on whether a load was queued.
        prefs.logEvent("NOTIF_ti_watched_ld_img_" + loadImage.toString())
    }

    /**
     * Shows a notification for a new trailer
     */
    fun showTrailerNotification(trailer: YoutubeVideo, bitmap: Bitmap? = null, manualInit: Boolean = true) {
        val mNotificationManager = NotificationManagerCompat.from(context)

        val notificationId = trailerNotifId

        // The trailer intent is keyed by videoId, unlike the watched-title intent.
        val resultIntent = intentFactory.createTrailerIntent(context, trailer.videoId)

        // The notification data travels with the tap intent
        val notifDataBundle = Bundle()
        notifDataBundle.putString("notif_data_type_key", "notif_data_trailer")
        notifDataBundle.putString("notif_data__key", JsonMapper.getInstance().toJson(trailer))
        resultIntent.putExtra("notif_bundle_key", notifDataBundle)

        // Create a stack builder with the parent stack of the target activity
        val stackBuilder = TaskStackBuilder.create(context)
        // Adds the target activity preceded by its declared parent activities, so back navigation
        // goes through the parents.
        stackBuilder.addNextIntentWithParentStack(resultIntent)

        // getActivities needs at least one intent, so an empty stack fails here with a clear
        // message.
        if (0 == stackBuilder.intentCount) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent")
        }

        // The root intent starts a new task on top of home
        val pendingIntents = stackBuilder.intents
        // Index 0 is the bottom of the stack; copying it with these flags starts a fresh task
        // above home.
        pendingIntents[0] = Intent(pendingIntents[0]).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
        )
        // Launches the whole stack at once, with the same update and immutable flags as the
        // watched notification.
        val tapNotifPendingIntent = PendingIntent.getActivities(
            context, 0, pendingIntents,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, null
        )

        val notifBuilder = NotificationCompat.Builder(context, trailerChannelId)

            .setSmallIcon(R.drawable.icon_app_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorAccentDark))
            .setContentTitle(context.getString(R.string.notif_new_trailer_title))
            .setContentText(trailer.title)

            .setPriority(NotificationCompat.PRIORITY_HIGH)

            // the pending intent for tapping on notification
            .setContentIntent(tapNotifPendingIntent)

            .setAutoCancel(true)

            .setOnlyAlertOnce(true)

        if (bitmap != null) {
            notifBuilder.setLargeIcon(bitmap)
            // create big pic style
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bitmap)
            bigPictureStyle.bigLargeIcon(null as Bitmap?) // This is hidden
            notifBuilder.setStyle(bigPictureStyle)
        }

        val builtNoticiation = notifBuilder.build()

        mNotificationManager.notify(notificationId, builtNoticiation)
        // A null trailer timestamp is stored as 0, the same value a missing key reads back as.
        PrefsInitTask.getInstance().dataPreferences.putString(prefKeyTrailerId, trailer.videoId);
        PrefsInitTask.getInstance().dataPreferences.putLong(prefKeyTrailerTime, trailer.timestamp ?: 0L)
        // No URL check is needed here because thumbnailUrl is a non-null String.
        val loadImage = bitmap == null
                && manualInit
        if (loadImage) {
            val imageUrl: String = trailer.thumbnailUrl
            uiHandler.post(
                ImageLoadTask(
                    this, imageUrl, TrailerImageCallback(this, trailer), 2
                )
            )
        }
        prefs.logEvent("NOTIF_trailer_ld_img_" + loadImage.toString())
    }

    /**
     * Returns 0 when no trailer has been posted or the stored trailer had no timestamp.
     */
    fun getLastTrailerNotifTime(): Long {
        return PrefsInitTask.getInstance().dataPreferences.getLong(prefKeyTrailerTime, 0)
    }

}
