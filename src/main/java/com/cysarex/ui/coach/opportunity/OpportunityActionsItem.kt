/*
 * Lazy list item that shows the billing details card for one billing and forwards three display
 * flags to it.
 */
package com.cysarex.ui.coach.opportunity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cysarex.data.entity.OpportunityBilling

class OpportunityActionsItem(
    private val model: OpportunityDetailsViewModel,
    private val billing: OpportunityBilling,
    private val editable: Boolean,
    private val expanded: Boolean,
    private val showBanner: Boolean,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
         // The flags are renamed on the way: editable drives showEngagement, expanded drives
         // showStatus, and showBanner drives showDelete.
         BillingDetailsCard(
            opportunityDetailsViewModel = model,
            opportunityBilling = billing,
            showEngagement = editable,
            showStatus = expanded,
            showDelete = showBanner
        )
    }
}
