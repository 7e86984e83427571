/*
 * Reacts to a window transition in the home activity. When the transition ends, it clears the
 * transition name of binding.iconFirst and hides that view. Cancel, pause, resume and start only
 * check their argument for null. If activity.binding is still null when the transition ends, it
 * throws an uninitialized-property exception naming "binding".
 */
package app.listeners;

import android.view.View;
import android.transition.Transition;

import com.fennotra.framex.ui.activity.HomeActivityNew;

import app.layoutbinding.ProfileCardsBinding;
import kotlin.jvm.internal.Intrinsics;

public final class HomeTransitionListener implements Transition.TransitionListener {
    public final HomeActivityNew activity;

    public HomeTransitionListener(HomeActivityNew homeActivityNew) {
        this.activity = homeActivityNew;
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        // Kotlin's parameter check throws if the framework ever passes a null transition.
        Intrinsics.checkNotNullParameter(transition, "transition");
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
        ProfileCardsBinding binding = activity.binding;
        if (binding != null) {
            // With its transition name cleared, the icon no longer matches any shared element in
            // later transitions.
            binding.iconFirst.setTransitionName((String) null);
            ProfileCardsBinding binding2 = activity.binding;
            if (binding2 != null) {
                // GONE also takes the icon out of the layout, so it leaves no empty space.
                binding2.iconFirst.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onTransitionPause(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }

    @Override
    public void onTransitionResume(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }

    @Override
    public void onTransitionStart(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }
}
