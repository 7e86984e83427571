/*
 * Builds property animators for Android views: alpha fades, rotations, vertical slides, and a
 * height collapse driven through a custom height property. The instance methods configure and
 * return an ObjectAnimator without starting it. The static wrappers take an instance as receiver
 * and replace the arguments picked by bits in flags with defaults. fadeIn, collapse and flip then
 * start their animator, while fadeOut returns it unstarted.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.IntProperty;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class AnimationUtils2 {

    /**
     * Exposes a view's height as an int property that ObjectAnimator.ofInt can drive; reads use
     * the measured height, writes go to the layout params, and a null view reads as 0.
     */
    public final Property<View, Integer> heightProperty = new IntProperty<View>("sizeY") {

        @Override
        public Integer get(View object) {
            return object == null ? 0 : object.getMeasuredHeight();
        }

        @Override
        public void setValue(View object, int value) {
            if (object != null) {
                // Writing back through setLayoutParams makes the view request a new layout;
                // changing the params object alone would not resize it.
                final ViewGroup.LayoutParams layoutParams = object.getLayoutParams();
                layoutParams.height = value;
                object.setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * Each set bit in flags replaces one argument with a default: 2 forces a 200 ms duration, 4 a
     * zero delay, 8 setting the initial state. For example, flags = 6 turns any passed duration
     * and delay into 200 and 0.
     */
    public static ObjectAnimator fadeIn(AnimationUtils2 receiver, View view, long duration, long startDelay, boolean setInitalState, int flags) {
        if ((flags & 2) != 0) {
            duration = 200;
        }
        if ((flags & 4) != 0) {
            startDelay = 0;
        }
        if ((flags & 8) != 0) {
            setInitalState = true;
        }
        // The fade always begins at alpha 0, whatever the view currently shows.
        ObjectAnimator animator = receiver.fadeInFrom(view, 0f, duration, startDelay, setInitalState);
        animator.start();

        return animator;
    }

    /**
     * The bits sit one place higher than in fadeIn because of the extra fromAlpha argument: 2
     * forces alpha 1, 4 a 200 ms duration, 8 a zero delay, 16 the initial state.
     */
    public static ObjectAnimator fadeOut(AnimationUtils2 receiver, View view, float fromAlpha, long duration, long startDelay, boolean setInitalState, int flags) {
        if ((flags & 2) != 0) {
            fromAlpha = 1f;
        }
        if ((flags & 4) != 0) {
            duration = 200;
        }
        if ((flags & 8) != 0) {
            startDelay = 0;
        }
        if ((flags & 16) != 0) {
            setInitalState = true;
        }
        // The animator is returned unstarted, so the caller must call start.
        ObjectAnimator animator = receiver.fadeOutFrom(view, fromAlpha, duration, startDelay, setInitalState);

        return animator;
    }

    public static Animator collapse(AnimationUtils2 receiver, View view, long duration, long startDelay, boolean setInitialState, int flags) {
        if ((flags & 2) != 0) {
            duration = 200;
        }
        if ((flags & 4) != 0) {
            startDelay = 0;
        }
        if ((flags & 8) != 0) {
            setInitialState = true;
        }
        // The start height comes from the last measure pass; a view not yet measured gives 0, and
        // the animation then runs from 0 to 0.
        final int mSize = view.getMeasuredHeight();
        // Pins the layout height to the first animated value, so nothing jumps while the start
        // delay runs.
        if (setInitialState) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = mSize;
            view.setLayoutParams(layoutParams);
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(view, receiver.heightProperty, mSize, 0);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        view.setPivotY(0);
        animator.start();
        return animator;
    }

    /**
     * Bits 4, 8, 16, 32 and 64 replace dirLeft, angle, duration, delay and setInitialState with
     * true, 90 degrees, 300 ms, 0 and true.
     */
    public static Animator flip(AnimationUtils2 receiver, View v1, View v2, boolean dirLeft, float angle, long duration, long startDelay, boolean setInitialState, int flags) {
        if ((flags & 4) != 0) {
            dirLeft = true;
        }
        if ((flags & 8) != 0) {
            angle = 90f;
        }
        if ((flags & 16) != 0) {
            duration = 300;
        }
        if ((flags & 32) != 0) {
            startDelay = 0;
        }
        if ((flags & 64) != 0) {
            setInitialState = true;
        }

        // v1 turns away to one side while v2 arrives from the other. With dirLeft true and angle
        // 90, v1 goes from 0 to 90 and v2 from -90 to 0; with dirLeft false the signs swap.
        float rotation = dirLeft ? -angle : angle;
        ObjectAnimator a1Rotation = receiver.animateRotation(v1, 0f, dirLeft ? angle : -angle, duration, startDelay, setInitialState);
        ObjectAnimator a2Rotation = receiver.animateRotation(v2, rotation, 0f, duration, startDelay, setInitialState);
        // The fades start from each view's current alpha, so a flip begun mid-fade carries on
        // instead of jumping.
        ObjectAnimator a1Fade = receiver.fadeOutFrom(v1, v1.getAlpha(), duration, startDelay, setInitialState);
        ObjectAnimator a2Fade = receiver.fadeInFrom(v2, v2.getAlpha(), duration, startDelay, setInitialState);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(a1Rotation, a2Rotation, a1Fade, a2Fade);
        // The interpolator set on the AnimatorSet applies to all four children, which share the
        // same duration and delay.
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.start();
        return animatorSet;
    }

    /**
     * When setInitialState is true, fromAlpha is applied at once, so the view does not show its
     * old alpha during the start delay.
     */
    public final ObjectAnimator animateAlpha(View view, float fromAlpha, float toAlpha, long duration, long startDelay, boolean setInitialState) {
        if (setInitialState) {
            view.setAlpha(fromAlpha);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    public final ObjectAnimator fadeInFrom(View view, float fromAlpha, long duration, long startDelay, boolean setInitialState) {
        return this.animateAlpha(view, fromAlpha, 1f, duration, startDelay, setInitialState);
    }

    public final ObjectAnimator fadeOutFrom(View view, float fromAlpha, long duration, long startDelay, boolean setInitialState) {
        return this.animateAlpha(view, fromAlpha, 0f, duration, startDelay, setInitialState);
    }

    public final ObjectAnimator animateRotation(View view, float fromAngle, float toAngle, long duration, long delay, boolean setInitial) {
        if (setInitial) {
            view.setRotation(fromAngle);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, fromAngle, toAngle);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    /**
     * The view moves from one measured height above its laid-out position back to it; a view 120
     * px tall goes from translationY -120 to 0.
     */
    public final ObjectAnimator slideInFromTop(View view, long duration, long startDelay, boolean setInitialState) {
        return this.animateTranslationY(view, -(float) view.getMeasuredHeight(), 0f, duration, startDelay, setInitialState);
    }

    public final ObjectAnimator slideOutToTop(View view, long duration, long startDelay, boolean setInitialState) {
        return this.animateTranslationY(view, 0f, -(float) view.getMeasuredHeight(), duration, startDelay, setInitialState);
    }

    public final ObjectAnimator animateTranslationY(View view, float fromY, float toY, long duration, long startDelay, boolean setInitialState) {
        if (setInitialState) {
            view.setTranslationY(fromY);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }
}
