package app.ui.fragment;

import app.leaderboard.ReviewsViewModel;

/**
 * Dismiss hook that moves the story flow on once a dialog closes.
 */
public final class StartupTask implements BaseDialogFragment.DismissListener {
    public final RecommendationStoryFragment host;

    public StartupTask(RecommendationStoryFragment recommendationStoryFragment) {
        this.host = recommendationStoryFragment;
    }

    @Override
    public void onDismiss() {
        ReviewsViewModel viewModel = this.host.getRecommendationStoryVM();
        // Advance only when the story's movie is now rated in userMovieManager; otherwise resume the
        // same story.
        if (viewModel.userMovieManager.isRated(viewModel.getMovieId())) {
            RecommendationStoryFragment.loadNextStory(this.host);
        } else {
            this.host.resumeEverything();
        }
    }
}
