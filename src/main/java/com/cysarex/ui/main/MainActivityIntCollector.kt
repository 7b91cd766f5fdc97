/*
 * Opens the FEED bottom-nav section for each emitted Int, passing the number through as the
 * section's argument.
 */
package com.cysarex.ui.main

import kotlinx.coroutines.flow.FlowCollector
import app.navigation4.BottomNavSection

internal class MainActivityIntCollector(
    private val activity: MainActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = handleInt(value)

    suspend fun handleInt(int: Int) {
        MainActivity.openSection(activity, BottomNavSection.FEED, int)
    }
}
