package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Moves the pan animator on to its next step when the current one ends. */
public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final PanAnimator animator;

    public AnimationEndListener(PanAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.animateNextStep();
    }
}
