/*
 * Runs when an animation on the movie night screen ends. It spins the reel button, jumps the
 * recommendations pager to the given page without a smooth scroll, tells the activity a new movie
 * was recommended, and fades the pager in over 200 ms. The other animator callbacks only check
 * their argument for null.
 */
package app.listeners;

import android.animation.Animator;

import androidx.viewpager2.widget.ViewPager2;

import animation.AnimationUtils2;
import layoutbinding.ActivityBinding;
import kotlin.jvm.internal.Intrinsics;
import com.fennotra.framex.ui.activity.MovieNightActivity;
import com.fennotra.framex.ui.custom.FlikReelButton;

public final class MovieNightAnimatorListener
  implements Animator.AnimatorListener {

  public final MovieNightActivity activity;
  /**
   * Boxed page index; a null value makes onAnimationEnd throw after the button spins and before
   * the pager moves.
   */
  public final Integer position;

  public MovieNightAnimatorListener(MovieNightActivity receiver, Integer position) {
    super();
    this.activity = receiver;
    this.position = position;
  }

  @Override public void onAnimationCancel(Animator animator) {

    Intrinsics.checkNotNullParameter(animator, "animator");
  }

  @Override public void onAnimationEnd(Animator animator) {

    Intrinsics.checkNotNullParameter(animator, "animator");

    ActivityBinding binding = activity.binding;
    // Each read of the binding throws if the activity has not set it, so this listener must only
    // run after the activity's views are bound.
    if(binding == null) {
      Intrinsics.throwUninitializedProperty("binding");
      throw null;
    }

    FlikReelButton reelButton = (FlikReelButton) binding.btnFlik;
    reelButton.animateRotation();

    MovieNightActivity nightActivity = this.activity;
    binding = nightActivity.binding;
    if(binding == null) {
      Intrinsics.throwUninitializedProperty("binding");
      throw null;
    }

    ViewPager2 pager = (ViewPager2) binding.pagerRecommendations;
    Intrinsics.checkNotNullExpressionValue(position, "position");
    // Passing false sets the page at once instead of as a visible scroll, just before the pager
    // fades in.
    pager.setCurrentItem(position.intValue(), false);
    activity.onNewMovieRecommended();
    nightActivity = this.activity;
    AnimationUtils2 animations = nightActivity.animations;

    binding = nightActivity.binding;
    if(binding == null) {
      Intrinsics.throwUninitializedProperty("binding");
      throw null;
    }

    ViewPager2 recommendationsPager = (ViewPager2) binding.pagerRecommendations;
    Intrinsics.checkNotNullExpressionValue(recommendationsPager, "binding.pagerRecommendations");
    int defaultsMask = 10;
    AnimationUtils2.fadeIn(animations, recommendationsPager, 0L, 200L, false, defaultsMask);
  }

  @Override public void onAnimationRepeat(Animator animator) {

    Intrinsics.checkNotNullParameter(animator, "animator");
  }

  @Override public void onAnimationStart(Animator animator) {

    Intrinsics.checkNotNullParameter(animator, "animator");
  }
}
