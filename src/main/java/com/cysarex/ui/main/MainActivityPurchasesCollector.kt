/*
 * For each CashBackBadgeState, the PURCHASES section is opened with no argument when the state is
 * visible. When it is not visible, that section's badge is cleared.
 */
package com.cysarex.ui.main

import kotlinx.coroutines.flow.FlowCollector
import app.environment.CashBackBadgeState
import app.navigation4.BottomNavSection

internal class MainActivityPurchasesCollector(
    private val activity: MainActivity
) : FlowCollector<CashBackBadgeState> {
    override suspend fun emit(value: CashBackBadgeState) = handlePurchases(value)

    suspend fun handlePurchases(state: CashBackBadgeState) {
        if (state.visible) MainActivity.openSection(activity, BottomNavSection.PURCHASES, null)
        else MainActivity.clearBadge(activity, BottomNavSection.PURCHASES)
    }
}
