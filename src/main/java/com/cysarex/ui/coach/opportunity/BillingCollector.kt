/*
 * Wraps a downstream collector and handles each billing-list result before passing it on. On
 * success it picks the billing whose invoice id matches and publishes it, or null, to the view
 * model's mutableBilling. It calls the callback only when a billing is found and records an
 * engagement event, using false and an empty date when none matched. Every result, success or
 * failure, is then forwarded unchanged.
 */
package com.cysarex.ui.coach.opportunity

import analytics.AnalyticsEvent
import com.cysarex.data.entity.OpportunityBilling
import kotlinx.coroutines.flow.FlowCollector

internal class BillingCollector(
        private val collector: FlowCollector<Result<List<OpportunityBilling>>>,
        private val model: EngagementBottomSheetViewModel,
        private val function: (OpportunityBilling) -> Unit,
        private val invoiceId: String,
) : FlowCollector<Result<List<OpportunityBilling>>> {

    override suspend fun emit(value: Result<List<OpportunityBilling>>) {
        if (value.isSuccess) {
            value.getOrThrow().find { it.invoiceId == invoiceId }.also {
                model.mutableBilling.emit(it)
                if (it != null) function(it)
            }.also {
                model.tracking.trackAndObserve(AnalyticsEvent.OptimizationEngagementSetEvent(
                        stillEngaged = it?.opportunityCommitment?.isStillEngaged ?: false,
                        date = it?.opportunityCommitment?.date ?: ""
                ))
            }
        }
        value.exceptionOrNull()?.run {
            emptyList<OpportunityBilling>()
        }
        collector.emit(value)
    }
}
