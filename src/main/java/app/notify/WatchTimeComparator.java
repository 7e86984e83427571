/*
 * Comparator used to sort watched title ids by their recorded update times from a MovieRepository
 * snapshot.
 */
package app.notify;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import app.recommendation.MovieRepository;

/** Orders title ids by their watch time, latest first. */
public final class WatchTimeComparator implements Comparator<String> {
  public final MovieRepository watching;

  @Override
  public final int compare(String o1, String o2) {
    // Passing o2 before o1 reverses the order. compareValues ranks null below any value, so ids
    // without a time sort last.
    return ComparisonsKt.compareValues((Long)this.watching.getUpdateTimes().get(o2), (Long)this.watching.getUpdateTimes().get(o1));
  }

  public WatchTimeComparator(MovieRepository watching) {
    this.watching = watching;
  }
}
