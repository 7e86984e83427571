/*
 * Restarts the given AnimatorSet each time an animation it listens to ends, but only while the
 * quiz round fragment is active. When attached to that same set, it replays the set in a loop
 * until the fragment becomes inactive.
 */
package app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public class ResumableAnimatorListener extends AnimatorListenerAdapter {

    public final QuizRoundFragment fragment;
    public final AnimatorSet animatorSet;

    public ResumableAnimatorListener(QuizRoundFragment fragment, AnimatorSet animatorSet) {
        this.fragment = fragment;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.fragment.isActive()) {
            this.animatorSet.start();
        }
    }
}
