package util

import androidx.viewpager2.widget.ViewPager2

/** Moves the pager to the given page with its scroll animation. */
fun smoothScrollToItem(pager: ViewPager2, item: Int) {
    pager.setCurrentItem(item, true)
}
