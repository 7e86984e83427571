/*
 * Each frame of a ValueAnimator sets the held ClipDrawable's level to the animator's current
 * value, changing how much of the drawable is drawn.
 */
package app.home;

import android.graphics.drawable.ClipDrawable;

import android.animation.ValueAnimator;

// Lambda for Drawable clip level updates
// Holds reference to ClipDrawable
public final class ClipLevelCallback implements ValueAnimator.AnimatorUpdateListener {
    public final ClipDrawable bgClipDrawable;

    public ClipLevelCallback(ClipDrawable bgClipDrawable) {
        this.bgClipDrawable = bgClipDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator chart) {
        ClipDrawable clipDrawable = bgClipDrawable;

        // Only Integer animated values work here, such as those from ValueAnimator.ofInt; any
        // other type fails this cast.
        Integer yValue = (Integer) chart.getAnimatedValue();
        clipDrawable.setLevel(yValue);
    }
}
