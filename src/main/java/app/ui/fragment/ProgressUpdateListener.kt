/*
 * Pushes each animated Int value to the owner fragment's progress indicator with animation on,
 * skipping frames while that indicator is null.
 */
package app.ui.fragment

import android.animation.ValueAnimator

internal class ProgressUpdateListener(private val owner: RecommendationStoryFragment) :
  ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    if (owner.progressIndicator != null) {
      owner.progressIndicator?.setProgressCompat(
        (animation.animatedValue as Int),
        true
      )
    }
  }
}
