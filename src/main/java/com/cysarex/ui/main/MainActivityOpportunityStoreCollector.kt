/*
 * For each BadgesState, the OPPORTUNITY_STORE section is opened with the state's opportunity value
 * when hasOpportunity is true. Otherwise that section's badge is cleared.
 */
package com.cysarex.ui.main

import kotlinx.coroutines.flow.FlowCollector
import app.environment.BadgesState
import app.navigation4.BottomNavSection

internal class MainActivityOpportunityStoreCollector(
    private val activity: MainActivity
) : FlowCollector<BadgesState> {
    override suspend fun emit(value: BadgesState) = handleOpportunity(value)

    suspend fun handleOpportunity(badgesState: BadgesState) {
        // opportunity is read only on the true branch, so its value has no effect when
        // hasOpportunity is false.
        if (badgesState.hasOpportunity) MainActivity.openSection(
            activity,
            BottomNavSection.OPPORTUNITY_STORE,
            badgesState.opportunity
        ) else MainActivity.clearBadge(activity, BottomNavSection.OPPORTUNITY_STORE)
    }
}
