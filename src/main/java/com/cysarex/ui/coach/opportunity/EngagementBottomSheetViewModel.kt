/*
 * Holds the saving flag and the latest billing for an engagement sheet. updateCommitment sends the
 * new date through the repository. Only when that succeeds does it fetch billings again. That
 * fetch runs through BillingFlow, which updates mutableBilling, records tracking and calls
 * onSuccess with the matching billing.
 */
package com.cysarex.ui.coach.opportunity

import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.opportunity.OpportunityRepository
import com.cysarex.data.entity.OpportunityBilling
import com.cyrotia.network.dto.json.UpdateCommitmentJson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EngagementBottomSheetViewModel(
        private val opportunityRepository: OpportunityRepository,
        internal val tracking: OnboardingTracker
) : ViewModel() {

    private val mutableSaving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = mutableSaving

    /**
     * Internal so BillingCollector can emit the matched billing into it.
     */
    internal val mutableBilling = MutableStateFlow<OpportunityBilling?>(null)
    private val billing: StateFlow<OpportunityBilling?> = mutableBilling

    private fun fetchBilling(
            invoiceId: String,
            onSuccess: (OpportunityBilling) -> Unit
    ) {
        viewModelScope.launch {
            opportunityRepository.fetchBillings().run {
                // collect with no action drains the flow. All of its effects come from
                // BillingCollector.
                BillingFlow(this, this@EngagementBottomSheetViewModel, onSuccess, invoiceId).collect()
            }
        }
    }

    fun updateCommitment(
            date: String,
            opportunityBilling: OpportunityBilling,
            onSuccess: (OpportunityBilling) -> Unit
    ) {
        viewModelScope.launch {
            opportunityRepository.updateCommitment(
                    opportunityBilling,
                    UpdateCommitmentJson(date = date)
            ).run {
                // On failure nothing is fetched and onSuccess is never called.
                if (isSuccess) {
                    fetchBilling(
                            invoiceId = opportunityBilling.invoiceId,
                            onSuccess = onSuccess
                    )
                }
            }
        }
    }

    fun setSaving(saving: Boolean) {
        // StateFlow drops a value equal to the current one, so setting the same flag twice causes
        // no new emission.
        viewModelScope.launch {
            mutableSaving.emit(saving)
        }
    }
}
