package listeners;

import androidx.lifecycle.Observer;

import com.fennotra.framex.ui.activity.MovieNightActivity;

import java.util.List;

import app.dto.MovieInfoSmallDto;

/**
 * Observes the recommended movies of the movie night view model: the pager's list is replaced by
 * the new one and shows its first page, as the view model restarts its page number with every
 * new response.
 */
public final class RecommendationListObserver implements Observer<List<MovieInfoSmallDto>> {
    public final MovieNightActivity.RecommendationPagerAdapter pagerAdapter;
    public final MovieNightActivity activity;
    public final int kind;

    public RecommendationListObserver(MovieNightActivity.RecommendationPagerAdapter pagerAdapter, MovieNightActivity activity, int kind) {
        this.pagerAdapter = pagerAdapter;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<MovieInfoSmallDto> movies) {
        pagerAdapter.getRecommendations().clear();
        if (movies != null) {
            pagerAdapter.getRecommendations().addAll(movies);
        }
        pagerAdapter.notifyDataSetChanged();
        activity.binding.pagerRecommendations.setCurrentItem(0, false);
    }
}
