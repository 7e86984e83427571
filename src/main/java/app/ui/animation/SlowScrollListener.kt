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
        viewPager.E.apply {
            val pxToDrag: Int
            if (!b.m) {
            } else {
                val isHorizontal = a.orientation == ViewPager2.ORIENTATION_HORIZONTAL
                f -= offset.toFloat()
                val offsetPx = Math.round(f - g)
                g += offsetPx
                val timeLeft = SystemClock.uptimeMillis()
                // Only the axis matching the orientation receives the drag.
                pxToDrag = if (isHorizontal) offsetPx else 0
                val scrollY = if (isHorizontal) 0 else offsetPx
                val offsetX = if (isHorizontal) f else 0.0f
                val offsetY = if (isHorizontal) 0.0f else f
                c.scrollBy(pxToDrag, scrollY)
                a(timeLeft, 2, offsetX, offsetY)
            }
        }
        // The baseline advances even when nothing was scrolled, so the next change is measured
        // from this frame.
        currentValue.element = currentValue2
    }
}
