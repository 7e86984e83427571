/*
 * Click listener that hands each clicked view to the owning story fragment's openMovieDetail, so
 * the fragment alone decides which detail screen opens.
 */
package app.ui.fragment;

import android.view.View;

/**
 * Forwards clicks to the owning fragment.
 */
public final class ClickDelegateListener implements View.OnClickListener {

    public final RecommendationStoryFragment owner;

    public ClickDelegateListener(RecommendationStoryFragment owner, int index) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        RecommendationStoryFragment fragment = owner;
        fragment.openMovieDetail(it);
    }
}
