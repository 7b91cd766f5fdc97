/*
 * A Flow that wraps another billing-results flow, so that each collection goes through a new
 * BillingCollector bound to the given view model, callback and invoice id.
 */
package com.cysarex.ui.coach.opportunity

import com.cysarex.data.entity.OpportunityBilling
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BillingFlow(
        private val flow: Flow<Result<List<OpportunityBilling>>>,
        private val model: EngagementBottomSheetViewModel,
        private val function: (OpportunityBilling) -> Unit,
        private val invoiceId: String,
) : Flow<Result<List<OpportunityBilling>>> {

    override suspend fun collect(collector: FlowCollector<Result<List<OpportunityBilling>>>) {
        // Each collect call collects the upstream flow again.
        flow.collect(BillingCollector(collector, model, function, invoiceId))
    }
}
