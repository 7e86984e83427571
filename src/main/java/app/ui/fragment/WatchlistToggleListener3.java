/*
 * Watchlist toggle listener that passes each change to the user movie manager: an added flag of
 * true adds the movie id, and false removes it.
 */
package app.ui.fragment;

import account.UserMovieManager;
import com.fennotra.framex.ui.custom.WatchlistMovieToggle;

/**
 * Adds or removes a movie from the watchlist when toggled.
 */
public final class WatchlistToggleListener3 implements WatchlistMovieToggle.WatchListToggleListener {

    public final UserMovieManager owner;

    public WatchlistToggleListener3(UserMovieManager owner) {
        this.owner = owner;
    }

    @Override
    public void onWatchlistChanged(String movieId, boolean added) {
        if (added) {
            owner.addToWatchlist(movieId);
        } else {
            owner.removeFromWatchlist(movieId);
        }
    }
}
