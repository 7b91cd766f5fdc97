/*
 * Gives the three TabLayout tab callbacks empty bodies, so a subclass overrides only the selection
 * events it cares about.
 */
package app.views

import com.google.android.material.tabs.TabLayout

abstract class TabSelectedListenerAdapter : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    override fun onTabSelected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
