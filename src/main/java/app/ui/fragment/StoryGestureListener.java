/*
 * Interprets touch gestures on a recommendation story. Each callback logs through the fragment's
 * logger, and only an upward fling opens the movie detail.
 */
package app.ui.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.databinding.StoryBinding;
import guards.Checks;

public final class StoryGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Distance is in pixels of MotionEvent coordinates and velocity in pixels per second; a fling
     * must exceed both along its main axis.
     */
    public final int minDistance = 100;
    public final int minVelocity = 100;
    public final RecommendationStoryFragment fragment;

    public StoryGestureListener(RecommendationStoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down keeps the detector tracking the gesture, so the later fling can
        // still be reported.
        this.fragment.logger.log("onDown");
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Checks.checkNotNullParameter(e1, "e1");
        Checks.checkNotNullParameter(e2, "e2");
        this.fragment.logger.log("onFling");
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // The larger displacement picks the axis. Example: diffX -150, diffY 40 and velocityX
            // -800 make a horizontal left swipe, logged and consumed. diffY -150 with velocityY
            // 300 is an upward swipe that opens the detail.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > ((float) this.minDistance) && Math.abs(velocityX) > ((float) this.minVelocity)) {
                    if (diffX > 0.0f) {
                        this.fragment.logger.log("story swipe right");
                        return true;
                    }
                    this.fragment.logger.log("story swipe left");
                    return true;
                }
            } else if (Math.abs(diffY) > ((float) this.minDistance) && Math.abs(velocityY) > ((float) this.minVelocity)) {
                if (diffY > 0.0f) {
                    this.fragment.logger.log("story swipe bottom");
                    return true;
                }
                this.fragment.logger.log("story swipe top");
                RecommendationStoryFragment recommendationStoryFragment = this.fragment;
                StoryBinding movieInfoBinding = recommendationStoryFragment.binding;
                Checks.checkNotNull(movieInfoBinding);
                recommendationStoryFragment.openMovieDetail(movieInfoBinding.containerMovieStory);
                return true;
            }
        } catch (Exception e) {
            this.fragment.logger.error(e, "Exception on story gesture");
        }
        // Flings under the thresholds, and flings whose handling threw, are not consumed.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        this.fragment.logger.log("story onSingleTapUp");
        return super.onSingleTapUp(e);
    }
}
