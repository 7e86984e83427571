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
        ReviewsViewModel viewModel = this.host.getReviewsViewModel();
        // Advance only when the current item is already in userMovieManager; otherwise show the
        // same story again.
        if (viewModel.userMovieManager.contains(viewModel.getCurrentItem())) {
            RecommendationStoryFragment.loadNextStory(this.host);
        } else {
            this.host.showCurrentStory();
        }
    }
}
