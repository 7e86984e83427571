/*
 * Runs one background check that shows at most one notification, tried in a fixed order. First
 * comes a recommendations-ready reminder. Next is a prompt to rate a recently watched, unrated
 * title. If neither is shown, a coroutine fetch of trailers starts, and TrailersObserver completes
 * it. state and pendingTrailers are shared with TrailersObserver. state becomes 3 here when a
 * notification was shown, and there when the trailer fetch has been handled. Timing gates come
 * from stored preference timestamps.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import account.UserMovieManager;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import com.fennotra.framex.R;

import app.util2.AppDebugLogger;

import app.dto.MovieInfoSmallDto;

import logging.Logger2;

import notify.NotificationHelper;

import preferences.PrefsInitTask;

import app.data.DataRepository;
import app.data.MovieRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class UpdateNotifier {
  public final NotificationHelper notificationManager;
  public final DataRepository dataRepository;
  public final UserMovieManager userMovieManager;
  public final MovieRepository movieRepository;
  public final Logger2 logger;
  public final AppDebugLogger tagLogger;
  /**
   * Ids of fetches still awaited. TrailersObserver removes "trailers" and checks for empty to
   * decide completion.
   */
  public final HashSet<String> pendingTrailers;
  /**
   * Set to 1 when a run starts, and to 3 when the run is over: at once when it shows the
   * recommendation or watched-title notification, else by TrailersObserver. Read from the
   * worker's thread.
   */
  public volatile int state;

  /**
   * Must be called on a thread that can post notifications. The trailer path launches on
   * MainScope, so its observer runs later on the main thread.
   */
  public final void updateAndNotify() {
    this.logger.log("Call to updateNNotify");
    String tagToDebug = "debug_logging";
    String message = "Call to update and notify";
    Logger2 debugLogger = this.tagLogger.logger;
    Date date = new Date();
    String line = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(date) + " " + tagToDebug + "  " + message;
    debugLogger.debug(line);
    // Reset on every call, so a caller polling state sees this run's progress rather than a
    // previous run's 3.
    this.state = 1;
    boolean isNotificationShown = false;
    // Both gaps must hold: the app not opened for over 24 hours, and no recommendation reminder
    // for over 36 hours. A missing preference reads as 0, so the elapsed time is huge and that
    // check passes on first use.
    if (System.currentTimeMillis() - PrefsInitTask.getInstance().appPreferences.getLong("key_app_open_time", 0L) > TimeUnit.HOURS.toMillis(24L)
        && System.currentTimeMillis() - PrefsInitTask.getInstance().dataPreferences.getLong(this.notificationManager.prefKeyTitleTime, 0L) > TimeUnit.HOURS.toMillis(36L)) {
      // Remind the user that recommendations are ready.
      NotificationHelper helper = this.notificationManager;
      Context context = helper.context;
      NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
      int notificationId = helper.recNotifId;
      Intent intent = helper.intentFactory.createIntent(helper.context, false);
      Bundle bundle = new Bundle();
      bundle.putString("notif_data_type_key", "notif_data_recommendation");
      intent.putExtra("notif_bundle_key", bundle);
      PendingIntent pendingIntent = PendingIntent.getActivity(helper.context, 0, intent, 201326592);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(helper.context, helper.recChannelId);
      Drawable drawable = ContextCompat.getDrawable(helper.context, R.drawable.ic_popcorn);
      // The drawable is rendered to a bitmap at its intrinsic size, because the large icon takes a
      // Bitmap.
      Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
          Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      builder.setLargeIcon(bitmap);
      builder.setSmallIcon(R.drawable.icon_app_notification);
      builder.setColor(ContextCompat.getColor(helper.context, R.color.colorAccentDark));
      builder.setContentTitle(helper.context.getString(R.string.notif_story_ready_title));
      builder.setContentText(helper.context.getString(R.string.notif_rec_ready_text));
      builder.setPriority(NotificationCompat.PRIORITY_HIGH);
      builder.setContentIntent(pendingIntent);
      builder.setAutoCancel(true);
      builder.setOnlyAlertOnce(true);
      Notification notification = builder.build();
      notificationManagerCompat.notify(notificationId, notification);
      // Storing the current time restarts the 36-hour gate on the first check.
      PrefsInitTask.getInstance().dataPreferences.putLong(helper.prefKeyTitleTime, System.currentTimeMillis());
      helper.prefs.logEvent("NOTIF_rec");
      isNotificationShown = true;
    }

    // The gate uses >= here, unlike the > checks above. The watched prompt has its own timestamp
    // key.
    if (!isNotificationShown && System.currentTimeMillis() - PrefsInitTask.getInstance().dataPreferences.getLong(this.notificationManager.prefKeyWatchedTime, 0L) >= TimeUnit.HOURS.toMillis(36L)) {
      app.recommendation.MovieRepository users = this.userMovieManager.getWatchingListSnapshot();
      Set<String> movieIds = users.getWatchingMovies().keySet();
      // Latest watched titles first; notify about the first unrated one watched over 5 hours ago.
      for (String titleId : CollectionsKt.sortedWith(CollectionsKt.toList(movieIds), new WatchTimeComparator(users))) {
        if (this.userMovieManager.isRated(titleId)) {
          continue;
        }
        MovieInfoSmallDto movie = this.movieRepository.getMovie(titleId);
        if (movie == null) {
          continue;
        }
        // A title with no recorded time counts as watched at time 0, so it passes the 5-hour
        // check.
        Number watchTime = (Long)users.getUpdateTimes().get(titleId);
        if (watchTime == null) {
          watchTime = 0L;
        }
        long threshold = TimeUnit.HOURS.toMillis(5L);
        // For example, a title watched 6 hours ago qualifies, but one watched 2 hours ago is
        // skipped and the loop moves on to older titles.
        if (System.currentTimeMillis() - watchTime.longValue() > threshold) {
          this.notificationManager.showWatchedNotification(movie, null, true);
          isNotificationShown = true;
          break;
        }
      }
    }

    if (isNotificationShown) {
      this.state = 3;
    } else {
      // Added before launching, so TrailersObserver can remove it and set state 3. Repeated calls
      // reuse the one "trailers" entry.
      this.pendingTrailers.add("trailers");
      this.logger.log("Fetching Trailers");
      BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchTrailersCoroutine(this, null));
    }

  }

  /**
   * state starts at 1, so the notifier reads as in progress until a run completes.
   */
  public UpdateNotifier(NotificationHelper appNotificationManager, DataRepository dataRepository, UserMovieManager userMovieManager, MovieRepository movieRepository) {
    this.notificationManager = appNotificationManager;
    this.dataRepository = dataRepository;
    this.userMovieManager = userMovieManager;
    this.movieRepository = movieRepository;
    this.logger = new Logger2(UpdateNotifier.class);
    this.tagLogger = new AppDebugLogger(UpdateNotifier.class.getSimpleName());
    this.pendingTrailers = new HashSet<>();
    this.state = 1;
  }
}
