package listeners;

import androidx.lifecycle.Observer;

import com.fennotra.framex.ui.activity.MovieNightActivity;

/**
 * Observes the fetching flag of the movie night view model: while movies are fetched the pager
 * shows its single placeholder page.
 */
public final class RecommendationsObserver implements Observer<Boolean> {
    public final MovieNightActivity.RecommendationPagerAdapter pagerAdapter;
    public final MovieNightActivity activity;

    public RecommendationsObserver(MovieNightActivity.RecommendationPagerAdapter pagerAdapter, MovieNightActivity activity) {
        this.pagerAdapter = pagerAdapter;
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean fetching) {
        activity.logger.trace("placeholder " + fetching);
        pagerAdapter.setShowPlaceholder(fetching != null && fetching);
        pagerAdapter.notifyDataSetChanged();
    }
}
