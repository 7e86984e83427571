package app.ui.fragment;

import account.UserMovieManager;
import app.recommendation.Reaction;
import com.fennotra.framex.ui.custom.RateMovieBar;

/**
 * Forwards rating bar events to the movie manager.
 */
public final class MovieRatingListener implements RateMovieBar.RatingSelectListener {

    public final UserMovieManager owner;

    public MovieRatingListener(UserMovieManager owner) {
        this.owner = owner;
    }

    /**
     * Selecting rates with the default flags: the movie stays in the watchlist and leaves the
     * watching list. Clearing goes to removeRating instead.
     */
    @Override
    public void onRatingSelected(String id, Reaction reaction) {
        owner.rateMovie(id, reaction, false, true);
    }

    @Override
    public void onRatingCleared(String id) {
        owner.removeRating(id);
    }
}
