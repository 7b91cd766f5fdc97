/*
 * Renders one tappable status chip for a feedback reason. A tap records that reason against the
 * billing through the view model, then hides the status sheet.
 */
package com.cysarex.ui.coach.opportunity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.OptimizationFeedbackReason

class BillingConfirmItem(
    private val reason: OptimizationFeedbackReason,
    private val model: OpportunityDetailsViewModel,
    private val billing: OpportunityBilling
) {
    private fun confirmBilling(model: OpportunityDetailsViewModel, reason: OptimizationFeedbackReason, billing: OpportunityBilling) {
        model.updateOptimizationStatus(billingStatus = reason, opportunityBilling = billing)
        // The sheet is hidden only after the status update has been issued, so the choice is sent
        // before the sheet closes.
        model.setStatusSheetVisible(false)
    }

    @Composable
    fun renderItem(scope: LazyItemScope) {
        StatusChip(onClick = {
            confirmBilling(model = model, reason = reason, billing = billing)
        }, billingStatus = reason)
    }
}
