package app.ui.fragment

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Touch handler of a story's tap areas. Holding pauses the story and releasing resumes it. A
 * release before the long-press timeout is a tap and runs the action, unless the story's gesture
 * detector took the touch as a swipe.
 */
class StoryTouchListener(
    private val fragment: RecommendationStoryFragment,
    private val action: () -> Any?
) : View.OnTouchListener {

    private var downAt = 0L

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val swiped = fragment.gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downAt = event.eventTime
                fragment.pauseEverything()
            }
            MotionEvent.ACTION_UP -> {
                fragment.resumeEverything()
                if (!swiped && event.eventTime - downAt < ViewConfiguration.getLongPressTimeout()) {
                    action()
                }
            }
            MotionEvent.ACTION_CANCEL -> fragment.resumeEverything()
        }
        return true
    }
}
