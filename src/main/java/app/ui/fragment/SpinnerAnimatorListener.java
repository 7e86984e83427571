/*
 * Drives the greeting screen from a spinner animation. On start it shows the init text and loader
 * while the fragment is active. On end it either calls showSuccessAndNavigate when AppInitializer
 * reports it is initialised, or calls hardInit.
 */
package app.ui.fragment;

import android.view.View;
import android.animation.Animator;
import android.widget.TextView;

import app.init.AppInitializer;
import databinding.GreetingBinding;
import com.github.ybq.android.spinkit.SpinKitView;
import guards.Checks;

public final class SpinnerAnimatorListener implements Animator.AnimatorListener {
    public final GreetingsFragment owner;

    public SpinnerAnimatorListener(GreetingsFragment greetingsFragment) {
        this.owner = greetingsFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Checks.checkNotNullParameter(animator, "animator");
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation takes this
        // same branch.
        if (AppInitializer.getInstance().isInitialised()) {
            GreetingsFragment owner = this.owner;
            GreetingsFragment.Companion companion = GreetingsFragment.Companion;
            owner.showSuccessAndNavigate();
        } else {
            AppInitializer.getInstance().hardInit();
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Checks.checkNotNullParameter(animator, "animator");
        // isActive guards the binding reads below, which assume the view still exists.
        if (this.owner.isActive()) {
            GreetingBinding greetingBinding = this.owner.binding;
            Checks.checkNotNull(greetingBinding);
            ((TextView) greetingBinding.txtInit).setVisibility(View.VISIBLE);
            greetingBinding = this.owner.binding;
            Checks.checkNotNull(greetingBinding);
            ((SpinKitView) greetingBinding.loaderInit).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Checks.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Checks.checkNotNullParameter(animator, "animator");
    }
}
