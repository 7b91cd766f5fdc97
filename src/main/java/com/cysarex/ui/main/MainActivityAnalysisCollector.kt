/*
 * Turns each HighLightBadgeState from a flow into an action on the ANALYSIS bottom-nav section:
 * the section opens with no argument when the state is highlighted, and its badge is cleared
 * otherwise.
 */
package com.cysarex.ui.main

import kotlinx.coroutines.flow.FlowCollector
import app.environment.HighLightBadgeState
import app.navigation4.BottomNavSection

internal class MainActivityAnalysisCollector(
    private val activity: MainActivity
) : FlowCollector<HighLightBadgeState> {
    override suspend fun emit(value: HighLightBadgeState) = handleAnalysis(value)

    suspend fun handleAnalysis(
        highLightState: HighLightBadgeState
    ) {
        if (highLightState.highlighted) MainActivity.openSection(activity, BottomNavSection.ANALYSIS, null)
        else MainActivity.clearBadge(activity, BottomNavSection.ANALYSIS)
    }
}
