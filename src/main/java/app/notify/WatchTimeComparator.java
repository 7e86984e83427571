package app.notify;

import ag.p;

import java.util.Comparator;

import watchlist.UserWatchingList;

/** Orders title ids by their watch time, latest first. */
public final class WatchTimeComparator implements Comparator<String> {
  public final UserWatchingList watching;

  @Override
  public final int compare(String o1, String o2) {
    // o2's time is passed before o1's, the reverse of the argument order. A title with no watch
    // time yields null here.
    return p.f((Long)this.watching.getWatchTimes().get(o2), (Long)this.watching.getWatchTimes().get(o1));
  }

  public WatchTimeComparator(UserWatchingList watching) {
    this.watching = watching;
  }
}
