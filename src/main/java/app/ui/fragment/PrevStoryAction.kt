/*
 * Callable action that moves the hosting activity's story pager back one page with a smooth
 * scroll.
 */
package app.ui.fragment

import com.fennotra.framex.ui.activity.RecommendationStoryActivity
import util.smoothScrollToItem

class PrevStoryAction(val instance: RecommendationStoryFragment) : () -> Unit {

    override fun invoke() {
        instance.logger.debug("Trying to load prev story...")
        val activity = instance.activity
        if (activity is RecommendationStoryActivity) {
            val currentItem = activity.binding.pagerRecommendationStories.currentItem
            // On the first page (index 0) nothing happens, and any host other than
            // RecommendationStoryActivity is ignored.
            if (currentItem > 0) {
                smoothScrollToItem(
                    activity.binding.pagerRecommendationStories,
                    currentItem - 1
                )
            }
        }
    }

}
