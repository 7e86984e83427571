/*
 * Connects a watchlist toggle view to the view model of a RecommendationStoryFragment. On each
 * change, it flips the current movie's watchlist membership through the view model's
 * userMovieManager.
 */
package app.ui.fragment;

import app.leaderboard.ReviewsViewModel;
import com.fennotra.framex.ui.custom.WatchlistMovieToggle;
import kotlin.jvm.internal.Intrinsics;

public final class WatchlistToggleListener implements WatchlistMovieToggle.WatchListToggleListener {
    public final RecommendationStoryFragment fragment;

    public WatchlistToggleListener(RecommendationStoryFragment recommendationStoryFragment) {
        this.fragment = recommendationStoryFragment;
    }

    @Override
    public void onWatchlistChanged(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "movieId");
        RecommendationStoryFragment recommendationStoryFragment = this.fragment;
        ReviewsViewModel recommendationStoryVM = recommendationStoryFragment.getRecommendationStoryVM();
        // The decision uses the view model's movie id and the manager's current state, not the
        // callback's movieId or boolean. So it adds the movie when absent and removes it when
        // present.
        if (recommendationStoryVM.userMovieManager.isInWatchlist(recommendationStoryVM.getMovieId())) {
            recommendationStoryVM.userMovieManager.removeFromWatchlist(recommendationStoryVM.getMovieId());
        } else {
            recommendationStoryVM.userMovieManager.addToWatchlist(recommendationStoryVM.getMovieId());
        }
    }
}
