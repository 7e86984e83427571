/*
 * Passes a watchlist toggle on the rate-titles screen to the fragment's view model. Adding puts
 * the movie id on the watchlist, and removing takes it off.
 */
package app.ui.fragment;

import androidx.annotation.NonNull;

import com.fennotra.framex.ui.custom.WatchlistMovieToggle;

public final class WatchlistToggleListener2 implements WatchlistMovieToggle.WatchListToggleListener {
    public final RateTitlesFragment owner;

    public WatchlistToggleListener2(RateTitlesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onWatchlistChanged(@NonNull String movieId, boolean isAdding) {
        // The view model is fetched from the fragment on every toggle rather than kept in this
        // listener.
        if (isAdding) {
            owner.getViewModel().userMovieManager.addToWatchlist(movieId);
        } else {
            owner.getViewModel().userMovieManager.removeFromWatchlist(movieId);
        }
    }
}
