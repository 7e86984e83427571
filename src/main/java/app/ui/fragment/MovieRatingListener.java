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
     * Selecting rates through the static helper with both flags false. Clearing goes to
     * removeRating instead.
     */
    @Override
    public void onRatingSelected(String id, Reaction reaction) {
        UserMovieManager.rateMovie(owner, id, reaction, false, false, 12);
    }

    @Override
    public void onRatingCleared(String id) {
        owner.removeRating(id);
    }
}
