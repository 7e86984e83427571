package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import c0.m_2;
import c0.q_2;

import account.UserMovieManager;

import cf.l_2;

import com.fennotra.framex.R;

import app.util2.AppDebugLogger;

import app.dto.MovieInfoSmallDto;

import logging.Logger2;

import notify.NotificationHelper;

import preferences.AppPrefs;

import repository.DataRepository;
import repository.MovieRepository;

import watchlist.UserWatchingList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Each call leads to at most one notification, checked in this order: recommendation, then an
 * unrated watched title, then a trailer fetch decided later by TrailersObserver.
 */
public final class UpdateNotifier {
  public final NotificationHelper notificationManager;
  public final DataRepository dataRepository;
  public final UserMovieManager userMovieManager;
  public final MovieRepository movieRepository;
  public final Logger2 logger;
  public final AppDebugLogger tagLogger;
  public final HashSet<String> pendingTrailers;
  /**
   * Set to 1 when a run starts. TrailersObserver sets 2. A run that shows an earlier notification
   * leaves it at 1.
   */
  public int state;

  public final void updateAndNotify() {
    this.logger.log("Call to updateNNotify");
    String tagToDebug = "debug_logging";
    String message = "Call to update and notify";
    Logger2 debugLogger = this.tagLogger.logger;
    Date date = new Date();
    String line = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(date) + " " + tagToDebug + "  " + message;
    debugLogger.debug(line);
    this.state = 1;
    boolean isNotificationShown = false;
    // Needs both: the app was not opened for over 24 hours, and the last recommendation
    // notification was over 36 hours ago. Missing prefs default to 0, so they count as long ago.
    if (System.currentTimeMillis() - AppPrefs.getInstance().generalPrefs.preferences.getLong("key_app_open_time", 0L) > TimeUnit.HOURS.toMillis(24L)
        && System.currentTimeMillis() - AppPrefs.getInstance().notificationPrefs.getLong(this.notificationManager.lastRecNotifTimeKey, 0L) > TimeUnit.HOURS.toMillis(36L)) {
      // Remind the user that recommendations are ready.
      NotificationHelper helper = this.notificationManager;
      Context context = helper.context;
      q_2 notificationManagerCompat = new q_2(context);
      int notificationId = helper.recommendationNotificationId;
      Intent intent = helper.intentFactory.create(helper.context, Boolean.FALSE);
      Bundle bundle = new Bundle();
      bundle.putString("notif_data_type_key", "notif_data_recommendation");
      intent.putExtra("notif_bundle_key", bundle);
      PendingIntent pendingIntent = PendingIntent.getActivity(helper.context, 0, intent, 201326592);
      m_2 builder = new m_2(helper.context, helper.channelId);
      Drawable drawable = d0.a_2.c_2.b(helper.context, R.drawable.ic_popcorn);
      // Draws the drawable onto a bitmap of its intrinsic size. A drawable without a positive
      // intrinsic size makes createBitmap throw.
      Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
          Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      builder.f(bitmap);
      builder.s.icon = R.drawable.icon_app_notification;
      builder.o = d0.a_2.d_2.a(helper.context, R.color.colorAccentDark);
      builder.d(helper.context.getString(R.string.notif_story_ready_title));
      builder.c(helper.context.getString(R.string.notif_rec_ready_text));
      builder.j = 1;
      builder.g = pendingIntent;
      builder.e(16, true);
      builder.e(8, true);
      Notification notification = builder.a();
      notificationManagerCompat.a(notificationId, notification);
      // Stored after posting, so the 36-hour gap is counted from this notification.
      AppPrefs.getInstance().notificationPrefs.putLong(helper.lastRecNotifTimeKey, System.currentTimeMillis());
      helper.analytics.logEvent("NOTIF_rec");
      isNotificationShown = true;
    }

    // Checked only when no recommendation was shown. The gap here is at least 36 hours (>=),
    // unlike the strict > above.
    if (!isNotificationShown && System.currentTimeMillis() - AppPrefs.getInstance().notificationPrefs.getLong(this.notificationManager.lastWatchedNotifTimeKey, 0L) >= TimeUnit.HOURS.toMillis(36L)) {
      UserWatchingList users = this.userMovieManager.getWatchingListSnapshot();
      Set<String> movieIds = users.getMovieWatching().keySet();
      // Latest watched titles first; notify about the first unrated one watched over 5 hours ago.
      for (String titleId : l_2.Z(l_2.e0(movieIds), new WatchTimeComparator(users))) {
        if (this.userMovieManager.isRated(titleId)) {
          continue;
        }
        MovieInfoSmallDto movie = this.movieRepository.getMovie(titleId);
        if (movie == null) {
          continue;
        }
        // A missing watch time becomes 0, which always passes the 5-hour check below.
        Number watchTime = (Long)users.getWatchTimes().get(titleId);
        if (watchTime == null) {
          watchTime = 0L;
        }
        long threshold = TimeUnit.HOURS.toMillis(5L);
        // Titles watched within the last 5 hours are skipped and the loop moves to older ones. The
        // first older unrated title ends the search.
        if (System.currentTimeMillis() - watchTime.longValue() > threshold) {
          NotificationHelper.showWatchedNotification(this.notificationManager, movie, null, false, 6);
          isNotificationShown = true;
          break;
        }
      }
    }

    if (!isNotificationShown) {
      // Added before launching, so TrailersObserver can remove it and set state 2. Repeated calls
      // reuse the one "trailers" entry.
      this.pendingTrailers.add("trailers");
      this.logger.log("Fetching Trailers");
      com.google.gson.internal.c_2.v(com.google.gson.internal.c_2.b(), null, 0, new FetchTrailersCoroutine(this, null), 3, null);
    }

  }

  public UpdateNotifier(NotificationHelper appNotificationManager, DataRepository dataRepository, UserMovieManager userMovieManager, MovieRepository movieRepository) {
    this.notificationManager = appNotificationManager;
    this.dataRepository = dataRepository;
    this.userMovieManager = userMovieManager;
    this.movieRepository = movieRepository;
    this.logger = new Logger2(UpdateNotifier.class);
    this.tagLogger = new AppDebugLogger(UpdateNotifier.class.getSimpleName());
    this.pendingTrailers = new HashSet<>();
    // A new notifier starts as if a run is in progress, and stays so until TrailersObserver
    // finishes one.
    this.state = 1;
  }
}
