/*
 * Cycles an ImageView through four pan and zoom phases. Each call to animateNextStep picks the
 * next phase from a step counter and builds an AnimatorSet of translation and scale animators. It
 * attaches an AnimationEndListener given this instance, stores the set in currentAnimator and
 * starts it. startBounds and endBounds must be assigned before the first call, because every phase
 * reads them.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import app.util2.DisplaySizeHelper;

public class PanAnimator {

    /**
     * Milliseconds per pixel of travel. Since it is 14,000 divided by the average dpi, one inch of
     * movement takes 14 s on any screen; at 420 dpi it is about 33.3.
     */
    public float durationScale;
    public ScreenBounds startBounds;
    public ScreenBounds endBounds;
    public View container;
    public ImageView imageView;

    /**
     * Incremented before the switch, so the first call runs case 1 and the phases go 1, 2, 3, 0.
     */
    public int step = 0;
    /**
     * Checked only on entry, so setting it prevents further phases but leaves a running one alone.
     */
    public boolean stopped;
    public Animator currentAnimator;

    public PanAnimator(ImageView imageView, View container, DisplaySizeHelper displaySizeHelper) {
        this.imageView = imageView;
        this.container = container;
        final DisplayMetrics displayMetrics = displaySizeHelper.displayMetrics;
        // xdpi and ydpi are averaged, so a screen reporting 400 and 440 uses 420.
        durationScale = 14_000f / ((displayMetrics.xdpi + displayMetrics.ydpi) / 2f);
    }

    public final void animateNextStep() {

        if (stopped) {
            return;
        }

        int translateX;
        int translateY;

        step++;

        // Cases 1 and 3 zoom to 1.24 around the top-right and top-left corners, and cases 2 and 0
        // return to scale 1 between them, so the zoom alternates sides.
        switch (step % 4) {

            case 0:
                // Back to normal size; the translations are built but only the scale is played
                translateX = Math.round((0 - startBounds.left));
                final int translateY1 = endBounds.height - startBounds.bottom;

                ObjectAnimator.ofFloat(imageView, "translationX", translateX);
                ObjectAnimator.ofFloat(imageView, "translationY", translateY1);
                ObjectAnimator scaleX1Animator = ObjectAnimator.ofFloat(imageView, "scaleX", 1);
                ObjectAnimator scaleY1Animator = ObjectAnimator.ofFloat(imageView, "scaleY", 1);

                // Travel combines the horizontal shift still needed with the change in scale times
                // the view height, as the two legs of a right triangle.
                int distanceX1 = (int) Math.abs(imageView.getTranslationX() - translateX);
                int distanceY1 = (int) (Math.abs(imageView.getScaleY() - 1f) * imageView.getHeight());
                double distance1 = Math.sqrt(Math.pow(distanceY1, 2d) + Math.pow(distanceX1, 2d));

                // The distance is rounded to whole pixels and then scaled; a zero distance gives a
                // zero duration.
                int duration1 = Math.round(Math.round(distance1) * durationScale);
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playTogether(scaleX1Animator, scaleY1Animator);
                animatorSet1.setDuration(duration1);

                animatorSet1.addListener(new AnimationEndListener(this));
                currentAnimator = animatorSet1;

                break;

            case 1:
                // Zoom in, pivoting on the right edge and the top
                int translateX2 = Math.round((endBounds.width - startBounds.right) * 1.24f);
                // The targets are multiplied by the same 1.24 as the scale; with endBounds.width
                // 1080 and startBounds.right 1000, the X target is round(80 × 1.24) = 99.
                int translateY2 = Math.round((endBounds.height - startBounds.bottom) * 1.24f);

                ObjectAnimator translateX2Animator = ObjectAnimator.ofFloat(imageView, "translationX", translateX2);
                ObjectAnimator translateY2Animator = ObjectAnimator.ofFloat(imageView, "translationY", translateY2);
                ObjectAnimator scaleX2Animator = ObjectAnimator.ofFloat(imageView, "scaleX", 1.24f);
                ObjectAnimator scaleY2Animator = ObjectAnimator.ofFloat(imageView, "scaleY", 1.24f);

                // With the pivot at the top-right corner, the enlargement grows leftwards and
                // downwards and keeps those edges anchored.
                imageView.setPivotX(imageView.getWidth());
                imageView.setPivotY(0);

                float distanceX2 = Math.abs(imageView.getTranslationX() - translateX2);
                // At scale 1 and a view 500 px tall this gives 0.24 × 500 = 120 px; with a 90 px
                // horizontal shift the distance is 150 px, which is about 5,000 ms at 33.3 ms per
                // pixel.
                float distanceY2 = Math.abs(imageView.getScaleY() - 1.24f) * imageView.getHeight();

                double distance2 = Math.sqrt(Math.pow(distanceY2, 2d) + Math.pow(distanceX2, 2d));

                int duration2 = Math.round(Math.round(distance2) * durationScale);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(translateX2Animator, translateY2Animator, scaleX2Animator, scaleY2Animator);
                animatorSet2.setDuration(duration2);
                animatorSet2.addListener(new AnimationEndListener(this));
                currentAnimator = animatorSet2;

                break;

            case 2:
                // Back to normal size
                int translateX3 = endBounds.width - startBounds.right;
                // These are case 1's targets without the 1.24 factor, so the image settles at
                // normal size with its right and bottom edges at endBounds' width and height.
                int translateY3 = endBounds.height - startBounds.bottom;

                ObjectAnimator translateX3Animator = ObjectAnimator.ofFloat(imageView, "translationX", translateX3);
                ObjectAnimator translateY3Animator = ObjectAnimator.ofFloat(imageView, "translationY", translateY3);
                ObjectAnimator scaleX3Animator = ObjectAnimator.ofFloat(imageView, "scaleX", 1f);
                ObjectAnimator scaleY3Animator = ObjectAnimator.ofFloat(imageView, "scaleY", 1f);

                int distanceX3 = (int) Math.abs(imageView.getTranslationX() - translateX3);
                int distanceY3 = (int) (Math.abs(imageView.getScaleY() - 1f) * imageView.getHeight());

                double distance3 = Math.sqrt(Math.pow(distanceY3, 2d) + Math.pow(distanceX3, 2d));

                int duration3 = Math.round(Math.round(distance3) * durationScale);
                AnimatorSet animatorSet3 = new AnimatorSet();
                animatorSet3.playTogether(translateX3Animator, translateY3Animator, scaleX3Animator, scaleY3Animator);
                animatorSet3.setDuration(duration3);
                animatorSet3.addListener(new AnimationEndListener(this));
                currentAnimator = animatorSet3;

                break;

            case 3:
                // Zoom in, pivoting on the left edge and the top
                translateX = Math.round((0 - startBounds.left));
                // X is not scaled here: the left edge goes to 0, and the left-edge pivot holds it
                // there while the image grows.
                translateY = Math.round((endBounds.height - startBounds.bottom) * 1.24f);

                ObjectAnimator translateX4Animator = ObjectAnimator.ofFloat(imageView, "translationX", translateX);
                ObjectAnimator translateY4Animator = ObjectAnimator.ofFloat(imageView, "translationY", translateY);
                ObjectAnimator scaleX4Animator = ObjectAnimator.ofFloat(imageView, "scaleX", 1.24f);
                ObjectAnimator scaleY4Animator = ObjectAnimator.ofFloat(imageView, "scaleY", 1.24f);

                imageView.setPivotX(0);
                imageView.setPivotY(0);

                float distanceX4 = Math.abs(imageView.getTranslationX() - translateX);
                float distanceY4 = Math.abs(imageView.getScaleY() - 1.24f) * imageView.getHeight();
                double distance4 = Math.sqrt(Math.pow(distanceY4, 2d) + Math.pow(distanceX4, 2d));

                int duration4 = Math.round(Math.round(distance4) * durationScale);
                AnimatorSet animatorSet4 = new AnimatorSet();
                animatorSet4.playTogether(translateX4Animator, translateY4Animator, scaleX4Animator, scaleY4Animator);
                animatorSet4.setDuration(duration4);
                animatorSet4.addListener(new AnimationEndListener(this));

                currentAnimator = animatorSet4;

                break;
        }

        currentAnimator.start();
    }

}
