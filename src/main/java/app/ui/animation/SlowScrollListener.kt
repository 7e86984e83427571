package app.ui.animation

import android.animation.ValueAnimator
import android.os.SystemClock
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/**
 * Listen to ValueAnimator updates to compute scroll.
 */
class SlowScrollListener(
    private val currentValue: Ref.IntRef,
    private val viewPager: ViewPager2
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(value: ValueAnimator) {
        val currentValue2 = value.animatedValue as Int
        // This is the change since the previous update. For example, 30 now and 20 before gives
        // 10, negated to -10.
        var offset = (currentValue2 - currentValue.element).toFloat()
        offset = -offset
        // Drags only while a fake drag is in progress; otherwise nothing scrolls.
        viewPager.fakeDragBy(offset)
        // The baseline advances even when nothing was scrolled, so the next change is measured
        // from this frame.
        currentValue.element = currentValue2
    }
}
