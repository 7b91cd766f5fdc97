/*
 * Stubs the scroll and selection callbacks, so a subclass must implement only
 * onPageScrollStateChanged and can override the rest.
 */
package app.views

import androidx.viewpager.widget.ViewPager

abstract class PageChangeListenerAdapter : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
}
