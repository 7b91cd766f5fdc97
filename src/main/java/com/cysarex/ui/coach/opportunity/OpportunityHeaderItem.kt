/*
 * Lazy list item that renders the billing summary card for one billing, passing the billing and
 * the details view model through unchanged.
 */
package com.cysarex.ui.coach.opportunity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cysarex.data.entity.OpportunityBilling

class OpportunityHeaderItem(
    private val billing: OpportunityBilling,
    private val model: OpportunityDetailsViewModel
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
         BillingSummaryCard(opportunityBilling = billing, opportunityDetailsViewModel = model)
    }
}
