/*
 * Handles the first trailers value delivered for a notifier run. It takes the first trailer in the
 * list and shows a trailer notification only if that trailer is newer than the last trailer
 * notification and at least 48 hours have passed since it. It then clears the notifier's pending
 * "trailers" entry. When nothing else is pending, it marks the run done by setting state to 3.
 */
package app.notify;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.fennotra.framex.data.AppDataObject;

import app.dto.TrailersDto;

import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import notify.NotificationHelper;

import video.YoutubeVideo;

public final class TrailersObserver implements Observer {
  public final UpdateNotifier owner;
  public final LiveData<AppDataObject<TrailersDto>> trailersLiveData;

  @Override
  public void onChanged(Object value) {
    AppDataObject d = (AppDataObject)value;
    this.owner.logger.log("Received Trailers");
    // Removing itself before anything else makes this a one-shot observer, so later LiveData
    // updates cannot notify or change state again.
    this.trailersLiveData.removeObserver(this);
    if (d != null) {
      TrailersDto trailers = (TrailersDto)d.getData();
      if (trailers != null) {
        List<YoutubeVideo> list = trailers.getTrailerList();
        if (list != null && !list.isEmpty()) {
          // Only the first trailer is considered.
          YoutubeVideo trailer = list.get(0);
          if (trailer != null) {
            UpdateNotifier notifier = this.owner;
            long lastTrailerNotifTime = notifier.notificationManager.getLastTrailerNotifTime();
            long twoDays = TimeUnit.HOURS.toMillis(48L);
            Number number = trailer.getTimestamp();
            // Both tests must pass. With last = 1,000 and timestamp = 2,000, the notification
            // shows only once the current time exceeds 1,000 + 172,800,000 ms. A timestamp at or
            // below last blocks it regardless of time.
            if (number.longValue() > lastTrailerNotifTime && System.currentTimeMillis() > lastTrailerNotifTime + twoDays) {
              notifier.notificationManager.showTrailerNotification(trailer, null, true);
              Logger2 logger = notifier.logger;
              Long n = trailer.getTimestamp();
              long lastNotifTime = notifier.notificationManager.getLastTrailerNotifTime();
              logger.log("Showing Trailers Notif coz " + n + " > " + lastNotifTime);
            } else {
              Logger2 logger = notifier.logger;
              Long n = trailer.getTimestamp();
              long lastNotifTime = notifier.notificationManager.getLastTrailerNotifTime();
              logger.log("NOT Showing Trailers Notif coz " + n + " <= " + lastNotifTime);
            }
          }
        }
      }
    }
    // Reached on every path, including missing data, so the pending entry always clears. State
    // becomes 3 (done) only when no fetch is left pending.
    this.owner.pendingTrailers.remove("trailers");
    UpdateNotifier notifier = this.owner;
    if (notifier.pendingTrailers.isEmpty()) {
      notifier.state = 3;
      notifier.logger.log("Service SUCCESS");
    }
  }

  public TrailersObserver(UpdateNotifier owner, LiveData<AppDataObject<TrailersDto>> trailersLiveData) {
    this.owner = owner;
    this.trailersLiveData = trailersLiveData;
  }
}
