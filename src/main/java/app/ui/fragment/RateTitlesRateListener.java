/*
 * Connects the rating bar of each row on the rate-titles screen to the fragment's view model.
 * Selecting or clearing a rating updates the user movie manager first, and then the fragment's
 * progress bar and count are recomputed.
 */
package app.ui.fragment;

import com.fennotra.framex.ui.custom.RateMovieBar;

import app.recommendation.Reaction;
import account.UserMovieManager;
import kotlin.jvm.internal.Intrinsics;

public final class RateTitlesRateListener implements RateMovieBar.RatingSelectListener {
    public final RateTitlesFragment fragment;

    public RateTitlesRateListener(RateTitlesFragment rateTitlesFragment) {
        this.fragment = rateTitlesFragment;
    }

    @Override
    public void onRatingSelected(String str, Reaction reaction) {
        Intrinsics.checkNotNullParameter(str, "movieId");
        this.fragment.getViewModel().userMovieManager.rateMovie(str, reaction);
        // Runs after the change is stored, so the bar reflects the new count; it throws if the
        // fragment has no view.
        this.fragment.updateProgress();
    }

    @Override
    public void onRatingCleared(String str) {
        Intrinsics.checkNotNullParameter(str, "movieId");
        this.fragment.getViewModel().userMovieManager.removeRating(str);
        this.fragment.updateProgress();
    }
}
